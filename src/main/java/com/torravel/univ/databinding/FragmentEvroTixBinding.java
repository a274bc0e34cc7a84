/*
 * Wraps the fragment_evro_tix layout in a typed holder for its root FrameLayout, a Material
 * FloatingActionButton and a ProgressBar. Either inflate overload ends in bind. bind finds the two
 * children in order, builds the holder only when both exist, and otherwise throws with the first
 * missing id's name.
 */
package com.torravel.univ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for fragment_evro_tix.
 */
public final class FragmentEvroTixBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton locateButton;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentEvroTixBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton locateButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.locateButton = locateButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvroTixBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the resulting root is not in any hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvroTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent contributes layout parameters only. The
    // conditional addView below does the actual attachment.
    View root = inflater.inflate(R.layout.fragment_evro_tix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvroTixBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the labelled block with id holding that view's id. For example,
    // if locateButton exists and progressBar does not, id is R.id.progressBar when the error path
    // runs.
    missingId: {
      id = R.id.locateButton;
      FloatingActionButton locateButton = ViewBindings.findChildViewById(rootView, id);
      if (locateButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentEvroTixBinding((FrameLayout) rootView, locateButton, progressBar);
    }
    // Maps the failed numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
