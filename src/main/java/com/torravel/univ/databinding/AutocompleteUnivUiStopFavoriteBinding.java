/*
 * Binds an already-inflated autocomplete_univ_ui_stop_favorite row to a typed holder with a
 * LinearLayout root, a ChipGroup, two TextViews, an ImageView and one untyped separator View. bind
 * is the only entry point, so the caller is responsible for inflating the row. It resolves five
 * ids in order and throws on the first that is missing.
 */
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
 * Binding for autocomplete_univ_ui_stop_favorite: the route chips, the separator, the stop's human id, its name and
 * the agency icon.
 */
public final class AutocompleteUnivUiStopFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup routesGroup;

  /**
   * Kept as a plain View, so callers can only use View methods on it whatever its actual class in
   * the layout.
   */
  @NonNull
  public final View firstSeparatorTv;

  @NonNull
  public final TextView humanIdTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView stopIcon;

  private AutocompleteUnivUiStopFavoriteBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup routesGroup,
      @NonNull View firstSeparatorTv, @NonNull TextView humanIdTv, @NonNull TextView nameTv, @NonNull ImageView stopIcon) {
    this.rootView = rootView;
    this.routesGroup = routesGroup;
    this.firstSeparatorTv = firstSeparatorTv;
    this.humanIdTv = humanIdTv;
    this.nameTv = nameTv;
    this.stopIcon = stopIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteUnivUiStopFavoriteBinding bind(@NonNull View rootView) {
    // Array order fixes both the lookup order and the index of each view in views, and the
    // constructor call below depends on that index.
    int[] ids = {R.id.routesGroup, R.id.firstSeparatorTv, R.id.humanIdTv, R.id.nameTv, R.id.stopIcon};
    View[] views = new View[ids.length];
    for (int n = 0; n < ids.length; n++) {
      views[n] = ViewBindings.findChildViewById(rootView, ids[n]);
      // Stops at the first id that cannot be found and reports it by resource name; the ids after
      // it are not checked.
      if (views[n] == null) {
        String missingId = rootView.getResources().getResourceName(ids[n]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // views[1] is passed uncast because the field is a plain View. The other elements are cast by
    // position, so each id's index must match its parameter.
    return new AutocompleteUnivUiStopFavoriteBinding((LinearLayout) rootView, (ChipGroup) views[0], views[1],
        (TextView) views[2], (TextView) views[3], (ImageView) views[4]);
  }
}
