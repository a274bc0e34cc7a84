/*
 * Wraps the activity_gdpr_settings layout. The inflate overloads build the view tree and pass its
 * root to bind. bind checks each required child id in a fixed order and constructs the binding
 * only when all are present; otherwise it throws with the name of the first missing id. The
 * resulting binding exposes the ConstraintLayout root and the two divider views.
 */
package com.alrofen.gdpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import s6.LayoutIds;
import s6.ViewIds;

/**
 * The constructor is private, so an instance exists only after bind has found every required view
 * below the root.
 */
public final class ActivityGdprSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast from the view passed to bind and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final, assigned once in the constructor, so callers read the divider directly.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final View footerDivider;

  /**
   * bind passes every resolved view in one call; only the root and the two dividers are kept in
   * fields.
   */
  private ActivityGdprSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CheckBox headerCheckBox, @NonNull View headerDivider, @NonNull View footerDivider,
      @NonNull TextView sectionInfoText, @NonNull TextView sectionTitleText,
      @NonNull TextView sectionBodyText, @NonNull Button primaryButton,
      @NonNull TextView primaryCaptionText, @NonNull TextView detailText,
      @NonNull Button secondaryButton, @NonNull TextView secondaryCaptionText,
      @NonNull CheckBox optionCheckBox, @NonNull Toolbar toolbar, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied and nothing is attached.
   */
  @NonNull
  public static ActivityGdprSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the view is then added to it.
   */
  @NonNull
  public static ActivityGdprSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match parent
    // but still returns the layout's root rather than parent.
    View root = inflater.inflate(LayoutIds.activity_gdpr_settings, parent, false);
    if (attachToParent) {
      // Attaching only after inflation means bind always receives the layout root, whichever way
      // attachToParent is set.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGdprSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below; the return inside
    // is reached only when all lookups succeed.
    missingId: {
      // id is set before each lookup so that, after a break, it names exactly the view that was
      // not found.
      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.header_check_box;
      // The generic return type means a view with this id that is not a CheckBox throws
      // ClassCastException on assignment rather than counting as missing.
      CheckBox headerCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (headerCheckBox == null) {
        break missingId;
      }

      id = ViewIds.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = ViewIds.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = ViewIds.section_info_text;
      TextView sectionInfoText = ViewBindings.findChildViewById(rootView, id);
      if (sectionInfoText == null) {
        break missingId;
      }

      id = ViewIds.section_title_text;
      TextView sectionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleText == null) {
        break missingId;
      }

      id = ViewIds.section_body_text;
      TextView sectionBodyText = ViewBindings.findChildViewById(rootView, id);
      if (sectionBodyText == null) {
        break missingId;
      }

      id = ViewIds.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.primary_caption_text;
      TextView primaryCaptionText = ViewBindings.findChildViewById(rootView, id);
      if (primaryCaptionText == null) {
        break missingId;
      }

      id = ViewIds.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondary_caption_text;
      TextView secondaryCaptionText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCaptionText == null) {
        break missingId;
      }

      id = ViewIds.option_check_box;
      CheckBox optionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (optionCheckBox == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityGdprSettingsBinding((ConstraintLayout) rootView, appBar, headerCheckBox,
          headerDivider, footerDivider, sectionInfoText, sectionTitleText, sectionBodyText,
          primaryButton, primaryCaptionText, detailText, secondaryButton, secondaryCaptionText,
          optionCheckBox, toolbar, footerText);
    }
    // For example, a missing toolbar lets every earlier lookup pass, leaves id at toolbar, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
