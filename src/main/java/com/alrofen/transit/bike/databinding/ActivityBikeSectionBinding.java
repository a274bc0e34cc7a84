/*
 * Wraps the bike-section screen layout, whose root is a ConstraintLayout, and exposes that root
 * plus the main and secondary FrameLayout containers. Both inflate overloads end in bind. bind
 * checks that the layout holds a main container, a top app bar, a bottom navigation view, a
 * secondary container and a toolbar, and builds the binding only when all of them are found. A
 * missing view ends in a NullPointerException naming its resource, so a layout edit that drops or
 * renames one of these IDs fails at the first inflation rather than later.
 */
package com.alrofen.transit.bike.databinding;

import resources.ResourceIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBikeSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final FrameLayout secondaryContainer;

  private ActivityBikeSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mainContainer, @NonNull AppBarLayout topAppBarLayout,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull FrameLayout secondaryContainer, @NonNull ConstraintLayout main,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.secondaryContainer = secondaryContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBikeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBikeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it, but attachToRoot
    // is false, so the view joins the parent only through the addView below; with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.activityBikeSection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBikeSectionBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, while id still
    // holds the resource being searched; e.g. a missing bottomNavigationView leaves id at
    // ResourceIds.bottomNavigationView for the message below.
    missingId: {
      id = ResourceIds.mainContainer;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = ResourceIds.topAppBarLayout;
      AppBarLayout topAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarLayout == null) {
        break missingId;
      }

      id = ResourceIds.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = ResourceIds.secondaryContainer;
      FrameLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryContainer == null) {
        break missingId;
      }

      // The root itself serves as main, so no lookup is made for it; a root that is not a
      // ConstraintLayout throws ClassCastException here, before the toolbar is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBikeSectionBinding((ConstraintLayout) rootView, mainContainer,
          topAppBarLayout, bottomNavigationView, secondaryContainer, main, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // names the view the layout lacks instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
