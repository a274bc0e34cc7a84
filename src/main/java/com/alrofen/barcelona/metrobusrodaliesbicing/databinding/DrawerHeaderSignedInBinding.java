/*
 * Binds the drawer_header_signed_in layout, a ConstraintLayout root holding four text views and
 * one image view. inflate builds the tree and passes it to bind, which looks the five children up
 * in order. The first missing ID is named in a NullPointerException. Only the root is kept,
 * reachable through getRoot.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrawerHeaderSignedInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each resolved child is accepted and then dropped, so the holder has no field for the image
   * view or any of the text views.
   */
  private DrawerHeaderSignedInBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView companyTv, @NonNull TextView dataFromTv, @NonNull ImageView userAvatarIv,
      @NonNull TextView userDisplayNameTv, @NonNull TextView userEmailTv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderSignedInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, giving a detached tree that the caller places
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderSignedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params; the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.drawer_header_signed_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderSignedInBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is updated before each lookup so the failure message names the right view. For example, a
    // layout lacking only userEmailTv passes four checks and reports that ID.
    missingId: {
      id = R.id.companyTv;
      TextView companyTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyTv == null) {
        break missingId;
      }

      id = R.id.dataFromTv;
      TextView dataFromTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dataFromTv == null) {
        break missingId;
      }

      id = R.id.userAvatarIv;
      ImageView userAvatarIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userAvatarIv == null) {
        break missingId;
      }

      id = R.id.userDisplayNameTv;
      TextView userDisplayNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userDisplayNameTv == null) {
        break missingId;
      }

      id = R.id.userEmailTv;
      TextView userEmailTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userEmailTv == null) {
        break missingId;
      }

      return new DrawerHeaderSignedInBinding((ConstraintLayout) rootView, companyTv, dataFromTv,
          userAvatarIv, userDisplayNameTv, userEmailTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
