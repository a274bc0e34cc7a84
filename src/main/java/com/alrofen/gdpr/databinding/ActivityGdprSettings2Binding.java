/*
 * Wraps the activity_gdpr_settings2 layout. Both inflate overloads build the view tree from the
 * layout id and pass its root to bind. bind looks up each required child view by id in a fixed
 * order and constructs the binding only if every lookup succeeds; otherwise it throws before any
 * instance exists. The finished binding exposes the ConstraintLayout root and the two divider
 * views.
 */
package com.alrofen.gdpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import s6.LayoutIds;
import s6.ViewIds;

/**
 * The constructor is private, so an instance can only come from bind, and holding one means every
 * required view was found below the root.
 */
public final class ActivityGdprSettings2Binding implements ViewBinding {
  /**
   * Root of the inflated layout, returned as-is by getRoot and cast from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor and never reassigned, so callers can read it directly without a
   * lookup.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final View footerDivider;

  /**
   * Receives every resolved view so bind can hand over the whole set in one call, but stores only
   * the root and the two dividers.
   */
  private ActivityGdprSettings2Binding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialCheckBox headerCheckBox, @NonNull View headerDivider, @NonNull View footerDivider,
      @NonNull TextView sectionLabelText, @NonNull TextView sectionSummaryText,
      @NonNull TextView sectionTitleText, @NonNull TextView sectionBodyText,
      @NonNull MaterialButton primaryButton, @NonNull TextView primaryCaptionText,
      @NonNull TextView detailText, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull MaterialButton secondaryButton, @NonNull TextView secondaryCaptionText,
      @NonNull CheckBox optionCheckBox, @NonNull MaterialToolbar toolbar, @NonNull TextView footerText) {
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
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityGdprSettings2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used directly to add the
   * view.
   */
  @NonNull
  public static ActivityGdprSettings2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root; with true, the inflater would return parent
    // instead.
    View root = inflater.inflate(LayoutIds.activity_gdpr_settings2, parent, false);
    // Adding the view here, after inflation, keeps root as the layout's top view whichever way
    // attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child view therefore surfaces as an exception from inflate as well as from bind.
    return bind(root);
  }

  @NonNull
  public static ActivityGdprSettings2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Any break skips the constructor call and falls through to the throw, so only a full pass
    // through every lookup reaches the return.
    missingId: {
      // Each step assigns id before searching, so when the search returns null, id still holds the
      // missing view's id for the error message.
      id = ViewIds.app_bar;
      // findChildViewById returns a generic type, so if a view with this id has some other class,
      // this assignment throws ClassCastException instead of yielding null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.header_check_box;
      MaterialCheckBox headerCheckBox = ViewBindings.findChildViewById(rootView, id);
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

      id = ViewIds.section_label_text;
      TextView sectionLabelText = ViewBindings.findChildViewById(rootView, id);
      if (sectionLabelText == null) {
        break missingId;
      }

      id = ViewIds.section_summary_text;
      TextView sectionSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (sectionSummaryText == null) {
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
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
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

      id = ViewIds.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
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
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityGdprSettings2Binding((ConstraintLayout) rootView, appBar, headerCheckBox,
          headerDivider, footerDivider, sectionLabelText, sectionSummaryText, sectionTitleText,
          sectionBodyText, primaryButton, primaryCaptionText, detailText, progressIndicator,
          secondaryButton, secondaryCaptionText, optionCheckBox, toolbar, footerText);
    }
    // For example, if header_divider is absent, the app bar and header check box are found, id is
    // left at header_divider, and the message ends with its full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
