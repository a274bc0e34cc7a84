/*
 * Wraps the activity_main_with_bottom_menu layout: inflate builds the tree, and bind checks that a
 * bottom navigation bar and a fragment container exist before exposing the bar and the root
 * ConstraintLayout. A missing view ends binding with a NullPointerException that names its
 * resource ID.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainWithBottomMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomBar;

  /**
   * Holds the same object as getRoot(), because bind passes the root view cast to ConstraintLayout
   * as container1 rather than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  /**
   * container must be present for bind to succeed, but it is not stored in any field.
   */
  private ActivityMainWithBottomMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomBar, @NonNull FragmentContainerView container,
      @NonNull ConstraintLayout container1) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.rootCl = container1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainWithBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainWithBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done in the next step. Passing
    // attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_main_with_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainWithBottomMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The ID is set before each lookup, so the exception names the first absent view; bottomBar is
    // checked before container.
    missingId: {
      id = R.id.bottomBar;
      BottomNavigationView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      ConstraintLayout container1 = (ConstraintLayout) rootView;

      return new ActivityMainWithBottomMenuBinding((ConstraintLayout) rootView, bottomBar,
          container, container1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
