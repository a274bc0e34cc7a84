/*
 * Gives typed access to the views of a stop info window layout: a container, a chip group for
 * routes, and the stop's name, description and icon. inflate builds the tree and passes it to
 * bind. bind resolves each child by id and gives them to the private constructor, so the fields
 * are set once and are non-null. getRoot returns the LinearLayout at the top of the layout.
 */
package com.torravel.univ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding for univ_shapes_stop_info_window.
 */
public final class UnivShapesStopInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout infoWindowContainer;

  @NonNull
  public final ChipGroup routesChipGroup;

  @NonNull
  public final TextView stopDescriptionTv;

  @NonNull
  public final ImageView stopIconIv;

  @NonNull
  public final TextView stopNameTv;

  private UnivShapesStopInfoWindowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout infoWindowContainer, @NonNull ChipGroup routesChipGroup, @NonNull TextView stopDescriptionTv, @NonNull ImageView stopIconIv, @NonNull TextView stopNameTv) {
    this.rootView = rootView;
    this.infoWindowContainer = infoWindowContainer;
    this.routesChipGroup = routesChipGroup;
    this.stopDescriptionTv = stopDescriptionTv;
    this.stopIconIv = stopIconIv;
    this.stopNameTv = stopNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnivShapesStopInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back free of any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnivShapesStopInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent's layout params shape the root.
    // The attach, when asked for, is done by the addView call below.
    View root = inflater.inflate(R.layout.univ_shapes_stop_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnivShapesStopInfoWindowBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order. The first null breaks out with that view's id still in id,
    // and the resource name of that id goes into the NullPointerException message.
    missingId: {
      id = R.id.infoWindowContainer;
      LinearLayout infoWindowContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowContainer == null) {
        break missingId;
      }

      id = R.id.routesChipGroup;
      ChipGroup routesChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (routesChipGroup == null) {
        break missingId;
      }

      id = R.id.stopDescriptionTv;
      TextView stopDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (stopDescriptionTv == null) {
        break missingId;
      }

      id = R.id.stopIconIv;
      ImageView stopIconIv = ViewBindings.findChildViewById(rootView, id);
      if (stopIconIv == null) {
        break missingId;
      }

      id = R.id.stopNameTv;
      TextView stopNameTv = ViewBindings.findChildViewById(rootView, id);
      if (stopNameTv == null) {
        break missingId;
      }

      // rootView has to be a LinearLayout for this cast to succeed.
      return new UnivShapesStopInfoWindowBinding((LinearLayout) rootView, infoWindowContainer, routesChipGroup, stopDescriptionTv, stopIconIv, stopNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
