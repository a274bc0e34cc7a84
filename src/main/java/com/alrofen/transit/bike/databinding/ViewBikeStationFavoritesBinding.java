/*
 * Binds the bike-station favorites view, whose layout is inflated straight into a parent the
 * caller supplies; that parent then acts as the binding's root. bind checks for nine children:
 * empty-state and error-state groups with their icons and texts, the favorites RecyclerView, a
 * linear progress indicator and a floating action button for updating location. Callers reach the
 * view tree only through getRoot. A missing child stops bind with a NullPointerException naming
 * its ID.
 */
package com.alrofen.transit.bike.databinding;

import resources.ResourceIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewBikeStationFavoritesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewBikeStationFavoritesBinding(@NonNull View rootView, @NonNull Group emptyViewGroup,
      @NonNull ImageView emptyViewIcon, @NonNull TextView emptyViewText,
      @NonNull ImageView errorViewIcon, @NonNull Group errorViewGroup,
      @NonNull TextView errorViewText, @NonNull RecyclerView favoritesList,
      @NonNull LinearProgressIndicator loadingViewProgress,
      @NonNull FloatingActionButton updateLocationButton) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBikeStationFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent throws NullPointerException with the message "parent" here, before any
    // inflation is tried.
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, this two-argument inflate attaches the inflated content to it,
    // so the layout's children become descendants of parent.
    inflater.inflate(LayoutIds.viewBikeStationFavorites, parent);
    // Binding runs against parent, not the inflated result, so parent becomes rootView and the
    // lookups search everything under it, including any views it held before this call.
    return ViewBikeStationFavoritesBinding.bind(parent);
  }

  @NonNull
  public static ViewBikeStationFavoritesBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups follow a fixed order, and errorViewIcon is checked before errorViewGroup; if both
    // are missing, the message names the icon.
    missingId: {
      id = ResourceIds.emptyViewGroup;
      Group emptyViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewGroup == null) {
        break missingId;
      }

      id = ResourceIds.emptyViewIcon;
      ImageView emptyViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewIcon == null) {
        break missingId;
      }

      id = ResourceIds.emptyViewText;
      TextView emptyViewText = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewText == null) {
        break missingId;
      }

      id = ResourceIds.errorViewIcon;
      ImageView errorViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorViewIcon == null) {
        break missingId;
      }

      id = ResourceIds.errorViewGroup;
      Group errorViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorViewGroup == null) {
        break missingId;
      }

      id = ResourceIds.errorViewText;
      TextView errorViewText = ViewBindings.findChildViewById(rootView, id);
      if (errorViewText == null) {
        break missingId;
      }

      id = ResourceIds.favoritesList;
      RecyclerView favoritesList = ViewBindings.findChildViewById(rootView, id);
      if (favoritesList == null) {
        break missingId;
      }

      id = ResourceIds.loadingViewProgress;
      LinearProgressIndicator loadingViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewProgress == null) {
        break missingId;
      }

      id = ResourceIds.updateLocationButton;
      FloatingActionButton updateLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (updateLocationButton == null) {
        break missingId;
      }

      // rootView stays a plain View here, unlike the ConstraintLayout-rooted bindings, so no cast
      // can fail at construction.
      return new ViewBikeStationFavoritesBinding(rootView, emptyViewGroup, emptyViewIcon,
          emptyViewText, errorViewIcon, errorViewGroup, errorViewText, favoritesList,
          loadingViewProgress, updateLocationButton);
    }
    // The thrown message names the first of the nine IDs, in lookup order, that could not be found
    // under parent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
