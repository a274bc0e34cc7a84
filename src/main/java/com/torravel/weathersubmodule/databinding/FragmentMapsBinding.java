/*
 * Maps the maps fragment layout onto typed public fields: a chip, two floating action buttons, a
 * time slider and a toolbar. inflate produces the root view and delegates to bind, which resolves
 * six children in a fixed order and passes them to the private constructor. The app bar is among
 * the children resolved but is not stored. The first child not found stops the search, and its id
 * goes into the thrown NullPointerException.
 */
package com.torravel.weathersubmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;

import resources.IdRes;
import resources.LayoutIds;

public final class FragmentMapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Chip chip;

  @NonNull
  public final FloatingActionButton primaryFab;

  @NonNull
  public final FloatingActionButton fabPlayer;

  @NonNull
  public final Slider sliderTime;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentMapsBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull Chip chip, @NonNull FloatingActionButton primaryFab,
      @NonNull FloatingActionButton secondaryFab, @NonNull Slider slider,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.chip = chip;
    this.primaryFab = primaryFab;
    // fabPlayer holds the button found under IdRes.secondaryFab, and sliderTime the view under
    // IdRes.slider, so field names and id names differ.
    this.fabPlayer = secondaryFab;
    this.sliderTime = slider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is fine unless attachToParent is true, in which case addView is called on it.
    View root = inflater.inflate(LayoutIds.fragmentMaps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The app bar is checked first, so a layout lacking both appBar and chip reports appBar; the
      // order of these checks decides which missing view is named.
      id = IdRes.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = IdRes.chip;
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = IdRes.primaryFab;
      FloatingActionButton primaryFab = ViewBindings.findChildViewById(rootView, id);
      if (primaryFab == null) {
        break missingId;
      }

      id = IdRes.secondaryFab;
      FloatingActionButton secondaryFab = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFab == null) {
        break missingId;
      }

      id = IdRes.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; primaryFab and secondaryFab share
      // a type, so swapping them would compile but wire primaryFab and fabPlayer to the wrong
      // buttons.
      return new FragmentMapsBinding((ConstraintLayout) rootView, appBar, chip, primaryFab,
          secondaryFab, slider, toolbar);
    }
    // Reached only by a break, with id holding the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
