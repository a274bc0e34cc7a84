/*
 * Binds the include_today layout, a MaterialCardView root holding guidelines, four
 * ConstraintLayout groups and the day's image and text views. inflate loads the layout and passes
 * the root to bind, which requires twenty-eight children in a fixed order and throws on the first
 * one missing. The constructor takes all of them positionally but keeps only twelve as public
 * final fields, each holding the view from its argument slot. Reordering bind's lookups, its
 * constructor call or the parameter list changes which view a field receives.
 */
package com.torravel.weathersubmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import res.IdRes;
import res.LayoutIds;

public final class IncludeTodayBinding implements ViewBinding {
  /**
   * The inflated card that getRoot returns.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the view found under tv_title, passed as headerText.
   */
  @NonNull
  public final TextView notificationBannerText;

  /**
   * Holds the iv_title view, passed as headerIcon.
   */
  @NonNull
  public final ImageView weatherIcon;

  /**
   * Holds the tv_morning_temperature view, passed in the tvSunset slot.
   */
  @NonNull
  public final TextView maxTemp;

  /**
   * Holds the tv_sun view, passed in the tvSunrise slot.
   */
  @NonNull
  public final TextView sunriseText;

  /**
   * Holds the iv_speed_gauge view.
   */
  @NonNull
  public final ImageView todayPrecipitationIntensistyIv;

  /**
   * Holds the tv_uv_index view, passed as fifthText.
   */
  @NonNull
  public final TextView windSpeedText;

  /**
   * Holds the tv_air_quality view, passed as sixthText.
   */
  @NonNull
  public final TextView pressureText;

  /**
   * Holds the tv_humidity view, passed as seventhText.
   */
  @NonNull
  public final TextView humidityText;

  /**
   * Holds the tv_weather_alert view, passed as alertText.
   */
  @NonNull
  public final TextView todayPrecipitationIntensityTv;

  /**
   * Holds the tv_today_temperature view, passed as todayWeatherText.
   */
  @NonNull
  public final TextView minTemp;

  /**
   * Holds the tv_description view, passed as ninthText.
   */
  @NonNull
  public final TextView sunsetText;

  /**
   * Holds tv_degree, the last child bind looks up.
   */
  @NonNull
  public final TextView windBearingText;

  /**
   * Takes the root plus twenty-eight children in bind's order; the guidelines, the four
   * ConstraintLayout groups, and the views in the ivTopWeather, ivLauncherIcon, ivSunset,
   * ivSunrise, ivWeatherAlert, ivTodayWeather, rainText, ivUvIndex and ivHumidity slots are not
   * stored.
   */
  private IncludeTodayBinding(@NonNull MaterialCardView rootView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout clMorning, @NonNull ConstraintLayout clEvening,
      @NonNull Guideline theGuideline, @NonNull ConstraintLayout clSun,
      @NonNull ConstraintLayout clRow4, @NonNull ImageView ivTopWeather,
      @NonNull ImageView ivLauncherIcon, @NonNull TextView headerText,
      @NonNull ImageView headerIcon, @NonNull Guideline guideline2, @NonNull ImageView ivSunset,
      @NonNull TextView tvSunset, @NonNull ImageView ivSunrise, @NonNull TextView tvSunrise,
      @NonNull ImageView ivSpeedGauge, @NonNull TextView fifthText, @NonNull TextView sixthText,
      @NonNull TextView seventhText, @NonNull ImageView ivWeatherAlert, @NonNull TextView alertText,
      @NonNull ImageView ivTodayWeather, @NonNull TextView todayWeatherText, @NonNull TextView rainText,
      @NonNull ImageView ivUvIndex, @NonNull TextView ninthText, @NonNull ImageView ivHumidity,
      @NonNull TextView humidityText) {
    this.rootView = rootView;
    this.notificationBannerText = headerText;
    this.weatherIcon = headerIcon;
    this.maxTemp = tvSunset;
    this.sunriseText = tvSunrise;
    this.todayPrecipitationIntensistyIv = ivSpeedGauge;
    this.windSpeedText = fifthText;
    this.pressureText = sixthText;
    // The field humidityText is set from seventhText, because inside this constructor the bare
    // name humidityText means the last parameter.
    this.humidityText = seventhText;
    this.todayPrecipitationIntensityTv = alertText;
    this.minTemp = todayWeatherText;
    this.sunsetText = ninthText;
    // Here humidityText is the parameter, which carries tv_degree, not the field assigned above.
    this.windBearingText = humidityText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater may use parent to build layout params, but attaching is left to the explicit
    // check below.
    View root = inflater.inflate(LayoutIds.include_today, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTodayBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; on the first missing one, break out with its id.
    int id;
    // Any break exits this block with id set to the missing child, reaching the throw instead of
    // the return.
    missingId: {
      // Checks run top to bottom and stop at the first miss; if cl_morning were absent, the
      // message would name it and the twenty-six later ids would go unchecked.
      id = IdRes.today_guideline1;
      Guideline todayGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (todayGuideline1 == null) {
        break missingId;
      }

      // The ConstraintLayout groups are required like the leaf views, even though the binding does
      // not keep them.
      id = IdRes.cl_morning;
      ConstraintLayout clMorning = ViewBindings.findChildViewById(rootView, id);
      if (clMorning == null) {
        break missingId;
      }

      id = IdRes.cl_evening;
      ConstraintLayout clEvening = ViewBindings.findChildViewById(rootView, id);
      if (clEvening == null) {
        break missingId;
      }

      id = IdRes.today_guideline2;
      Guideline todayGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (todayGuideline2 == null) {
        break missingId;
      }

      id = IdRes.cl_sun;
      ConstraintLayout clSun = ViewBindings.findChildViewById(rootView, id);
      if (clSun == null) {
        break missingId;
      }

      id = IdRes.cl_row4;
      ConstraintLayout clRow4 = ViewBindings.findChildViewById(rootView, id);
      if (clRow4 == null) {
        break missingId;
      }

      id = IdRes.iv_top_weather;
      ImageView ivTopWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivTopWeather == null) {
        break missingId;
      }

      id = IdRes.iv_launcher_icon;
      ImageView ivLauncherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLauncherIcon == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = IdRes.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = IdRes.today_guideline3;
      Guideline todayGuideline3 = ViewBindings.findChildViewById(rootView, id);
      if (todayGuideline3 == null) {
        break missingId;
      }

      id = IdRes.iv_morning_weather;
      ImageView ivMorningWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivMorningWeather == null) {
        break missingId;
      }

      id = IdRes.tv_morning_temperature;
      TextView tvMorningTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvMorningTemperature == null) {
        break missingId;
      }

