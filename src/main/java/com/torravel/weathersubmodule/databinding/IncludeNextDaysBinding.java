/*
 * Wraps the next-days card include: a RecyclerView and two text views under a MaterialCardView
 * root. bind resolves the three children in order and stops with a NullPointerException at the
 * first missing id. The constructor keeps the list as dataRecyclerView and the title text as
 * nextDaysSummaryTv. The secondary text must be present for bind to succeed but is not kept.
 */
package com.torravel.weathersubmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.IdRes;
import resources.LayoutIds;

public final class IncludeNextDaysBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final RecyclerView dataRecyclerView;

  @NonNull
  public final TextView nextDaysSummaryTv;

  private IncludeNextDaysBinding(@NonNull MaterialCardView root,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull TextView secondaryText) {
    this.root = root;
    this.dataRecyclerView = recyclerView;
    // nextDaysSummaryTv is the view found at IdRes.titleText, not a separate summary id.
    this.nextDaysSummaryTv = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static IncludeNextDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNextDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.includeNextDays, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNextDaysBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // These ids differ from the next-hours include, which binds recyclerView2, titleText2 and
      // secondaryText2 instead.
      id = IdRes.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root has to be a MaterialCardView; another type fails the cast with
      // ClassCastException.
      return new IncludeNextDaysBinding((MaterialCardView) rootView, recyclerView, titleText,
          secondaryText);
    }
    // id holds the id tried last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
