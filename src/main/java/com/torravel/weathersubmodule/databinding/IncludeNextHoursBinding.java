/*
 * Wraps the next-hours card include: a RecyclerView and two text views under a MaterialCardView
 * root. inflate produces the root and calls bind, which resolves the three children in order. bind
 * stores the list as dataRecyclerView and the title text as nextHoursSummaryTv, and throws a
 * NullPointerException naming the first id it cannot find. The secondary text is checked for
 * presence but not kept.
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

public final class IncludeNextHoursBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final RecyclerView dataRecyclerView;

  @NonNull
  public final TextView nextHoursSummaryTv;

  private IncludeNextHoursBinding(@NonNull MaterialCardView root,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull TextView secondaryText) {
    this.root = root;
    this.dataRecyclerView = recyclerView;
    // nextHoursSummaryTv is the view found at IdRes.titleText2.
    this.nextHoursSummaryTv = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static IncludeNextHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNextHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; adding it by hand when attachToParent is true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.includeNextHours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNextHoursBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // These are the suffixed ids, so this binding does not collide with the next-days card that
      // uses recyclerView, titleText and secondaryText inside the same fragment.
      id = IdRes.recyclerView2;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.titleText2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.secondaryText2;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // A root of any type other than MaterialCardView makes this cast throw ClassCastException.
      return new IncludeNextHoursBinding((MaterialCardView) rootView, recyclerView, titleText,
          secondaryText);
    }
    // id is the last value assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