      id = IdRes.iv_sun;
      ImageView ivSun = ViewBindings.findChildViewById(rootView, id);
      if (ivSun == null) {
        break missingId;
      }

      id = IdRes.tv_sun;
      TextView tvSun = ViewBindings.findChildViewById(rootView, id);
      if (tvSun == null) {
        break missingId;
      }

      id = IdRes.iv_speed_gauge;
      ImageView ivSpeedGauge = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedGauge == null) {
        break missingId;
      }

      id = IdRes.tv_uv_index;
      TextView tvUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvUvIndex == null) {
        break missingId;
      }

      id = IdRes.tv_air_quality;
      TextView tvAirQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvAirQuality == null) {
        break missingId;
      }

      id = IdRes.tv_humidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = IdRes.iv_weather_alert;
      ImageView ivWeatherAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherAlert == null) {
        break missingId;
      }

      id = IdRes.tv_weather_alert;
      TextView tvWeatherAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherAlert == null) {
        break missingId;
      }

      id = IdRes.iv_today_weather;
      ImageView ivTodayWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivTodayWeather == null) {
        break missingId;
      }

      id = IdRes.tv_today_temperature;
      TextView tvTodayTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTemperature == null) {
        break missingId;
      }

      id = IdRes.tv_today_description;
      TextView tvTodayDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayDescription == null) {
        break missingId;
      }

      id = IdRes.iv_uv_index;
      ImageView ivUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (ivUvIndex == null) {
        break missingId;
      }

      id = IdRes.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = IdRes.iv_humidity;
      ImageView ivHumidity = ViewBindings.findChildViewById(rootView, id);
      if (ivHumidity == null) {
        break missingId;
      }

      id = IdRes.tv_degree;
      TextView tvDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvDegree == null) {
        break missingId;
      }

      // Argument order must line up with the constructor parameters, since fields are filled
      // purely by position; the cast to MaterialCardView happens only after all lookups pass.
      return new IncludeTodayBinding((MaterialCardView) rootView, todayGuideline1, clMorning,
          clEvening, todayGuideline2, clSun, clRow4, ivTopWeather, ivLauncherIcon, tvTitle, ivTitle,
          todayGuideline3, ivMorningWeather, tvMorningTemperature, ivSun, tvSun, ivSpeedGauge,
          tvUvIndex, tvAirQuality, tvHumidity, ivWeatherAlert, tvWeatherAlert, ivTodayWeather,
          tvTodayTemperature, tvTodayDescription, ivUvIndex, tvDescription, ivHumidity, tvDegree);
    }
    // Builds the readable resource name of the failing id, only on the error path.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by throwing, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
