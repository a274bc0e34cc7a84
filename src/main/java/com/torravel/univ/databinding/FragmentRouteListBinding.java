/*
 * Wraps the fragment_route_list layout in a typed holder for its root FrameLayout and five
 * children: an AutoCompleteTextView, a ProgressBar, a RecyclerView, a FloatingActionButton and a
 * Material TextInputLayout. inflate inflates the layout and passes it to bind. bind resolves the
 * five ids in a fixed order and throws at the first one that is absent, so a returned holder has
 * every view present.
 */
package com.torravel.univ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for fragment_route_list.
 */
public final class FragmentRouteListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as AutoCompleteTextView, so the lineAcet id must sit on that widget or a subclass in the
   * layout.
   */
  @NonNull
  public final AutoCompleteTextView lineAcet;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton searchFab;

  /**
   * Material TextInputLayout. It is looked up separately from lineAcet, so the two are independent
   * fields even if one is nested in the other in the layout.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  private FragmentRouteListBinding(@NonNull FrameLayout rootView, @NonNull AutoCompleteTextView lineAcet, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton searchFab, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.lineAcet = lineAcet;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchFab = searchFab;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters without adding it;
    // the conditional addView below attaches it.
    View root = inflater.inflate(R.layout.fragment_route_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteListBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks out of this block with id set to the view that failed. For example, if
    // lineAcet and progressBar are found but recyclerView is not, the message names
    // R.id.recyclerView and searchFab is never looked up.
    missingId: {
      id = R.id.lineAcet;
      AutoCompleteTextView lineAcet = ViewBindings.findChildViewById(rootView, id);
      if (lineAcet == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchFab;
      FloatingActionButton searchFab = ViewBindings.findChildViewById(rootView, id);
      if (searchFab == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Runs only when all five lookups have succeeded; the root must be a FrameLayout for the
      // cast.
      return new FragmentRouteListBinding((FrameLayout) rootView, lineAcet, progressBar, recyclerView, searchFab, textInputLayout);
    }
    // Resolves the numeric id of the missing view to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
