package com.torravel.univ.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding for autocomplete_univ_ui_stop_favorite: b the route chips, d the separator, e the stop's human id, f its
 * name and g the agency icon.
 */
public final class AutocompleteUnivUiStopFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup b;

  @NonNull
  public final View d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final ImageView g;

  private AutocompleteUnivUiStopFavoriteBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup b,
      @NonNull View d, @NonNull TextView e, @NonNull TextView f, @NonNull ImageView g) {
    this.rootView = rootView;
    this.b = b;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteUnivUiStopFavoriteBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.routesGroup, R.id.firstSeparatorTv, R.id.humanIdTv, R.id.nameTv, R.id.stopIcon};
    View[] views = new View[ids.length];
    for (int n = 0; n < ids.length; n++) {
      views[n] = ViewBindings.findChildViewById(rootView, ids[n]);
      if (views[n] == null) {
        String missingId = rootView.getResources().getResourceName(ids[n]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new AutocompleteUnivUiStopFavoriteBinding((LinearLayout) rootView, (ChipGroup) views[0], views[1],
        (TextView) views[2], (TextView) views[3], (ImageView) views[4]);
  }
}
