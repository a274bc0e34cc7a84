/*
 * Binds the bike-station map view by inflating its layout into a given parent and using that
 * parent as the root. bind requires an IconSwitch and a linear progress indicator among the
 * parent's descendants and checks the switch first.
 */
package com.alrofen.transit.bike.databinding;

import resources.ResourceIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.polyak.iconswitch.IconSwitch;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewBikeStationMapBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewBikeStationMapBinding(@NonNull View rootView, @NonNull IconSwitch bikeTypeSwitch,
      @NonNull LinearProgressIndicator loadingViewProgress) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBikeStationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent fails here with NullPointerException "parent", before the layout is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutIds.viewBikeStationMap, parent);
    // bind receives parent as rootView, so the switch and the progress indicator are searched for
    // among all of parent's children, not only the newly inflated ones.
    return ViewBikeStationMapBinding.bind(parent);
  }

  @NonNull
  public static ViewBikeStationMapBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // If bikeTypeSwitch is missing, the progress indicator is never looked up and the message
    // names bikeTypeSwitch.
    missingId: {
      id = ResourceIds.bikeTypeSwitch;
      IconSwitch bikeTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bikeTypeSwitch == null) {
        break missingId;
      }

      id = ResourceIds.loadingViewProgress;
      LinearProgressIndicator loadingViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewProgress == null) {
        break missingId;
      }

      return new ViewBikeStationMapBinding(rootView, bikeTypeSwitch, loadingViewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
