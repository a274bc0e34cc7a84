/*
 * Wraps the bottom_sheet_gdpr_notice2 layout. inflate builds the view tree and passes its root to
 * bind, which checks each notice view by id in order. The binding is built only when every view is
 * found; otherwise bind throws with the first missing id's name. The binding holds just the
 * ConstraintLayout root.
 */
package com.alrofen.gdpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import s6.LayoutIds;
import s6.ViewIds;

/**
 * The private constructor leaves bind as the only way to get an instance, so each instance has a
 * root whose required views were all present.
 */
public final class BottomSheetGdprNotice2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the root is stored; the other views are passed in from bind after being checked.
   */
  private BottomSheetGdprNotice2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button noticeActionButton, @NonNull TextView noticeHeaderText,
      @NonNull TextView noticeBodyText, @NonNull MaterialCheckBox noticeCheckBox,
      @NonNull TextView noticeTitleText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGdprNotice2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because it is used to add the view.
   */
  @NonNull
  public static BottomSheetGdprNotice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with attachToRoot false supplies layout params from parent while the call still
    // returns the sheet's own root.
    View root = inflater.inflate(LayoutIds.bottom_sheet_gdpr_notice2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGdprNotice2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A null lookup breaks to the throw after this block, with id still set to the view that was
    // missing.
    missingId: {
      id = ViewIds.notice_action_button;
      Button noticeActionButton = ViewBindings.findChildViewById(rootView, id);
      if (noticeActionButton == null) {
        break missingId;
      }

      id = ViewIds.notice_header_text;
      TextView noticeHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (noticeHeaderText == null) {
        break missingId;
      }

      id = ViewIds.notice_body_text;
      TextView noticeBodyText = ViewBindings.findChildViewById(rootView, id);
      if (noticeBodyText == null) {
        break missingId;
      }

      id = ViewIds.notice_check_box;
      // A view with this id that is not a MaterialCheckBox throws ClassCastException here instead
      // of counting as missing.
      MaterialCheckBox noticeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (noticeCheckBox == null) {
        break missingId;
      }

      id = ViewIds.notice_title_text;
      TextView noticeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitleText == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout, or the cast throws.
      return new BottomSheetGdprNotice2Binding((ConstraintLayout) rootView, noticeActionButton,
          noticeHeaderText, noticeBodyText, noticeCheckBox, noticeTitleText);
    }
    // For example, if notice_body_text is absent, the action button and header text pass, and the
    // message ends with notice_body_text's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
