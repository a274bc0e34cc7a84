/*
 * Wraps the fragment_route_trip_posters layout in a typed holder for its root FrameLayout, a
 * BigImageView from the piasy image library and two FloatingActionButtons. Either inflate overload
 * ends in bind. bind resolves the three children in order and throws a NullPointerException naming
 * the first absent id, so a holder exists only when all three are present.
 */
package com.torravel.univ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.github.piasy.biv.view.BigImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for fragment_route_trip_posters.
 */
public final class FragmentRouteTripPostersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the library's BigImageView, so the layout must use that class under bigImageBiv.
   */
  @NonNull
  public final BigImageView bigImageBiv;

  @NonNull
  public final FloatingActionButton directionFab;

  @NonNull
  public final FloatingActionButton shapesFab;

  private FragmentRouteTripPostersBinding(@NonNull FrameLayout rootView, @NonNull BigImageView bigImageBiv, @NonNull FloatingActionButton directionFab, @NonNull FloatingActionButton shapesFab) {
    this.rootView = rootView;
    this.bigImageBiv = bigImageBiv;
    this.directionFab = directionFab;
    this.shapesFab = shapesFab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteTripPostersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root stays outside any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteTripPostersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to obtain layout parameters. Attaching is the explicit addView
    // step that follows.
    View root = inflater.inflate(R.layout.fragment_route_trip_posters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteTripPostersBinding bind(@NonNull View rootView) {
    int id;
    // The id variable follows each lookup, so the break reaches the error path already holding the
    // failed id. For example, if bigImageBiv is found but directionFab is not, the message names
    // R.id.directionFab and shapesFab is never looked up.
    missingId: {
      id = R.id.bigImageBiv;
      BigImageView bigImageBiv = ViewBindings.findChildViewById(rootView, id);
      if (bigImageBiv == null) {
        break missingId;
      }

      id = R.id.directionFab;
      FloatingActionButton directionFab = ViewBindings.findChildViewById(rootView, id);
      if (directionFab == null) {
        break missingId;
      }

      id = R.id.shapesFab;
      FloatingActionButton shapesFab = ViewBindings.findChildViewById(rootView, id);
      if (shapesFab == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of the layout; any other type throws
      // ClassCastException.
      return new FragmentRouteTripPostersBinding((FrameLayout) rootView, bigImageBiv, directionFab, shapesFab);
    }
    // Converts the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
