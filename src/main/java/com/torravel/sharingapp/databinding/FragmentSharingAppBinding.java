/*
 * Wraps the fragment_sharing_app layout in a typed holder for its root ConstraintLayout and two
 * Buttons. inflate builds the view tree and passes it to bind. bind looks up each required child
 * by id and either builds the holder or throws, so a caller never gets a holder with a null field.
 */
package com.torravel.sharingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;

/**
 * Binding for fragment_sharing_app.
 */
public final class FragmentSharingAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button developerButton;

  @NonNull
  public final Button sharingAppButton;

  private FragmentSharingAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button developerButton, @NonNull Button sharingAppButton) {
    this.rootView = rootView;
    this.developerButton = developerButton;
    this.sharingAppButton = sharingAppButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharingAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but without attaching it, so the root still gets layout parameters
    // from parent; attaching is a separate step below that only runs when requested.
    View root = inflater.inflate(R.layout.fragment_sharing_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharingAppBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id that
    // failed. For example, if developerButton is found but sharingAppButton is not, the block
    // exits with id equal to R.id.sharingAppButton.
    missingId: {
      id = R.id.developerButton;
      Button developerButton = ViewBindings.findChildViewById(rootView, id);
      if (developerButton == null) {
        break missingId;
      }

      id = R.id.sharingAppButton;
      Button sharingAppButton = ViewBindings.findChildViewById(rootView, id);
      if (sharingAppButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentSharingAppBinding((ConstraintLayout) rootView, developerButton,
          sharingAppButton);
    }
    // Converts the numeric id into its resource name so that the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
