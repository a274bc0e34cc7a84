/*
 * Gives typed access to the two frames of the weather holder layout. inflate inflates the layout
 * without attaching it, optionally adds it to parent, then hands the root to bind. bind resolves
 * primaryFrame and secondaryFrame and returns a holder whose fields are final. If either frame
 * cannot be found, bind throws a NullPointerException naming the first missing id.
 */
package com.torravel.weathersubmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class ActivityWeatherHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout primaryFrame;

  @NonNull
  public final FrameLayout secondaryFrame;

  private ActivityWeatherHolderBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout primaryFrame, @NonNull FrameLayout secondaryFrame) {
    this.root = root;
    this.primaryFrame = primaryFrame;
    this.secondaryFrame = secondaryFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityWeatherHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means parent only lends layout params here; a
    // null parent works only when attachToParent is false.
    View root = inflater.inflate(LayoutIds.activityWeatherHolder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherHolderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // primaryFrame is found under IdRes.frameContainer, the same id the maps holder binds to
      // mapContainer.
      id = IdRes.frameContainer;
      FrameLayout primaryFrame = ViewBindings.findChildViewById(rootView, id);
      if (primaryFrame == null) {
        break missingId;
      }

      // If the first frame is present but this one is not, id equals IdRes.secondaryFrame at the
      // break and that name appears in the message.
      id = IdRes.secondaryFrame;
      FrameLayout secondaryFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFrame == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout; any other type causes a ClassCastException here.
      return new ActivityWeatherHolderBinding((ConstraintLayout) rootView, primaryFrame,
          secondaryFrame);
    }
    // id is whatever was assigned just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
