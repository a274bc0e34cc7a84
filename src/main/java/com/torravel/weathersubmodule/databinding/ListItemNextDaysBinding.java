/*
 * Binds one row of the list_item_next_days layout, rooted at a ConstraintLayout, and exposes an
 * icon, two LinearLayout groups and four TextViews as public final fields. inflate loads the row
 * and hands it to bind, which requires eleven children in a fixed order and throws on the first
 * one absent. Four guidelines are among the required children but are not kept. Each constructor
 * argument is named after the id whose view it receives, and the fields take those arguments in
 * order.
 */
package com.torravel.weathersubmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutIds;

public final class ListItemNextDaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under icon_res.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Holds the start_group container.
   */
  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the end_group container.
   */
  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView maxText;

  /**
   * Receives the root and the eleven children in bind's order and keeps the first seven; the four
   * guideline arguments only had to exist.
   */
  private ListItemNextDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconRes, @NonNull LinearLayout startGroup, @NonNull TextView titleText,
      @NonNull LinearLayout endGroup, @NonNull TextView dayText, @NonNull TextView minText,
      @NonNull TextView maxText, @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTemp, @NonNull Guideline guidelineTemppp) {
    this.rootView = rootView;
    this.icon = iconRes;
    this.firstRow = startGroup;
    this.titleText = titleText;
    this.secondRow = endGroup;
    this.dayText = dayText;
    this.minText = minText;
    this.maxText = maxText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNextDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no container layout params, so a caller inflating for a list
    // would normally use the three-argument form instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNextDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the row params derived from parent without
    // adding it; adding happens only if the caller asks below.
    View root = inflater.inflate(LayoutIds.list_item_next_days, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNextDaysBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; on the first missing one, break out with its id.
    int id;
    // A break leaves the block with id naming the missing child, so control reaches the throw
    // rather than the return.
    missingId: {
      // Lookups stop at the first miss: a row lacking only day_text reports day_text, and min_text
      // through guidelineTemppp are never checked.
      id = IdRes.icon_res;
      ImageView iconRes = ViewBindings.findChildViewById(rootView, id);
      if (iconRes == null) {
        break missingId;
      }

      id = IdRes.start_group;
      LinearLayout startGroup = ViewBindings.findChildViewById(rootView, id);
      if (startGroup == null) {
        break missingId;
      }

      id = IdRes.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.end_group;
      LinearLayout endGroup = ViewBindings.findChildViewById(rootView, id);
      if (endGroup == null) {
        break missingId;
      }

      id = IdRes.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = IdRes.min_text;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = IdRes.max_text;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      // The four guidelines from here on are required for binding to succeed even though the
      // constructor does not store them.
      id = IdRes.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = IdRes.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = IdRes.guidelineTemp;
      Guideline guidelineTemp = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTemp == null) {
        break missingId;
      }

      id = IdRes.guidelineTemppp;
      Guideline guidelineTemppp = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTemppp == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eleven children are found; a different
      // root type throws ClassCastException here.
      return new ListItemNextDaysBinding((ConstraintLayout) rootView, iconRes, startGroup,
          titleText, endGroup, dayText, minText, maxText, leftGuideline, rightGuideline,
          guidelineTemp, guidelineTemppp);
    }
    // Turns the failing numeric id into its resource name for the message, only on this error
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing, keeping bind's @NonNull return honest.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
