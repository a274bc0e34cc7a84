/*
 * Checks that the mini widget layout contains all nine expected children and wraps its
 * ConstraintLayout root. bind looks up a temperature text, a guideline, four icons and three more
 * text views in a fixed order, then passes them with the root to the constructor. The constructor
 * keeps only the root, so callers reach the children through getRoot. The first missing id ends
 * the search and is named in a NullPointerException.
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

public final class IncludeMiniWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Only root is stored; the other ten arguments let bind pass every resolved view, and rootLayout
   * is the same object as root.
   */
  private IncludeMiniWidgetBinding(@NonNull ConstraintLayout root,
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
  public static IncludeMiniWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMiniWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; attaching by hand requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.includeMiniWidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMiniWidgetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Checks run from temperatureText to fourthIcon; e.g. a layout lacking only unitText passes
      // the first seven checks and reports the name of IdRes.unitText.
      id = IdRes.temperatureText;
      AppCompatTextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      // A Guideline is a ConstraintLayout helper view, but it must still be found under
      // IdRes.guideline for bind to succeed.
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

      // rootLayout is rootView cast again, so it and the first constructor argument are one
      // object; both casts throw ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new IncludeMiniWidgetBinding((ConstraintLayout) rootView, temperatureText, guideline,
          firstIcon, secondIcon, valueText, labelText, thirdIcon, unitText, fourthIcon, rootLayout);
    }
    // id is the last one set before the break, which is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
