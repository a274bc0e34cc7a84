/*
 * Wraps the notification settings card, exposing a MaterialButton, an ImageView and a
 * SwitchMaterial under a MaterialCardView root. inflate inflates
 * LayoutIds.includeNotificationSettings and passes the root to bind. bind resolves button, icon
 * and toggle in that order and builds the binding, storing all three. The first id that cannot be
 * found ends bind with a NullPointerException naming it.
 */
package com.torravel.weathersubmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import resources.IdRes;
import resources.LayoutIds;

public final class IncludeNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  /**
   * openKissWeatherFullButton is the MaterialButton found at IdRes.button.
   */
  @NonNull
  public final MaterialButton openKissWeatherFullButton;

  /**
   * Despite its field name, notificationHelpTextView is typed ImageView and comes from IdRes.icon,
   * so TextView methods such as setText cannot be called on it.
   */
  @NonNull
  public final ImageView notificationHelpTextView;

  /**
   * notificationSwitcher is the SwitchMaterial found at IdRes.toggle.
   */
  @NonNull
  public final SwitchMaterial notificationSwitcher;

  private IncludeNotificationSettingsBinding(@NonNull MaterialCardView root,
      @NonNull MaterialButton button, @NonNull ImageView icon, @NonNull SwitchMaterial toggle) {
    this.root = root;
    this.openKissWeatherFullButton = button;
    this.notificationHelpTextView = icon;
    this.notificationSwitcher = toggle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static IncludeNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(LayoutIds.includeNotificationSettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNotificationSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = IdRes.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = IdRes.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // toggle is checked last, so a layout missing both icon and toggle reports icon.
      id = IdRes.toggle;
      SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new IncludeNotificationSettingsBinding((MaterialCardView) rootView, button, icon,
          toggle);
    }
    // id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
