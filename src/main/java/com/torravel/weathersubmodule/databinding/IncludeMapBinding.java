/*
 * Wraps the map card include, whose root is a MaterialCardView, and exposes its one floating
 * action button as locationRetryButton. inflate creates the root and calls bind. bind looks the
 * button up under IdRes.fab, and if it is absent throws a NullPointerException naming that id.
 */
package com.torravel.weathersubmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resources.IdRes;
import resources.LayoutIds;

public final class IncludeMapBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  /**
   * Set from the view at IdRes.fab; FragmentWeatherBinding exposes this binding through its field
   * error.
   */
  @NonNull
  public final FloatingActionButton locationRetryButton;

  private IncludeMapBinding(@NonNull MaterialCardView root, @NonNull FloatingActionButton fab) {
    this.root = root;
    this.locationRetryButton = fab;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static IncludeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(LayoutIds.includeMap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMapBinding bind(@NonNull View rootView) {
    // The required view is looked up; if it is missing, its id is reported.
    int id;
    missingId: {
      id = IdRes.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other root type fails this cast with
      // ClassCastException.
      return new IncludeMapBinding((MaterialCardView) rootView, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
