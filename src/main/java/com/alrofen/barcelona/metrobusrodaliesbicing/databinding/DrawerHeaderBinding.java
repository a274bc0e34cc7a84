/*
 * Binds the drawer_header layout: inflate creates it, and bind requires two text views and a
 * sign-in button before returning a holder. The holder exposes only the root ConstraintLayout. The
 * first absent view ends binding with a NullPointerException naming its ID.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.google.android.gms.common.SignInButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rootLayout is the same object as rootView, since bind passes the cast root for both; none of
   * the child views are kept.
   */
  private DrawerHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView companyTv,
      @NonNull TextView dataFromTv, @NonNull ConstraintLayout rootLayout,
      @NonNull SignInButton signInBt) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params and attaching is done separately. That attach step fails
    // with a NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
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

      // Taken from the root rather than searched for, so it needs no ID check and leaves id
      // unchanged between the lookups around it.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.signInBt;
      SignInButton signInBt = (SignInButton) ViewBindings.findChildViewById(rootView, id);
      if (signInBt == null) {
        break missingId;
      }

      return new DrawerHeaderBinding((ConstraintLayout) rootView, companyTv, dataFromTv,
          rootLayout, signInBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
