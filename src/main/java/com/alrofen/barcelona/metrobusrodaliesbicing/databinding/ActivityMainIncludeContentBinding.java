/*
 * Builds a typed holder around the activity_main_include_content layout, whose root must be a
 * ConstraintLayout. Either inflate overload creates the view tree from the layout resource and
 * passes it to bind. bind looks up the app bar, toolbar, button group, the image buttons, the
 * centre image, the progress bar and the text view in a fixed order, and throws on the first one
 * it cannot find. Only the root is kept, and getRoot returns it.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.google.android.material.appbar.AppBarLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainIncludeContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Of all the views bind resolves, only the root is stored; the others are accepted and not kept.
   */
  private ActivityMainIncludeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView bikeBt, @NonNull ImageView busBt,
      @NonNull Group buttonsGroup, @NonNull ImageView centerIv, @NonNull ImageView lorlazoBt,
      @NonNull ImageView extraBt, @NonNull MaterialProgressBar loginProgressPb,
      @NonNull ImageView metroBt, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView signingInTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainIncludeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainIncludeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root, and
    // attachToRoot is false. Attaching happens below, so the view is added at most once. If
    // attachToParent is true with a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main_include_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainIncludeContentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup first stores its resource ID in id, so a break leaves id naming the absent view.
    // Lookups run in declaration order, so if busBt and toolbar are both missing, only busBt is
    // reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bikeBt;
      ImageView bikeBt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bikeBt == null) {
        break missingId;
      }

      id = R.id.busBt;
      ImageView busBt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (busBt == null) {
        break missingId;
      }

      id = R.id.buttonsGroup;
      Group buttonsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (buttonsGroup == null) {
        break missingId;
      }

      id = R.id.centerIv;
      ImageView centerIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (centerIv == null) {
        break missingId;
      }

      id = R.id.lorlazoBt;
      ImageView lorlazoBt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lorlazoBt == null) {
        break missingId;
      }

      id = R.id.extraBt;
      ImageView extraBt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (extraBt == null) {
        break missingId;
      }

      id = R.id.loginProgressPb;
      MaterialProgressBar loginProgressPb = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loginProgressPb == null) {
        break missingId;
      }

      id = R.id.metroBt;
      ImageView metroBt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (metroBt == null) {
        break missingId;
      }

      // The root itself serves as rootLayout and is not searched for, so it has no missing-ID
      // check. The cast throws ClassCastException if the root is another view type.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.signingInTv;
      TextView signingInTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signingInTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainIncludeContentBinding((ConstraintLayout) rootView, appBarLayout,
          bikeBt, busBt, buttonsGroup, centerIv, lorlazoBt, extraBt, loginProgressPb, metroBt,
          rootLayout, signingInTv, toolbar);
    }
    // getResourceName returns the package:id/name form, so a missing toolbar shows up as a message
    // ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
