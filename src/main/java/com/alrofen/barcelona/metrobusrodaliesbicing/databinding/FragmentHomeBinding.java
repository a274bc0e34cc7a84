/*
 * Holds the root of fragment_home and the six views its screen uses. inflate inflates the layout,
 * optionally adds it to the parent, then calls bind. bind looks up each required id in turn and
 * throws NullPointerException naming the first one it cannot find.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;

/**
 * Binding for fragment_home: the toolbar and the five section buttons.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView busBt;

  @NonNull
  public final ImageView bikeBt;

  @NonNull
  public final ImageView lorlazoBt;

  @NonNull
  public final ImageView metroBt;

  @NonNull
  public final ImageView fgcBt;

  /**
   * Private, so instances come only from bind, once all six views have been found.
   */
  private FragmentHomeBinding(@NonNull View rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView busBt, @NonNull ImageView bikeBt, @NonNull ImageView lorlazoBt,
      @NonNull ImageView metroBt, @NonNull ImageView fgcBt) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.busBt = busBt;
    this.bikeBt = bikeBt;
    this.lorlazoBt = lorlazoBt;
    this.metroBt = metroBt;
    this.fgcBt = fgcBt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout params but is not attached here; with attachToParent true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break it names the missing view.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.busBt;
      ImageView busBt = ViewBindings.findChildViewById(rootView, id);
      if (busBt == null) {
        break missingId;
      }

      id = R.id.bikeBt;
      ImageView bikeBt = ViewBindings.findChildViewById(rootView, id);
      if (bikeBt == null) {
        break missingId;
      }

      id = R.id.lorlazoBt;
      ImageView lorlazoBt = ViewBindings.findChildViewById(rootView, id);
      if (lorlazoBt == null) {
        break missingId;
      }

      id = R.id.metroBt;
      ImageView metroBt = ViewBindings.findChildViewById(rootView, id);
      if (metroBt == null) {
        break missingId;
      }

      id = R.id.fgcBt;
      ImageView fgcBt = ViewBindings.findChildViewById(rootView, id);
      if (fgcBt == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new FragmentHomeBinding(rootView, toolbar, busBt, bikeBt, lorlazoBt, metroBt, fgcBt);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
