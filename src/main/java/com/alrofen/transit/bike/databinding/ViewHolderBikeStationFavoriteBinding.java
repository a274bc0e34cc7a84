/*
 * Binds one favorite-station list row, whose root is a ConstraintLayout, and exposes the root and
 * a separator view. Both inflate overloads end in bind, which requires eight children. Two of them
 * are found under IDs that differ from their parameter names: the separator comes from
 * separatorTop and the status icon from favoriteStatusIcon. A missing child raises a
 * NullPointerException naming its ID, and a root that is not a ConstraintLayout fails the cast at
 * construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewHolderBikeStationFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the row view that has the ID separatorTop.
   */
  @NonNull
  public final View separator;

  private ViewHolderBikeStationFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bikesElectric, @NonNull TextView bikesTraditional,
      @NonNull TextView bikesTraditionalLabel, @NonNull ImageView imageView,
      @NonNull View separator, @NonNull ImageView showDetails, @NonNull ImageView statusIcon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderBikeStationFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is inflated with no container layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderBikeStationFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so the row is attached
    // only by the explicit addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.viewHolderBikeStationFavorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderBikeStationFavoriteBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed lookup breaks to the error path with id still set; e.g. a missing imageView
    // leaves id at ResourceIds.imageView, and the five lookups after it are skipped.
    missingId: {
      id = ResourceIds.bikesElectric;
      TextView bikesElectric = ViewBindings.findChildViewById(rootView, id);
      if (bikesElectric == null) {
        break missingId;
      }

      id = ResourceIds.bikesTraditional;
      TextView bikesTraditional = ViewBindings.findChildViewById(rootView, id);
      if (bikesTraditional == null) {
        break missingId;
      }

      id = ResourceIds.bikesTraditionalLabel;
      TextView bikesTraditionalLabel = ViewBindings.findChildViewById(rootView, id);
      if (bikesTraditionalLabel == null) {
        break missingId;
      }

      id = ResourceIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The row's separator is taken from the separatorTop ID, so renaming that ID in the row
      // layout breaks binding, and the error names separatorTop.
      id = ResourceIds.separatorTop;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.showDetails;
      ImageView showDetails = ViewBindings.findChildViewById(rootView, id);
      if (showDetails == null) {
        break missingId;
      }

      // The status icon is looked up as favoriteStatusIcon, not statusIcon; a row layout that
      // defines only statusIcon fails here.
      id = ResourceIds.favoriteStatusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and runs only after all eight lookups have
      // succeeded.
      return new ViewHolderBikeStationFavoriteBinding((ConstraintLayout) rootView, bikesElectric,
          bikesTraditional, bikesTraditionalLabel, imageView, separator, showDetails, statusIcon,
          title);
    }
    // The exception text gives the full resource name of the missing row child, which helps match
    // it to the row layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
