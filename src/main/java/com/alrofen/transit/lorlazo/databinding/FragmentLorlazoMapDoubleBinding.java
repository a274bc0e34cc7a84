/*
 * Binds the double map fragment layout and exposes only its ConstraintLayout root. inflate
 * delegates to bind. bind checks five views in order: the left button and image, the right button
 * and image, and the guideline. Any view it does not find makes it throw with that view's resource
 * name.
 */
package com.alrofen.transit.lorlazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import resources.IdResources;
import resources.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding para mapa doble: dos imágenes, cada una con su botón.
 *
 * Layout: fragment_lorlazo_map_double.xml
 */
public final class FragmentLorlazoMapDoubleBinding implements ViewBinding {
    /**
     * The root cast from the view handed to bind; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The left pair uses the deviation ids and the right pair the schedule ids, matching the order
     * bind looks them up.
     */
    private FragmentLorlazoMapDoubleBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull Button button1Left,
                                             @NonNull ImageView imageView1Left,
                                             @NonNull Button button2Right,
                                             @NonNull ImageView imageView2Right,
                                             @NonNull Guideline guideline) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLorlazoMapDoubleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLorlazoMapDoubleBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // The parent only supplies layout parameters during inflation. Attaching afterwards needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutResources.fragmentMapDouble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLorlazoMapDoubleBinding bind(@NonNull View rootView) {
        // id always holds the id being checked, so the exception names the first missing view.
        int id;
        // The left side comes first, so a layout missing both deviationButton and scheduleButton
        // reports deviationButton.
        id = IdResources.deviationButton;
        Button button1Left = ViewBindings.findChildViewById(rootView, id);
        if (button1Left != null) {
            id = IdResources.deviationImage;
            ImageView imageView1Left = ViewBindings.findChildViewById(rootView, id);
            if (imageView1Left != null) {
                // These two schedule ids are the same ones FragmentLorlazoMapSingleBinding binds.
                id = IdResources.scheduleButton;
                Button button2Right = ViewBindings.findChildViewById(rootView, id);
                if (button2Right != null) {
                    id = IdResources.scheduleImage;
                    ImageView imageView2Right = ViewBindings.findChildViewById(rootView, id);
                    if (imageView2Right != null) {
                        // The view under mapsGuideline must be a Guideline; it is checked last.
                        id = IdResources.mapsGuideline;
                        Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                        if (guideline != null) {
                            // The root cast to ConstraintLayout happens only after all five
                            // lookups succeed.
                            return new FragmentLorlazoMapDoubleBinding(
                                (ConstraintLayout) rootView, button1Left, imageView1Left,
                                button2Right, imageView2Right, guideline);
                        }
                    }
                }
            }
        }
        // For example, with both buttons and both images present but no mapsGuideline, the message
        // names IdResources.mapsGuideline.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
