/*
 * Binds the autocomplete row layout and exposes only its ConstraintLayout root. bind requires the
 * two TextViews textLeft and textRight, checked in that order, and throws naming the first one it
 * cannot find.
 */
package com.alrofen.transit.lorlazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import resources.IdResources;
import resources.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding para elementos de autocompletado en tiempo real.
 *
 * Layout: autocomplete_realtime.xml
 */
public final class AutocompleteRealtimeBinding implements ViewBinding {
    /**
     * The row root, cast from the view handed to bind; getRoot returns this same instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private AutocompleteRealtimeBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull TextView textLeft,
                                       @NonNull TextView textRight) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutocompleteRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutocompleteRealtimeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflated with attach false so a given parent only supplies layout parameters. The root
        // is then attached by hand, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(LayoutResources.autocompleteRealtime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutocompleteRealtimeBinding bind(@NonNull View rootView) {
        // id records the last lookup so the exception names the missing TextView.
        int id;
        id = IdResources.textLeft;
        TextView textLeft = ViewBindings.findChildViewById(rootView, id);
        if (textLeft != null) {
            id = IdResources.textRight;
            // textRight is looked up only once textLeft has been found; a row missing both reports
            // textLeft.
            TextView textRight = ViewBindings.findChildViewById(rootView, id);
            if (textRight != null) {
                // The cast requires the row root to be a ConstraintLayout, else
                // ClassCastException.
                return new AutocompleteRealtimeBinding(
                    (ConstraintLayout) rootView,
                    textLeft,
                    textRight
                );
            }
        }
        // For example, a row with textLeft but no textRight produces a message naming
        // IdResources.textRight.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
