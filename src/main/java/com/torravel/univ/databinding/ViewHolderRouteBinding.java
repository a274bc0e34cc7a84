/*
 * Gives typed access to the two text views of a route list row inside a LinearLayout root. inflate
 * builds the row and calls bind, and bind finds both texts by id before calling the private
 * constructor. A holder can also call bind on a row view it already has, skipping inflation.
 */
package com.torravel.univ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alrofen.barcelona.metrobusrodaliesbicing.R;

/**
 * Binding for view_holder_route.
 */
public final class ViewHolderRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView routeIdText;

  @NonNull
  public final TextView routeNameText;

  private ViewHolderRouteBinding(@NonNull LinearLayout rootView, @NonNull TextView routeIdText, @NonNull TextView routeNameText) {
    this.rootView = rootView;
    this.routeIdText = routeIdText;
    this.routeNameText = routeNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderRouteBinding bind(@NonNull View rootView) {
    int id;
    // If routeIdText is missing, id still holds its id when the block is left, and routeNameText
    // is never searched.
    missingId: {
      id = R.id.routeIdText;
      TextView routeIdText = ViewBindings.findChildViewById(rootView, id);
      if (routeIdText == null) {
        break missingId;
      }

      id = R.id.routeNameText;
      TextView routeNameText = ViewBindings.findChildViewById(rootView, id);
      if (routeNameText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ViewHolderRouteBinding((LinearLayout) rootView, routeIdText, routeNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
