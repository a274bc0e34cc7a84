/*
 * Binds the fragment_account layout and exposes a divider, a logo image, a navigation view, a
 * version text view and a nested binding for an included header. inflate creates the tree and
 * passes it to bind, which resolves the children in order. The include is first found as a plain
 * view and then handed to AccountHeaderBinding.bind. A missing child ends binding with a
 * NullPointerException that names its resource ID.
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
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerDivider;

  /**
   * Holds a nested binding object rather than a view, built from the child with ID includeHeader.
   */
  @NonNull
  public final AccountHeaderBinding header;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView versionName;

  private FragmentAccountBinding(@NonNull ConstraintLayout rootView, @NonNull View headerDivider,
      @NonNull AccountHeaderBinding header, @NonNull ImageView logo,
      @NonNull NavigationView navView, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.header = header;
    this.logo = logo;
    this.navView = navView;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      // The ID checked is includeHeader while the field is named header, so the message for a
      // missing include names includeHeader.
      id = R.id.includeHeader;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // Runs only once the include is known to exist, and anything AccountHeaderBinding.bind
      // throws propagates out of this method unchanged.
      AccountHeaderBinding header = AccountHeaderBinding.bind(includeHeader);

      // Here and for versionNameTv, the resource ID differs from the field name, which matters
      // when reading the exception text.
      id = R.id.logoIv;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.versionNameTv;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      return new FragmentAccountBinding((ConstraintLayout) rootView, headerDivider, header, logo,
          navView, versionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
