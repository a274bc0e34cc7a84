/*
 * Wraps the fragment_ixde_fen layout in a typed holder for its root FrameLayout and twelve child
 * views. These include three FloatingActionButtons, a RecyclerView and a SlidingUpPanelLayout from
 * the sliding-up-panel library. The inflate overloads hand the tree to bind. bind looks up the
 * twelve ids one after another in a fixed order, and the first miss stops it with a
 * NullPointerException naming that id. Because lookups are sequential, when several views are
 * absent only the earliest in this order is reported.
 */
package com.torravel.univ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Binding for fragment_ixde_fen.
 */
public final class FragmentIxdeFenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton directionFab;

  @NonNull
  public final ImageView lineDirectionArrowIv;

  @NonNull
  public final TextView lineDirectionTv;

  @NonNull
  public final FloatingActionButton locateFab;

  @NonNull
  public final FloatingActionButton postersFab;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView routeHumanIdTv;

  /**
   * Declared as a FrameLayout, so the routeLogo id in the layout must belong to a FrameLayout or
   * one of its subclasses.
   */
  @NonNull
  public final FrameLayout routeLogo;

  @NonNull
  public final TextView routeNameTv;

  @NonNull
  public final ImageView slideArrow;

  /**
   * Typed as the library's SlidingUpPanelLayout, so the layout must use that class under this id.
   */
  @NonNull
  public final SlidingUpPanelLayout umanoSlidingLayout;

  /**
   * Stores the root and each child exactly as bind found them. Construction happens only after all
   * twelve lookups succeed, so no field is ever null.
   */
  private FragmentIxdeFenBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton directionFab, @NonNull ImageView lineDirectionArrowIv, @NonNull TextView lineDirectionTv, @NonNull FloatingActionButton locateFab, @NonNull FloatingActionButton postersFab, @NonNull ProgressBar progressBar, @NonNull RecyclerView recycler, @NonNull TextView routeHumanIdTv, @NonNull FrameLayout routeLogo, @NonNull TextView routeNameTv, @NonNull ImageView slideArrow, @NonNull SlidingUpPanelLayout umanoSlidingLayout) {
    this.rootView = rootView;
    this.directionFab = directionFab;
    this.lineDirectionArrowIv = lineDirectionArrowIv;
    this.lineDirectionTv = lineDirectionTv;
    this.locateFab = locateFab;
    this.postersFab = postersFab;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.routeHumanIdTv = routeHumanIdTv;
    this.routeLogo = routeLogo;
    this.routeNameTv = routeNameTv;
    this.slideArrow = slideArrow;
    this.umanoSlidingLayout = umanoSlidingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIxdeFenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root has no parent-derived layout parameters
    // until it is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIxdeFenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, while passing parent here still gives the
    // root its layout parameters.
    View root = inflater.inflate(R.layout.fragment_ixde_fen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIxdeFenBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, and id still names the view that failed. For
    // example, if the first four views are found but postersFab is missing, id is R.id.postersFab,
    // and progressBar through umanoSlidingLayout are never looked up.
    missingId: {
      id = R.id.directionFab;
      FloatingActionButton directionFab = ViewBindings.findChildViewById(rootView, id);
      if (directionFab == null) {
        break missingId;
      }

      id = R.id.lineDirectionArrowIv;
      ImageView lineDirectionArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (lineDirectionArrowIv == null) {
        break missingId;
      }

      id = R.id.lineDirectionTv;
      TextView lineDirectionTv = ViewBindings.findChildViewById(rootView, id);
      if (lineDirectionTv == null) {
        break missingId;
      }

      id = R.id.locateFab;
      FloatingActionButton locateFab = ViewBindings.findChildViewById(rootView, id);
      if (locateFab == null) {
        break missingId;
      }

      id = R.id.postersFab;
      FloatingActionButton postersFab = ViewBindings.findChildViewById(rootView, id);
      if (postersFab == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      // Bound as RecyclerView, so the layout must declare a RecyclerView or a subclass under this
      // id.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.routeHumanIdTv;
      TextView routeHumanIdTv = ViewBindings.findChildViewById(rootView, id);
      if (routeHumanIdTv == null) {
        break missingId;
      }

      id = R.id.routeLogo;
      FrameLayout routeLogo = ViewBindings.findChildViewById(rootView, id);
      if (routeLogo == null) {
        break missingId;
      }

      id = R.id.routeNameTv;
      TextView routeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (routeNameTv == null) {
        break missingId;
      }

      id = R.id.slideArrow;
      ImageView slideArrow = ViewBindings.findChildViewById(rootView, id);
      if (slideArrow == null) {
        break missingId;
      }

      id = R.id.umanoSlidingLayout;
      SlidingUpPanelLayout umanoSlidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (umanoSlidingLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have returned non-null. The root cast requires a
      // FrameLayout at the layout's top.
      return new FragmentIxdeFenBinding((FrameLayout) rootView, directionFab, lineDirectionArrowIv, lineDirectionTv, locateFab, postersFab, progressBar, recycler, routeHumanIdTv, routeLogo, routeNameTv, slideArrow, umanoSlidingLayout);
    }
    // Produces the resource name of the failed id so that the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
