/*
 * Binds the weather fragment layout, which embeds six included sub-layouts plus a content
 * container, a spacer view and a progress bar. bind finds each included root by id and at once
 * calls that include's own bind to wrap it, so each instance nests six child bindings. The plain
 * views are resolved next, and everything goes to the private constructor. Lookups run in a fixed
 * order and stop at the first absent id, which is named in a NullPointerException. A child
 * binding's bind can also throw, for a view missing inside its include.
 */
package com.torravel.weathersubmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class FragmentWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Although named error, this holds the binding of the view found at IdRes.mapInclude, a card
   * whose button is locationRetryButton.
   */
  @NonNull
  public final IncludeMapBinding error;

  @NonNull
  public final IncludeNextDaysBinding includedNextDays;

  @NonNull
  public final IncludeNextHoursBinding includedNextHours;

  /**
   * ctaBlock wraps the include found at IdRes.notificationSettingsInclude.
   */
  @NonNull
  public final IncludeNotificationSettingsBinding ctaBlock;

  @NonNull
  public final IncludeNowWithLauncherBinding includedNow;

  @NonNull
  public final IncludeTodayBinding includedToday;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * progressLayerView is the plain view found at IdRes.spacerView; weatherProgressPb is the bar at
   * IdRes.progressBar.
   */
  @NonNull
  public final View progressLayerView;

  @NonNull
  public final ProgressBar weatherProgressPb;

  private FragmentWeatherBinding(@NonNull ConstraintLayout root,
      @NonNull IncludeMapBinding mapInclude, @NonNull IncludeNextDaysBinding nextDaysInclude,
      @NonNull IncludeNextHoursBinding nextHoursInclude,
      @NonNull IncludeNotificationSettingsBinding notificationSettingsInclude,
      @NonNull IncludeNowWithLauncherBinding nowWithLauncherInclude,
      @NonNull IncludeTodayBinding todayInclude, @NonNull LinearLayout container,
      @NonNull View spacerView, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.error = mapInclude;
    this.includedNextDays = nextDaysInclude;
    this.includedNextHours = nextHoursInclude;
    this.ctaBlock = notificationSettingsInclude;
    this.includedNow = nowWithLauncherInclude;
    this.includedToday = todayInclude;
    this.contentLayout = container;
    this.progressLayerView = spacerView;
    this.weatherProgressPb = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentWeather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = IdRes.mapInclude;
      View mapInclude = ViewBindings.findChildViewById(rootView, id);
      if (mapInclude == null) {
        break missingId;
      }
      // Binding the include straight after finding it means a view missing inside the include
      // throws from IncludeMapBinding.bind before later ids here are looked up, and that message
      // names the inner id, not IdRes.mapInclude.
      IncludeMapBinding binding_mapInclude = IncludeMapBinding.bind(mapInclude);

      id = IdRes.nextDaysInclude;
      View nextDaysInclude = ViewBindings.findChildViewById(rootView, id);
      if (nextDaysInclude == null) {
        break missingId;
      }
      IncludeNextDaysBinding binding_nextDaysInclude = IncludeNextDaysBinding.bind(nextDaysInclude);

      id = IdRes.nextHoursInclude;
      View nextHoursInclude = ViewBindings.findChildViewById(rootView, id);
      if (nextHoursInclude == null) {
        break missingId;
      }
      IncludeNextHoursBinding binding_nextHoursInclude = IncludeNextHoursBinding.bind(nextHoursInclude);

      id = IdRes.notificationSettingsInclude;
      View notificationSettingsInclude = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsInclude == null) {
        break missingId;
      }
      IncludeNotificationSettingsBinding binding_notificationSettingsInclude = IncludeNotificationSettingsBinding.bind(notificationSettingsInclude);

      id = IdRes.nowWithLauncherInclude;
      View nowWithLauncherInclude = ViewBindings.findChildViewById(rootView, id);
      if (nowWithLauncherInclude == null) {
        break missingId;
      }
      IncludeNowWithLauncherBinding binding_nowWithLauncherInclude = IncludeNowWithLauncherBinding.bind(nowWithLauncherInclude);

      id = IdRes.todayInclude;
      View todayInclude = ViewBindings.findChildViewById(rootView, id);
      if (todayInclude == null) {
        break missingId;
      }
      IncludeTodayBinding binding_todayInclude = IncludeTodayBinding.bind(todayInclude);

      // The plain views are checked after all six includes, so a layout missing both an include
      // and the container reports the include.
      id = IdRes.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdRes.spacerView;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = IdRes.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Each include's binding is passed, not its raw view; the parameters list the six includes
      // first, then container, spacer and progress bar, and this call must keep that order.
      return new FragmentWeatherBinding((ConstraintLayout) rootView, binding_mapInclude,
          binding_nextDaysInclude, binding_nextHoursInclude, binding_notificationSettingsInclude,
          binding_nowWithLauncherInclude, binding_todayInclude, container, spacerView, progressBar);
    }
    // id is the last one assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
