package com.alrofen.transit.shared.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;

/**
 * Binding for the retry views a screen's layout holds: the retry button and the group that shows or hides it.
 */
public final class SharedRetryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Group retryGroup;

  private SharedRetryBinding(@NonNull View rootView, @NonNull Button retryButton, @NonNull Group retryGroup) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.retryGroup = retryGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedRetryBinding bind(@NonNull View rootView) {
    int id = R.id.retryButton;
    Button retryButton = ViewBindings.findChildViewById(rootView, id);
    if (retryButton != null) {
      id = R.id.retryGroup;
      Group retryGroup = ViewBindings.findChildViewById(rootView, id);
      if (retryGroup != null) {
        return new SharedRetryBinding(rootView, retryButton, retryGroup);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
