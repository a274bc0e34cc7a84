/*
 * Binds the bike-station info-window layout, whose root is a ConstraintLayout, and keeps
 * references to the root and to the top and bottom separator views. inflate builds the view from
 * its layout resource and hands it to bind. bind looks up ten required children in a fixed order:
 * two bike-count texts and their label, three image views, the two separators, a guideline and the
 * title. The binding is built only when all ten exist; otherwise bind throws a
 * NullPointerException naming the first absent ID in that order.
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
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoWindowBikeStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorTop;

  private InfoWindowBikeStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bikesElectric, @NonNull TextView bikesTraditional,
      @NonNull TextView bikesTraditionalLabel, @NonNull ImageView imageView,
      @NonNull View separatorBottom, @NonNull View separatorTop, @NonNull ImageView showDetails,
      @NonNull ImageView statusIcon, @NonNull Guideline textAlignGuideline,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.separatorBottom = separatorBottom;
    this.separatorTop = separatorTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoWindowBikeStationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoWindowBikeStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it; the
    // view is added to parent only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.infoWindowBikeStation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoWindowBikeStationBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set;
    // e.g. if separatorTop is absent, the search stops there and showDetails, statusIcon,
    // textAlignGuideline and title are never looked up.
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

      id = ResourceIds.separatorBottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = ResourceIds.separatorTop;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = ResourceIds.showDetails;
      ImageView showDetails = ViewBindings.findChildViewById(rootView, id);
      if (showDetails == null) {
        break missingId;
      }

      id = ResourceIds.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ResourceIds.textAlignGuideline;
      // The guideline is required like any visible child, so removing it from the layout makes
      // binding fail even though it only positions other views.
      Guideline textAlignGuideline = ViewBindings.findChildViewById(rootView, id);
      if (textAlignGuideline == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type raises
      // ClassCastException, but only after all ten lookups have succeeded.
      return new InfoWindowBikeStationBinding((ConstraintLayout) rootView, bikesElectric,
          bikesTraditional, bikesTraditionalLabel, imageView, separatorBottom, separatorTop,
          showDetails, statusIcon, textAlignGuideline, title);
    }
    // The message carries the full resource name of the first missing ID, which points straight at
    // the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
