/*
 * Binds the single map fragment layout and exposes only its ConstraintLayout root. inflate
 * delegates to bind. bind requires a Button and an image view, checked in that order, and throws
 * naming the first one that is missing.
 */
package com.alrofen.transit.lorlazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import resources.IdResources;
import resources.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding para un mapa con su botón en Cercanías.
 *
 * Layout: fragment_lorlazo_map_single.xml
 */
public final class FragmentLorlazoMapSingleBinding implements ViewBinding {
    /**
     * The root cast from the view given to bind and returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Takes the button under scheduleButton and the image under scheduleImage, in the order bind
     * finds them.
     */
    private FragmentLorlazoMapSingleBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull Button fullScreenButton,
                                             @NonNull AppCompatImageView imageView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLorlazoMapSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLorlazoMapSingleBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflated with attach false and added to parent afterwards, which requires a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutResources.fragmentMapSingle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Uses IdResources.scheduleButton and IdResources.scheduleImage, the same ids FragmentLorlazoMapDoubleBinding binds
     * as its right button and right image. Changing either id affects both bindings.
     */
    @NonNull
    public static FragmentLorlazoMapSingleBinding bind(@NonNull View rootView) {
        // id holds the most recent lookup so the exception reports the missing view.
        int id;
        id = IdResources.scheduleButton;
        Button fullScreenButton = ViewBindings.findChildViewById(rootView, id);
        if (fullScreenButton != null) {
            id = IdResources.scheduleImage;
            // Unlike the double binding, which accepts any ImageView here, this lookup needs an
            // AppCompatImageView; a plain ImageView under scheduleImage throws ClassCastException
            // on assignment.
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                // The layout root must be a ConstraintLayout or this cast throws.
                return new FragmentLorlazoMapSingleBinding(
                    (ConstraintLayout) rootView,
                    fullScreenButton,
                    imageView
                );
            }
        }
        // For example, a layout with scheduleButton but no scheduleImage yields a message naming
        // IdResources.scheduleImage.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
