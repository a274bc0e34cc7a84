/*
 * Gives typed access to the views of the stop info window layout: the agency image, a container, a
 * chip group for routes, and the stop's code and name. inflate creates the view tree and passes it
 * to bind. bind finds each child by id and feeds them to the private constructor, so all fields
 * are set once and non-null. getRoot returns the LinearLayout root.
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
 * Binding for univ_stop_info_window.
 */
public final class UnivStopInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAgency;

  @NonNull
  public final LinearLayout infoWindowContainer;

  @NonNull
  public final ChipGroup routesChipGroup;

  @NonNull
  public final TextView textStopCode;

  @NonNull
  public final TextView textStopName;

  private UnivStopInfoWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAgency, @NonNull LinearLayout infoWindowContainer, @NonNull ChipGroup routesChipGroup, @NonNull TextView textStopCode, @NonNull TextView textStopName) {
    this.rootView = rootView;
    this.imageAgency = imageAgency;
    this.infoWindowContainer = infoWindowContainer;
    this.routesChipGroup = routesChipGroup;
    this.textStopCode = textStopCode;
    this.textStopName = textStopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnivStopInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when the caller needs no container: the root is inflated without layout params from a
    // parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnivStopInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params. The explicit
    // addView then attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.univ_stop_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnivStopInfoWindowBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up one by one, setting id first. A null breaks to the throw below with the
    // id of the first view not found, so the error names exactly that view.
    missingId: {
      id = R.id.imageAgency;
      ImageView imageAgency = ViewBindings.findChildViewById(rootView, id);
      if (imageAgency == null) {
        break missingId;
      }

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

      id = R.id.textStopCode;
      TextView textStopCode = ViewBindings.findChildViewById(rootView, id);
      if (textStopCode == null) {
        break missingId;
      }

      id = R.id.textStopName;
      TextView textStopName = ViewBindings.findChildViewById(rootView, id);
      if (textStopName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new UnivStopInfoWindowBinding((LinearLayout) rootView, imageAgency, infoWindowContainer, routesChipGroup, textStopCode, textStopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
