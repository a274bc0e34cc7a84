/*
 * Wraps the fragment_solla_via_times layout in a typed holder for its root FrameLayout and eight
 * children. These include an appcompat Toolbar, a RecyclerView, a Material ChipGroup and a
 * FloatingActionButton. The inflate overloads lead to bind. bind looks up the eight ids in a fixed
 * order and builds the holder only after all of them are found. Otherwise it throws a
 * NullPointerException that names the first missing id in that order, and later ids go unchecked.
 */
package com.torravel.univ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for fragment_solla_via_times.
 */
public final class FragmentSollaViaTimesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton favoriteFab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button retryButton;

  /**
   * A Material ChipGroup, so callers add and read chips through that class's API.
   */
  @NonNull
  public final ChipGroup routesChipGroup;

  @NonNull
  public final TextView stopCode;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final TextView stopName;

  /**
   * This is the androidx appcompat Toolbar, not the platform one, so the layout must use that
   * class under the toolbar id or the assignment from findChildViewById fails with
   * ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentSollaViaTimesBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton favoriteFab, @NonNull RecyclerView recyclerView, @NonNull Button retryButton, @NonNull ChipGroup routesChipGroup, @NonNull TextView stopCode, @NonNull ImageView stopIcon, @NonNull TextView stopName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.favoriteFab = favoriteFab;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.routesChipGroup = routesChipGroup;
    this.stopCode = stopCode;
    this.stopIcon = stopIcon;
    this.stopName = stopName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSollaViaTimesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is returned detached, without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSollaViaTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout parameters but does not attach; the conditional addView
    // below decides attachment.
    View root = inflater.inflate(R.layout.fragment_solla_via_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSollaViaTimesBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this block with id naming it. For example, if favoriteFab,
    // recyclerView and retryButton are found but routesChipGroup is not, the exception names
    // R.id.routesChipGroup and the four lookups after it do not run.
    missingId: {
      id = R.id.favoriteFab;
      FloatingActionButton favoriteFab = ViewBindings.findChildViewById(rootView, id);
      if (favoriteFab == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.routesChipGroup;
      ChipGroup routesChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (routesChipGroup == null) {
        break missingId;
      }

      // stopCode and stopName are separate TextViews, each checked in its own step, so either one
      // can be the id reported as missing.
      id = R.id.stopCode;
      TextView stopCode = ViewBindings.findChildViewById(rootView, id);
      if (stopCode == null) {
        break missingId;
      }

      id = R.id.stopIcon;
      ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.stopName;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a FrameLayout for this
      // cast.
      return new FragmentSollaViaTimesBinding((FrameLayout) rootView, favoriteFab, recyclerView, retryButton, routesChipGroup, stopCode, stopIcon, stopName, toolbar);
    }
    // Looks up the resource name of the failed id so that the exception text identifies which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
