/*
 * Binds the fares fragment layout, whose root is itself a ScrollView. No child lookups happen, so
 * bind succeeds for any non-null ScrollView root.
 */
package com.alrofen.transit.lorlazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.LayoutResources;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

/**
 * Binding para fragment_lorlazo_fares.xml
 */
public final class FragmentLorlazoFaresBinding implements ViewBinding {
    /**
     * The ScrollView root, returned as is by getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * bind passes the same ScrollView as both arguments.
     */
    private FragmentLorlazoFaresBinding(@NonNull ScrollView rootView,
                                             @NonNull ScrollView scrollView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLorlazoFaresBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLorlazoFaresBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflated with attach false and attached afterwards, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(LayoutResources.fragmentFares, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLorlazoFaresBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is "rootView", before
        // the cast.
        Objects.requireNonNull(rootView, "rootView");
        // A root of any type other than ScrollView throws ClassCastException.
        ScrollView scrollView = (ScrollView) rootView;
        return new FragmentLorlazoFaresBinding(scrollView, scrollView);
    }
}
