/*
 * Wraps an inflated account header layout whose root is a MotionLayout, and gives typed access to
 * its sign-in button, avatar image and two text views. Both inflate overloads build the view tree
 * and pass it to bind. bind checks that each required child exists, in a fixed order, and either
 * builds the binding or throws an exception that names the first missing ID.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class AccountHeaderBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final SignInButton signInBt;

  @NonNull
  public final ImageView userAvatarIv;

  @NonNull
  public final TextView userDisplayNameTv;

  @NonNull
  public final TextView userEmailTv;

  /**
   * explanationTv and linkingProgressPb must be present for bind to succeed, but no field keeps
   * them, so callers cannot reach them through this binding.
   */
  private AccountHeaderBinding(@NonNull MotionLayout rootView, @NonNull TextView explanationTv,
      @NonNull CircularProgressIndicator linkingProgressPb, @NonNull SignInButton signInBt,
      @NonNull MotionLayout motionLayout, @NonNull ImageView userAvatarIv,
      @NonNull TextView userDisplayNameTv, @NonNull TextView userEmailTv) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.signInBt = signInBt;
    this.userAvatarIv = userAvatarIv;
    this.userDisplayNameTv = userDisplayNameTv;
    this.userEmailTv = userEmailTv;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout parameters; attachToRoot is false so
    // that the view is added, at most once, by the step below.
    View root = inflater.inflate(R.layout.account_header, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out with its id.
    missingId: {
      // id is overwritten before each lookup, so it names the view that was absent; for example,
      // if signInBt is missing, bind never searches for userAvatarIv and the message names
      // signInBt.
      id = R.id.explanationTv;
      TextView explanationTv = ViewBindings.findChildViewById(rootView, id);
      if (explanationTv == null) {
        break missingId;
      }

      id = R.id.linkingProgressPb;
      CircularProgressIndicator linkingProgressPb = ViewBindings.findChildViewById(rootView, id);
      if (linkingProgressPb == null) {
        break missingId;
      }

      id = R.id.signInBt;
      SignInButton signInBt = ViewBindings.findChildViewById(rootView, id);
      if (signInBt == null) {
        break missingId;
      }

      // This cast runs only after the first three lookups pass, so a root of another type that
      // also lacks explanationTv reports the missing view, not a ClassCastException.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.userAvatarIv;
      ImageView userAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarIv == null) {
        break missingId;
      }

      id = R.id.userDisplayNameTv;
      TextView userDisplayNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userDisplayNameTv == null) {
        break missingId;
      }

      id = R.id.userEmailTv;
      TextView userEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (userEmailTv == null) {
        break missingId;
      }

      return new AccountHeaderBinding((MotionLayout) rootView, explanationTv,
          linkingProgressPb, signInBt, motionLayout, userAvatarIv, userDisplayNameTv,
          userEmailTv);
    }
    // This is reached only through a break; getResourceName turns the stored numeric ID into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
