/*
 * Binds a list item layout rooted at a ConstraintLayout and exposes one ImageView, three TextViews
 * and a LinearLayout as fields. Both inflate overloads end in bind. bind looks up nine children in
 * a fixed order, four of them Guidelines, and either builds the binding or throws an exception
 * naming the first absent ID.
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

import com.torravel.weathersubmodule.R;

public final class ListItemNextHoursBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView precipitationText;

  /**
   * All four Guideline parameters are required by bind, but no field keeps them, so only the five
   * content views and the root are reachable through this binding.
   */
  private ListItemNextHoursBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline leftGuideline, @NonNull ImageView weatherIcon,
      @NonNull TextView hourText, @NonNull LinearLayout contentLayout,
      @NonNull TextView temperatureText, @NonNull TextView precipitationText,
      @NonNull Guideline rightGuideline, @NonNull Guideline topGuideline,
      @NonNull Guideline bottomGuideline) {
    this.rootView = rootView;
    this.weatherIcon = weatherIcon;
    this.hourText = hourText;
    this.contentLayout = contentLayout;
    this.temperatureText = temperatureText;
    this.precipitationText = precipitationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNextHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNextHoursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses parent for layout parameters; the root is
    // added below, and only when asked.
    View root = inflater.inflate(R.layout.list_item_next_hours, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNextHoursBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out with its id.
    missingId: {
      // The order is leftGuideline, the five content views, then the right, top and bottom
      // guidelines; for example, a layout missing only topGuideline passes seven lookups and
      // breaks with id set to topGuideline, so bottomGuideline is never searched.
      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.hourText;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.temperatureText;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.precipitationText;
      TextView precipitationText = ViewBindings.findChildViewById(rootView, id);
      if (precipitationText == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ListItemNextHoursBinding((ConstraintLayout) rootView, leftGuideline, weatherIcon,
          hourText, contentLayout, temperatureText, precipitationText,
          rightGuideline, topGuideline, bottomGuideline);
    }
    // Only reached by a break; getResourceName turns the numeric ID left in id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
