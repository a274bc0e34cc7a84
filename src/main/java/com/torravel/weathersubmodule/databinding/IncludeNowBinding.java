/*
 * Binds the include_now layout, whose root is a MaterialCardView, to a binding object. Both
 * inflate overloads lead into bind, which looks up a fixed list of child ids under the root and
 * either builds the binding or throws, naming the first id it could not find. The binding keeps
 * only the root card, so callers reach the children through getRoot, and the lookups make sure the
 * inflated layout holds every expected view. The root view must exist, whether inflated or
 * obtained elsewhere, before bind is called.
 */
package com.torravel.weathersubmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import res.IdRes;
import res.LayoutIds;

public final class IncludeNowBinding implements ViewBinding {
  /**
   * The card that bind casts rootView to; getRoot returns this same reference.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Receives the root and every child found by bind, in bind's lookup order, but stores only the
   * root; the remaining arguments are not kept.
   */
  private IncludeNowBinding(@NonNull MaterialCardView rootView, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull ImageView ivCurrentWeather,
      @NonNull ImageView ivTomorrowWeather, @NonNull ImageView ivDayAfterTomorrowWeather,
      @NonNull TextView tvCurrentDescription, @NonNull ImageView ivSunrise,
      @NonNull TextView tvSunrise, @NonNull ImageView ivSunset, @NonNull TextView tvSunset,
      @NonNull TextView tvMorning, @NonNull TextView tvMorningTemperatureFeels,
      @NonNull TextView tvAfternoon, @NonNull TextView tvAfternoonTemperatureFeels,
      @NonNull ImageView ivEvening, @NonNull TextView tvEveningTemperatureFeels,
      @NonNull ImageView ivTemperatureTrend, @NonNull TextView tvTrendDescription,
      @NonNull Guideline horizontalSunGuideline, @NonNull TextView tvCurrentTemperature) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always inflating with attach false lets the inflater build layout
    // params from parent, and leaves attaching to the explicit step below; with a null parent the
    // root's layout_ attributes are not turned into params.
    View root = inflater.inflate(LayoutIds.include_now, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case needs a non-null parent or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child id throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static IncludeNowBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; on the first missing one, break out with its id.
    int id;
    // Each break leaves this labeled block with id still holding the id that failed, skipping the
    // return and falling through to the throw below.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss: if guideline6 exists but
      // guideline7 does not, the message names guideline7 and nothing after it is checked.
      id = IdRes.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = IdRes.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = IdRes.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = IdRes.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = IdRes.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = IdRes.iv_current_weather;
      ImageView ivCurrentWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentWeather == null) {
        break missingId;
      }

      id = IdRes.iv_tomorrow_weather;
      ImageView ivTomorrowWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivTomorrowWeather == null) {
        break missingId;
      }

      id = IdRes.iv_day_after_tomorrow_weather;
      ImageView ivDayAfterTomorrowWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivDayAfterTomorrowWeather == null) {
        break missingId;
      }

      id = IdRes.tv_current_description;
      TextView tvCurrentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDescription == null) {
        break missingId;
      }

      id = IdRes.iv_sunrise;
      ImageView ivSunrise = ViewBindings.findChildViewById(rootView, id);
      if (ivSunrise == null) {
        break missingId;
      }

      id = IdRes.tv_sunrise;
      TextView tvSunrise = ViewBindings.findChildViewById(rootView, id);
      if (tvSunrise == null) {
        break missingId;
      }

      id = IdRes.iv_sunset;
      ImageView ivSunset = ViewBindings.findChildViewById(rootView, id);
      if (ivSunset == null) {
        break missingId;
      }

      id = IdRes.tv_sunset;
      TextView tvSunset = ViewBindings.findChildViewById(rootView, id);
      if (tvSunset == null) {
        break missingId;
      }

      id = IdRes.tv_morning;
      TextView tvMorning = ViewBindings.findChildViewById(rootView, id);
      if (tvMorning == null) {
        break missingId;
      }

      id = IdRes.tv_morning_temperature_feels;
      TextView tvMorningTemperatureFeels = ViewBindings.findChildViewById(rootView, id);
      if (tvMorningTemperatureFeels == null) {
        break missingId;
      }

      id = IdRes.tv_evening;
      TextView tvAfternoon = ViewBindings.findChildViewById(rootView, id);
      if (tvAfternoon == null) {
        break missingId;
      }

      id = IdRes.tv_evening_temperature_feels;
      TextView tvAfternoonTemperatureFeels = ViewBindings.findChildViewById(rootView, id);
      if (tvAfternoonTemperatureFeels == null) {
        break missingId;
      }

      id = IdRes.iv_night;
      ImageView ivEvening = ViewBindings.findChildViewById(rootView, id);
      if (ivEvening == null) {
        break missingId;
      }

      id = IdRes.tv_night_temperature_feels;
      TextView tvEveningTemperatureFeels = ViewBindings.findChildViewById(rootView, id);
      if (tvEveningTemperatureFeels == null) {
        break missingId;
      }

      id = IdRes.iv_temperature_trend;
      ImageView ivTemperatureTrend = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperatureTrend == null) {
        break missingId;
      }

      id = IdRes.tv_trend_description;
      TextView tvTrendDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendDescription == null) {
        break missingId;
      }

      id = IdRes.guideline16;
      Guideline horizontalSunGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSunGuideline == null) {
        break missingId;
      }

      id = IdRes.tv_current_temperature;
      TextView tvCurrentTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTemperature == null) {
        break missingId;
      }

      // The cast runs only after every child is found; a root that is not a MaterialCardView fails
      // here with ClassCastException rather than the missing-view error.
      return new IncludeNowBinding((MaterialCardView) rootView, guideline6, guideline7, guideline8,
          guideline9, guideline10, ivCurrentWeather, ivTomorrowWeather,
          ivDayAfterTomorrowWeather, tvCurrentDescription, ivSunrise, tvSunrise, ivSunset, tvSunset,
          tvMorning, tvMorningTemperatureFeels, tvAfternoon, tvAfternoonTemperatureFeels,
          ivEvening, tvEveningTemperatureFeels, ivTemperatureTrend, tvTrendDescription,
          horizontalSunGuideline, tvCurrentTemperature);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry)
    // so the message is readable; this lookup happens only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing, never by returning null, which keeps bind's @NonNull
    // result true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
