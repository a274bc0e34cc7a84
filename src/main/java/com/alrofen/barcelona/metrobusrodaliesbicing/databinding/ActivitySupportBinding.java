/*
 * Binds the activity_support layout: either inflate overload creates the view tree and passes it
 * to bind. bind resolves sixteen child views before building the holder: the ad container, app
 * bar, toolbar, five chips, three cards, three text views and two floating action buttons. Lookups
 * run in a fixed order, and the first missing view ends binding with a NullPointerException naming
 * its ID. Only the root and the ad container are kept as fields.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child view kept; it is also the first one bind looks up, so a layout without it fails
   * before any other check runs.
   */
  @NonNull
  public final FrameLayout adsContainer;

  /**
   * Takes all sixteen resolved children but keeps just the root and adsContainer; the rest are
   * checked in bind and then dropped.
   */
  private ActivitySupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adsContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull Chip bicingChip, @NonNull FloatingActionButton emailFab, @NonNull Chip fgcChip,
      @NonNull TextView genericMessageEmail, @NonNull TextView genericMessageWhatsapp,
      @NonNull Chip rodaliesChip, @NonNull MaterialCardView supportContactsCv,
      @NonNull TextView supportDischargeTv, @NonNull MaterialCardView supportEmailCv,
      @NonNull MaterialCardView supportWhatsappCv, @NonNull Chip tmbChip, @NonNull Toolbar toolbar,
      @NonNull Chip tramChip, @NonNull FloatingActionButton whatsappFab) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. When attachToParent is true, the root is added by addView below
    // instead, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the ID that failed.
    // With sixteen ordered checks, a layout missing both emailFab and whatsappFab reports only
    // emailFab.
    missingId: {
      id = R.id.adsContainer;
      FrameLayout adsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bicingChip;
      Chip bicingChip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (bicingChip == null) {
        break missingId;
      }

      id = R.id.emailFab;
      FloatingActionButton emailFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (emailFab == null) {
        break missingId;
      }

      id = R.id.fgcChip;
      Chip fgcChip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (fgcChip == null) {
        break missingId;
      }

      id = R.id.generic_message_email;
      TextView genericMessageEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (genericMessageEmail == null) {
        break missingId;
      }

      id = R.id.generic_message_whatsapp;
      TextView genericMessageWhatsapp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (genericMessageWhatsapp == null) {
        break missingId;
      }

      id = R.id.rodaliesChip;
      Chip rodaliesChip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (rodaliesChip == null) {
        break missingId;
      }

      id = R.id.supportContactsCv;
      MaterialCardView supportContactsCv = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (supportContactsCv == null) {
        break missingId;
      }

      id = R.id.supportDischargeTv;
      TextView supportDischargeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (supportDischargeTv == null) {
        break missingId;
      }

      id = R.id.supportEmailCv;
      MaterialCardView supportEmailCv = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (supportEmailCv == null) {
        break missingId;
      }

      id = R.id.supportWhatsappCv;
      MaterialCardView supportWhatsappCv = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (supportWhatsappCv == null) {
        break missingId;
      }

      id = R.id.tmbChip;
      Chip tmbChip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (tmbChip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tramChip;
      Chip tramChip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (tramChip == null) {
        break missingId;
      }

      id = R.id.whatsappFab;
      FloatingActionButton whatsappFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (whatsappFab == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; the root cast is the last step that
      // can fail, with ClassCastException.
      return new ActivitySupportBinding((ConstraintLayout) rootView, adsContainer, appBarLayout,
          bicingChip, emailFab, fgcChip, genericMessageEmail, genericMessageWhatsapp, rodaliesChip,
          supportContactsCv, supportDischargeTv, supportEmailCv, supportWhatsappCv, tmbChip,
          toolbar, tramChip, whatsappFab);
    }
    // The resource name has the form package:id/entry, so a missing tmbChip yields a message
    // ending in ":id/tmbChip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
