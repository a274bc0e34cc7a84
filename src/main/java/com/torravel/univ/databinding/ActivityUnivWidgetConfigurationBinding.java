/*
 * Wraps the activity_univ_widget_configuration layout in a typed holder for its root
 * ConstraintLayout and seven child views, including two TextInputLayouts and a ProgressBar.
 * inflate inflates the layout and hands the tree to bind. bind walks a fixed array of ids, fails
 * on the first one it cannot find, and then casts each found view by its position. The order of
 * the ids array and the order of the constructor arguments must stay in step.
 */
package com.torravel.univ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for activity_univ_widget_configuration: widgetSaveBt the save button, widgetNameEt the name
 * field, widgetNameTil its layout, widgetStopAc the stop field, widgetConfigContent the content,
 * widgetConfigLoading the loading view and widgetStopTil the stop field's layout.
 */
public final class ActivityUnivWidgetConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button widgetSaveBt;

  @NonNull
  public final EditText widgetNameEt;

  @NonNull
  public final TextInputLayout widgetNameTil;

  @NonNull
  public final AutoCompleteTextView widgetStopAc;

  @NonNull
  public final LinearLayout widgetConfigContent;

  @NonNull
  public final ProgressBar widgetConfigLoading;

  @NonNull
  public final TextInputLayout widgetStopTil;

  private ActivityUnivWidgetConfigurationBinding(@NonNull ConstraintLayout rootView, @NonNull Button widgetSaveBt,
      @NonNull EditText widgetNameEt, @NonNull TextInputLayout widgetNameTil, @NonNull AutoCompleteTextView widgetStopAc,
      @NonNull LinearLayout widgetConfigContent, @NonNull ProgressBar widgetConfigLoading, @NonNull TextInputLayout widgetStopTil) {
    this.rootView = rootView;
    this.widgetSaveBt = widgetSaveBt;
    this.widgetNameEt = widgetNameEt;
    this.widgetNameTil = widgetNameTil;
    this.widgetStopAc = widgetStopAc;
    this.widgetConfigContent = widgetConfigContent;
    this.widgetConfigLoading = widgetConfigLoading;
    this.widgetStopTil = widgetStopTil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnivWidgetConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets its layout parameters; the
    // optional attach comes next.
    View root = inflater.inflate(R.layout.activity_univ_widget_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnivWidgetConfigurationBinding bind(@NonNull View rootView) {
    // The position of each id here is the index that the return statement casts from. Reordering
    // or inserting an id without updating those casts would hand a view to the wrong field, or
    // raise a ClassCastException.
    int[] ids = {R.id.widgetSaveBt, R.id.widgetNameEt, R.id.widgetNameTil, R.id.widgetStopAc,
        R.id.widgetConfigContent, R.id.widgetConfigLoading, R.id.widgetStopTil};
    View[] views = new View[ids.length];
    // Lookups run in array order and stop at the first miss. For example, if widgetStopAc is
    // absent, the loop throws at n = 3 after finding the first three views, and the ids after it
    // are never checked.
    for (int n = 0; n < ids.length; n++) {
      views[n] = ViewBindings.findChildViewById(rootView, ids[n]);
      if (views[n] == null) {
        // Turns the failing numeric id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(ids[n]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Each cast relies on the view found for ids[n] having the declared widget type. A view of
    // another class under that id fails here rather than during lookup.
    return new ActivityUnivWidgetConfigurationBinding((ConstraintLayout) rootView, (Button) views[0],
        (EditText) views[1], (TextInputLayout) views[2], (AutoCompleteTextView) views[3],
        (LinearLayout) views[4], (ProgressBar) views[5], (TextInputLayout) views[6]);
  }
}
