/*
 * Binds the maps holder layout to typed fields so callers can skip repeated view lookups. Either
 * inflate overload builds the root view and hands it to bind. bind checks that the frame container
 * and the fragment container children exist, then builds an instance holding the root and
 * mapContainer, fixed at construction. If a child is absent, bind throws a NullPointerException
 * that names the missing child.
 */
package com.torravel.weathersubmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class ActivityMapsHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout mapContainer;

  private ActivityMapsHolderBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout mapContainer, @NonNull FragmentContainerView fragmentContainer) {
    this.root = root;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMapsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without adding the view; when attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.activityMapsHolder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsHolderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // On break, id still holds the id just tried, so the message names the first missing view;
    // e.g. with frameContainer present but fragmentContainer absent, the name of
    // IdRes.fragmentContainer is reported.
    missingId: {
      id = IdRes.frameContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // fragmentContainer must exist for bind to succeed, though only mapContainer is kept as a
      // field.
      id = IdRes.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, else ClassCastException.
      return new ActivityMapsHolderBinding((ConstraintLayout) rootView, mapContainer,
          fragmentContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
