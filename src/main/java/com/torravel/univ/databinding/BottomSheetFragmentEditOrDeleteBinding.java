/*
 * Wraps the bottom_sheet_fragment_edit_or_delete layout in a typed holder for its root
 * LinearLayout, two Buttons and a title TextView. The inflate overloads funnel into bind. bind
 * resolves the three children in a fixed order and throws a NullPointerException naming the first
 * id it cannot find, so a returned holder has every field set.
 */
package com.torravel.univ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alrofen.barcelona.metrobusrodaliesbicing.R;

/**
 * Binding for bottom_sheet_fragment_edit_or_delete.
 */
public final class BottomSheetFragmentEditOrDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final TextView titleTv;

  private BottomSheetFragmentEditOrDeleteBinding(@NonNull LinearLayout rootView, @NonNull Button deleteButton, @NonNull Button editButton, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFragmentEditOrDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout parameters; the root's own attributes decide
    // its size until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFragmentEditOrDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false gives the root parent-based layout parameters.
    // Attaching happens in the explicit addView step.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment_edit_or_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFragmentEditOrDeleteBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup, so the break lands on the error path already
    // knowing which view is missing. For example, if deleteButton is found but editButton is not,
    // the message names R.id.editButton and titleTv is never looked up.
    missingId: {
      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException at this cast.
      return new BottomSheetFragmentEditOrDeleteBinding((LinearLayout) rootView, deleteButton, editButton, titleTv);
    }
    // Looks up the resource name of the failed id for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
