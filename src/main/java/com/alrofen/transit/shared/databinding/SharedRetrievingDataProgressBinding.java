/*
 * Binds shared_retrieving_data_progress: a determinate and an indeterminate progress bar plus a
 * text view, held with the layout root. The inflate overloads inflate detached, optionally attach,
 * and delegate to bind. bind fails on the first of the three IDs it cannot find.
 */
package com.alrofen.transit.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alrofen.barcelona.metrobusrodaliesbicing.R;

/**
 * Binding for shared_retrieving_data_progress.
 */
public final class SharedRetrievingDataProgressBinding implements ViewBinding {
  /**
   * Typed as plain View, so the layout root may be any view class; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar determinatePb;

  @NonNull
  public final ProgressBar indeterminatePb;

  @NonNull
  public final TextView progressTv;

  private SharedRetrievingDataProgressBinding(@NonNull View rootView, @NonNull ProgressBar determinatePb, @NonNull ProgressBar indeterminatePb, @NonNull TextView progressTv) {
    this.rootView = rootView;
    this.determinatePb = determinatePb;
    this.indeterminatePb = indeterminatePb;
    this.progressTv = progressTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedRetrievingDataProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedRetrievingDataProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shared_retrieving_data_progress, parent, false);
    // Attaching is manual because inflate was told not to attach; attachToParent true with a null
    // parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedRetrievingDataProgressBinding bind(@NonNull View rootView) {
    int id;
    // Search order is determinatePb, indeterminatePb, then progressTv. If both bars exist but
    // progressTv is absent, id ends as R.id.progressTv and the message names it.
    missingId: {
      id = R.id.determinatePb;
      ProgressBar determinatePb = ViewBindings.findChildViewById(rootView, id);
      if (determinatePb == null) {
        break missingId;
      }

      id = R.id.indeterminatePb;
      ProgressBar indeterminatePb = ViewBindings.findChildViewById(rootView, id);
      if (indeterminatePb == null) {
        break missingId;
      }

      id = R.id.progressTv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      // The (View) cast only restates the parameter type and cannot fail.
      return new SharedRetrievingDataProgressBinding((View) rootView, determinatePb, indeterminatePb, progressTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
