/*
 * Gives typed access to the views of the favourite stops list layout: a FrameLayout root holding
 * an edit button, a search field inside a TextInputLayout, two help panels, a progress bar and a
 * list. Both inflate overloads build the view tree and pass it to bind. bind looks up each child
 * by id and hands them to the private constructor, so every field is set once and is never null. A
 * screen keeps the returned object and uses getRoot as its content view.
 */
package com.torravel.univ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
 * Binding for fragment_stop_favorites_list.
 */
public final class FragmentStopFavoritesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton editFab;

  @NonNull
  public final AutoCompleteTextView favAcet;

  @NonNull
  public final LinearLayout noFavoritesHelpRootLl;

  @NonNull
  public final LinearLayout oneFavoriteHelpRootLl;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout textInputLayout;

  private FragmentStopFavoritesListBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton editFab, @NonNull AutoCompleteTextView favAcet, @NonNull LinearLayout noFavoritesHelpRootLl, @NonNull LinearLayout oneFavoriteHelpRootLl, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.editFab = editFab;
    this.favAcet = favAcet;
    this.noFavoritesHelpRootLl = noFavoritesHelpRootLl;
    this.oneFavoriteHelpRootLl = oneFavoriteHelpRootLl;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStopFavoritesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStopFavoritesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. The inflater never
    // attaches the root; addView does that here, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stop_favorites_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStopFavoritesListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before it searches, so a break out of this block leaves the first
    // missing id in id. For example, if favAcet is absent, the message names favAcet and the views
    // after it are never searched.
    missingId: {
      id = R.id.editFab;
      // findChildViewById searches the root's descendants, not the root itself.
      FloatingActionButton editFab = ViewBindings.findChildViewById(rootView, id);
      if (editFab == null) {
        break missingId;
      }

      id = R.id.favAcet;
      AutoCompleteTextView favAcet = ViewBindings.findChildViewById(rootView, id);
      if (favAcet == null) {
        break missingId;
      }

      id = R.id.noFavoritesHelpRootLl;
      LinearLayout noFavoritesHelpRootLl = ViewBindings.findChildViewById(rootView, id);
      if (noFavoritesHelpRootLl == null) {
        break missingId;
      }

      id = R.id.oneFavoriteHelpRootLl;
      LinearLayout oneFavoriteHelpRootLl = ViewBindings.findChildViewById(rootView, id);
      if (oneFavoriteHelpRootLl == null) {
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

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentStopFavoritesListBinding((FrameLayout) rootView, editFab, favAcet, noFavoritesHelpRootLl, oneFavoriteHelpRootLl, progressBar, recyclerView, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
