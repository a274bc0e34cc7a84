/*
 * Binds the real-time widget configuration layout and exposes its ConstraintLayout root and the
 * ads FrameLayout. inflate builds the view tree and delegates to bind. bind checks five views in a
 * fixed order: ads container, app bar, autocomplete text view, text input layout, toolbar. The
 * first one it cannot find ends the chain with a NullPointerException, so a returned binding
 * always comes from a layout containing all five.
 */
package com.alrofen.transit.lorlazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import resources.IdResources;
import resources.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding Activity para configuración de widgets en tiempo real.
 *
 * Layout: activity_lorlazo_real_time_widget_configuration.xml
 */
public final class ActivityLorlazoRealTimeWidgetConfigurationBinding implements ViewBinding {
    /**
     * Holds the inflated root, which bind also passes as the separate root argument; both refer to
     * the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Resolved from IdResources.adsContainer; the first view bind checks, so its absence is
     * reported before any other.
     */
    @NonNull
    public final FrameLayout container;

    private ActivityLorlazoRealTimeWidgetConfigurationBinding(@NonNull ConstraintLayout rootView,
                                                               @NonNull FrameLayout container,
                                                               @NonNull AppBarLayout appbar,
                                                               @NonNull ConstraintLayout root,
                                                               @NonNull AppCompatAutoCompleteTextView autocompleteTextView,
                                                               @NonNull TextInputLayout textInputLayout,
                                                               @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLorlazoRealTimeWidgetConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLorlazoRealTimeWidgetConfigurationBinding inflate(@NonNull LayoutInflater inflater,
                                                                             @Nullable ViewGroup parent,
                                                                             boolean attachToParent) {
        // The layout is inflated without attaching so the parent only provides layout parameters.
        // Attaching afterwards needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutResources.activityWidgetConfiguration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLorlazoRealTimeWidgetConfigurationBinding bind(@NonNull View rootView) {
        // The exception names whatever id was last assigned. For example, if the app bar and
        // autocomplete view exist but stationTil does not, the message names
        // IdResources.stationTil and the toolbar is never looked up.
        int id;
        id = IdResources.adsContainer;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = IdResources.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar != null) {
                // The root is cast once, before the remaining lookups, so a root that is not a
                // ConstraintLayout fails with ClassCastException even when every child view
                // exists.
                ConstraintLayout rootInflated = (ConstraintLayout) rootView;
                // IdResources.statitonActv is the id as declared; renaming it here alone would
                // break the lookup.
                id = IdResources.statitonActv;
                AppCompatAutoCompleteTextView autocompleteTextView = ViewBindings.findChildViewById(rootView, id);
                if (autocompleteTextView != null) {
                    id = IdResources.stationTil;
                    TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
                    if (textInputLayout != null) {
                        id = IdResources.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // rootInflated fills both the rootView and root parameters because the
                            // layout root is itself the ConstraintLayout the constructor asks for.
                            return new ActivityLorlazoRealTimeWidgetConfigurationBinding(
                                rootInflated, container, appbar, rootInflated,
                                autocompleteTextView, textInputLayout, toolbar);
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; id still holds the failing id at this point.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
