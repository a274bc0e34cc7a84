/*
 * Binds the retry button and ConstraintLayout Group of shared_retry under a root of any view type.
 * inflate creates the tree without attaching, adds it to the parent on request and passes it to
 * bind, which needs both IDs present.
 */
package com.alrofen.transit.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;

/**
 * Binding for shared_retry.
 */
public final class SharedRetryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button retryButton;

  /**
   * A ConstraintLayout Group is itself a View, so it is found by ID like any other view.
   */
  @NonNull
  public final Group retryGroup;

  private SharedRetryBinding(@NonNull View rootView,
      @NonNull Button retryButton,
      @NonNull Group retryGroup) {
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
  public static SharedRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.shared_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedRetryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retryGroup;
      Group retryGroup = ViewBindings.findChildViewById(rootView, id);
      if (retryGroup == null) {
        break missingId;
      }

      // No cast: the root is stored as the View passed in.
      return new SharedRetryBinding(rootView, retryButton, retryGroup);
    }
    // id is the first of the two IDs not found; the button is checked before the group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
