/*
 * Gives the full-screen map activity typed access to its inflated layout, exposing the
 * ConstraintLayout root and the ads FrameLayout. Both inflate overloads inflate the layout and
 * pass its root to bind. bind first finds the ads container, then the SubsamplingScaleImageView,
 * and throws if either is missing. A binding therefore exists only for a layout that holds both
 * views.
 */
package com.alrofen.transit.lorlazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import resources.IdResources;
import resources.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding Activity para pantalla completa con mapa.
 *
 * Layout: activity_lorlazo_full_screen_map.xml
 */
public final class ActivityLorlazoFullScreenMapBinding implements ViewBinding {
    /**
     * Always the view bind received, cast to ConstraintLayout; getRoot hands back this same
     * instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view found under IdResources.adsContainer, never null once bind has returned.
     */
    @NonNull
    public final FrameLayout container;

    private ActivityLorlazoFullScreenMapBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull FrameLayout container,
                                                 @NonNull SubsamplingScaleImageView subsamplingView) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLorlazoFullScreenMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLorlazoFullScreenMapBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // The parent, when given, only supplies layout parameters because attach is false here.
        // The root is then added by hand, so a null parent with attachToParent true fails on
        // addView.
        View root = inflater.inflate(LayoutResources.activity_lorlazo_full_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLorlazoFullScreenMapBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so the exception names the first view that is
        // missing. For example, with the ads container present but the scale image view absent,
        // the message names IdResources.scale_image_view.
        int id;
        id = IdResources.adsContainer;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = IdResources.scale_image_view;
            SubsamplingScaleImageView subsamplingView = ViewBindings.findChildViewById(rootView, id);
            if (subsamplingView != null) {
                // The cast requires the layout root to be a ConstraintLayout; any other root type
                // throws ClassCastException here.
                return new ActivityLorlazoFullScreenMapBinding((ConstraintLayout) rootView, container, subsamplingView);
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
