/*
 * Wraps the bottom_sheet_gdpr_notice layout. inflate builds the view tree, and bind then confirms
 * each notice view exists by id in a fixed order before constructing the binding. If any lookup
 * fails, bind throws with the missing id's resource name. Only the ConstraintLayout root is held.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import s6.LayoutIds;
import s6.ViewIds;

/**
 * Instances come only from bind, since the constructor is private, so each one wraps a root with
 * all required notice views present.
 */
public final class BottomSheetGdprNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The views resolved by bind are passed in, but only the root is stored.
   */
  private BottomSheetGdprNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button noticeActionButton, @NonNull TextView noticeHeaderText,
      @NonNull TextView noticeBodyText, @NonNull CheckBox noticeCheckBox,
      @NonNull TextView noticeTitleText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGdprNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used to add the view.
   */
  @NonNull
  public static BottomSheetGdprNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives matching layout params and returns the
    // sheet root, not parent.
    View root = inflater.inflate(LayoutIds.bottom_sheet_gdpr_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGdprNoticeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Any null lookup breaks to the throw below, and id still holds the view that was not found.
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
      // The generic lookup casts on assignment, so a view with this id that is not a CheckBox
      // throws ClassCastException.
      CheckBox noticeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (noticeCheckBox == null) {
        break missingId;
      }

      id = ViewIds.notice_title_text;
      TextView noticeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitleText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new BottomSheetGdprNoticeBinding((ConstraintLayout) rootView, noticeActionButton,
          noticeHeaderText, noticeBodyText, noticeCheckBox, noticeTitleText);
    }
    // For example, with notice_title_text absent, the first four lookups pass and the message ends
    // with notice_title_text's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
