/*
 * Validates and wraps the medium variant of the mini widget layout, inflating
 * LayoutIds.includeMiniWidgetMedium. It resolves the same nine child ids in the same order as
 * IncludeMiniWidgetBinding. inflate creates the root and calls bind, which requires every child to
 * be present and then builds a binding that stores only the ConstraintLayout root. The first
 * absent id ends bind with a NullPointerException carrying its resource name.
 */
package com.torravel.weathersubmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class IncludeMiniWidgetMediumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Keeps only root; the remaining arguments, including rootLayout, which is the same view as
   * root, just receive what bind resolved.
   */
  private IncludeMiniWidgetMediumBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView temperatureText, @NonNull Guideline guideline,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView labelText,
      @NonNull ImageView thirdIcon, @NonNull AppCompatTextView unitText,
      @NonNull ImageView fourthIcon, @NonNull ConstraintLayout rootLayout) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IncludeMiniWidgetMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMiniWidgetMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps parent for layout params only; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(LayoutIds.includeMiniWidgetMedium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMiniWidgetMediumBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // If temperatureText is absent nothing else is checked; id stays IdRes.temperatureText and
      // that name is thrown.
      id = IdRes.temperatureText;
      AppCompatTextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = IdRes.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = IdRes.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = IdRes.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // valueText, labelText and unitText share one type, yet each missing one is reported by its
      // own name because id is reassigned before every lookup.
      id = IdRes.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = IdRes.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = IdRes.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = IdRes.unitText;
      AppCompatTextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = IdRes.fourthIcon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      // Same object as rootView; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new IncludeMiniWidgetMediumBinding((ConstraintLayout) rootView, temperatureText,
          guideline, firstIcon, secondIcon, valueText, labelText, thirdIcon, unitText, fourthIcon,
          rootLayout);
    }
    // Reached only via break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
