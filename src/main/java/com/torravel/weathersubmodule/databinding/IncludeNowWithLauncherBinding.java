/*
 * Binds the include_now_with_launcher layout, a MaterialCardView whose children mostly match
 * include_now but with iv_now_launcher where include_now has iv_current_weather, and exposes
 * twelve of them as public final fields. inflate loads the layout and hands the root to bind, and
 * bind looks up twenty-three children in a fixed order, throwing on the first absent one. The
 * constructor then assigns fields purely by argument position, so each field holds whichever view
 * bind passes in that slot, whatever the field's name suggests. Changing the order of bind's call
 * or of the constructor's parameters shifts which view every later field receives.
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

public final class IncludeNowWithLauncherBinding implements ViewBinding {
  /**
   * The inflated card; it is the object getRoot hands out.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the view bind finds under tv_current_description.
   */
  @NonNull
  public final TextView summaryText;

  /**
   * Holds the iv_sunrise view, which reaches the constructor as the firstIcon argument.
   */
  @NonNull
  public final ImageView weatherIcon;

  /**
   * Holds the iv_now_launcher view, passed as secondIcon.
   */
  @NonNull
  public final ImageView openAppView;

  /**
   * Holds the tv_sunrise view, passed as valueText.
   */
  @NonNull
  public final TextView locationText;

  /**
   * Holds the iv_sunset view, passed as thirdIcon.
   */
  @NonNull
  public final ImageView nowPrecipitationIntensistyIv;

  /**
   * Holds the tv_sunset view, passed as labelText.
   */
  @NonNull
  public final TextView humidityText;

  /**
   * Holds the tv_morning view, passed as unitText.
   */
  @NonNull
  public final TextView windSpeedText;

  /**
   * Holds the tv_morning_temperature_feels view, passed as starChar.
   */
  @NonNull
  public final TextView feltTemperatureText;

  /**
   * Holds the tv_evening view, passed as labelText2.
   */
  @NonNull
  public final TextView windBearingText;

  /**
   * Holds the tv_night_temperature_feels view, passed as subtitleText.
   */
  @NonNull
  public final TextView pressureText;

  /**
   * Holds the tv_trend_description view, passed as subtitleText2.
   */
  @NonNull
  public final TextView nowPrecipitationIntensityTv;

  /**
   * Holds tv_current_temperature, the last view bind looks up.
   */
  @NonNull
  public final TextView temperatureText;

  /**
   * Arguments arrive in bind's lookup order and are kept or dropped by position: the five leading
   * guidelines, guideline6 (which receives guideline16) and the views in the topIcon,
   * launcherIcon, valueText2, launcherIcon2 and launcherIcon3 slots are not stored.
   */
  private IncludeNowWithLauncherBinding(@NonNull MaterialCardView rootView,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull ImageView topIcon,
      @NonNull ImageView launcherIcon, @NonNull TextView summaryText, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull TextView valueText, @NonNull ImageView thirdIcon,
      @NonNull TextView labelText, @NonNull TextView unitText, @NonNull TextView starChar,
      @NonNull TextView labelText2, @NonNull TextView valueText2,
      @NonNull ImageView launcherIcon2, @NonNull TextView subtitleText,
      @NonNull ImageView launcherIcon3, @NonNull TextView subtitleText2,
      @NonNull Guideline guideline6, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.summaryText = summaryText;
    this.weatherIcon = firstIcon;
    this.openAppView = secondIcon;
    this.locationText = valueText;
    this.nowPrecipitationIntensistyIv = thirdIcon;
    this.humidityText = labelText;
    this.windSpeedText = unitText;
    this.feltTemperatureText = starChar;
    this.windBearingText = labelText2;
    this.pressureText = subtitleText;
    this.nowPrecipitationIntensityTv = subtitleText2;
    this.temperatureText = descriptionText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNowWithLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNowWithLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; attaching, if asked for, happens on the next lines
    // so bind sees the same root either way.
    View root = inflater.inflate(LayoutIds.include_now_with_launcher, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNowWithLauncherBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; on the first missing one, break out with its id.
    int id;
    // A break from any lookup skips the return, and id then names the child that was missing.
    missingId: {
      // Order matters here: only the first missing id is reported, and every later lookup is
      // skipped.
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

      // iv_now_launcher is looked up between iv_sunrise and tv_sunrise; that position puts it in
      // the secondIcon slot and so in openAppView.
      id = IdRes.iv_now_launcher;
      ImageView ivNowLauncher = ViewBindings.findChildViewById(rootView, id);
      if (ivNowLauncher == null) {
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
      TextView tvEvening = ViewBindings.findChildViewById(rootView, id);
      if (tvEvening == null) {
        break missingId;
      }

      id = IdRes.tv_evening_temperature_feels;
      TextView tvEveningTemperatureFeels = ViewBindings.findChildViewById(rootView, id);
      if (tvEveningTemperatureFeels == null) {
        break missingId;
      }

      id = IdRes.iv_night;
      ImageView ivNight = ViewBindings.findChildViewById(rootView, id);
      if (ivNight == null) {
        break missingId;
      }

      id = IdRes.tv_night_temperature_feels;
      TextView tvNightTemperatureFeels = ViewBindings.findChildViewById(rootView, id);
      if (tvNightTemperatureFeels == null) {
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
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = IdRes.tv_current_temperature;
      TextView tvCurrentTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTemperature == null) {
        break missingId;
      }

      // The cast to MaterialCardView runs only once all twenty-three children exist; a root of
      // another type throws ClassCastException here.
      return new IncludeNowWithLauncherBinding((MaterialCardView) rootView, guideline6, guideline7,
          guideline8, guideline9, guideline10, ivTomorrowWeather, ivDayAfterTomorrowWeather,
          tvCurrentDescription, ivSunrise, ivNowLauncher, tvSunrise, ivSunset, tvSunset, tvMorning,
          tvMorningTemperatureFeels, tvEvening, tvEveningTemperatureFeels, ivNight,
          tvNightTemperatureFeels, ivTemperatureTrend, tvTrendDescription, guideline16,
          tvCurrentTemperature);
    }
    // Converts the failing numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception, not a null result, reports a layout missing a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
