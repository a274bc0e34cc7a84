/*
 * Wraps the activity_default_second_level layout in a typed holder for its root LinearLayout and a
 * single FrameLayout. Both inflate overloads lead to bind, which looks up that frame by id and
 * throws a NullPointerException naming the id if it is absent.
 */
package com.torravel.univ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alrofen.barcelona.metrobusrodaliesbicing.R;

/**
 * Binding for activity_default_second_level.
 */
public final class ActivityDefaultSecondLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrameLayout;

  private ActivityDefaultSecondLevelBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentFrameLayout) {
    this.rootView = rootView;
    this.contentFrameLayout = contentFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultSecondLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent, so the returned root is detached and has
    // no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultSecondLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, and the addView call below does the
    // attaching. Passing a non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_default_second_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultSecondLevelBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the label exists so that a missing contentFrameLayout jumps to the
    // error path with id already set for the message.
    missingId: {
      id = R.id.contentFrameLayout;
      FrameLayout contentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentFrameLayout == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout at the top of the layout; any other type throws
      // ClassCastException.
      return new ActivityDefaultSecondLevelBinding((LinearLayout) rootView, contentFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
