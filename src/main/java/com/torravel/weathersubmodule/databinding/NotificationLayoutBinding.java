/*
 * Binds a RelativeLayout-rooted layout that must contain fourteen child views, five ImageViews and
 * nine TextViews, but exposes only the root. Both inflate overloads pass the new tree to bind.
 * bind checks each child in a fixed order and throws an exception naming the first missing ID.
 */
package com.torravel.weathersubmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.weathersubmodule.R;

public final class NotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every child parameter is required by bind, yet only rootView is stored, so code that updates
   * these views has to find them again from getRoot.
   */
  private NotificationLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tg1Iv,
      @NonNull TextView tg1Tv, @NonNull ImageView tg10Iv, @NonNull TextView tg10Tv,
      @NonNull ImageView tg11Iv, @NonNull TextView tg11Tv, @NonNull ImageView tg12Iv,
      @NonNull TextView tg12Tv, @NonNull TextView tg1HourTv, @NonNull TextView tg2HourTv,
      @NonNull TextView tg3HourTv, @NonNull TextView tg4HourTv,
      @NonNull ImageView tg9Iv, @NonNull TextView tg9Tv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attachToRoot is false so the view is
    // added at most once, by the step below.
    View root = inflater.inflate(R.layout.notification_layout, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out with its id.
    missingId: {
      // Lookups follow the tg1, tg10, tg11 and tg12 pairs, then the four hour texts, then the tg9
      // pair, which is not numeric order; for example, if tg9_iv and tg12_tv were both absent, the
      // error would name tg12_tv, because it is checked first.
      id = R.id.tg1_iv;
      ImageView tg1Iv = ViewBindings.findChildViewById(rootView, id);
      if (tg1Iv == null) {
        break missingId;
      }

      id = R.id.tg1_tv;
      TextView tg1Tv = ViewBindings.findChildViewById(rootView, id);
      if (tg1Tv == null) {
        break missingId;
      }

      id = R.id.tg10_iv;
      ImageView tg10Iv = ViewBindings.findChildViewById(rootView, id);
      if (tg10Iv == null) {
        break missingId;
      }

      id = R.id.tg10_tv;
      TextView tg10Tv = ViewBindings.findChildViewById(rootView, id);
      if (tg10Tv == null) {
        break missingId;
      }

      id = R.id.tg11_iv;
      ImageView tg11Iv = ViewBindings.findChildViewById(rootView, id);
      if (tg11Iv == null) {
        break missingId;
      }

      id = R.id.tg11_tv;
      TextView tg11Tv = ViewBindings.findChildViewById(rootView, id);
      if (tg11Tv == null) {
        break missingId;
      }

      id = R.id.tg12_iv;
      ImageView tg12Iv = ViewBindings.findChildViewById(rootView, id);
      if (tg12Iv == null) {
        break missingId;
      }

      id = R.id.tg12_tv;
      TextView tg12Tv = ViewBindings.findChildViewById(rootView, id);
      if (tg12Tv == null) {
        break missingId;
      }

      id = R.id.tg1_hourTv;
      TextView tg1HourTv = ViewBindings.findChildViewById(rootView, id);
      if (tg1HourTv == null) {
        break missingId;
      }

      id = R.id.tg2_hourTv;
      TextView tg2HourTv = ViewBindings.findChildViewById(rootView, id);
      if (tg2HourTv == null) {
        break missingId;
      }

      id = R.id.tg3_hourTv;
      TextView tg3HourTv = ViewBindings.findChildViewById(rootView, id);
      if (tg3HourTv == null) {
        break missingId;
      }

      id = R.id.tg4_hourTv;
      TextView tg4HourTv = ViewBindings.findChildViewById(rootView, id);
      if (tg4HourTv == null) {
        break missingId;
      }

      id = R.id.tg9_iv;
      ImageView tg9Iv = ViewBindings.findChildViewById(rootView, id);
      if (tg9Iv == null) {
        break missingId;
      }

      id = R.id.tg9_tv;
      TextView tg9Tv = ViewBindings.findChildViewById(rootView, id);
      if (tg9Tv == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all fourteen lookups pass; a root of another type
      // throws ClassCastException here.
      return new NotificationLayoutBinding((RelativeLayout) rootView, tg1Iv, tg1Tv, tg10Iv, tg10Tv,
          tg11Iv, tg11Tv, tg12Iv, tg12Tv, tg1HourTv, tg2HourTv, tg3HourTv, tg4HourTv,
          tg9Iv, tg9Tv);
    }
    // Only a break leads here; id still holds the ID whose lookup returned null, and
    // getResourceName makes it readable for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
