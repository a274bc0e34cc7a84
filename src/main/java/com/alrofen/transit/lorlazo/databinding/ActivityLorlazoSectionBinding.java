/*
 * Binds the section activity layout and exposes its ConstraintLayout root, the ads FrameLayout and
 * the panel FrameLayout. inflate delegates to bind, which checks five views in this order: ads
 * container, app bar, bottom navigation, panel, toolbar. The first view it fails to find makes it
 * throw, so every returned binding comes from a layout containing all five.
 */
package com.alrofen.transit.lorlazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import resources.IdResources;
import resources.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding Activity para secciones Cercanías.
 *
 * Layout: activity_lorlazo_section.xml
 */
public final class ActivityLorlazoSectionBinding implements ViewBinding {
    /**
     * The bound root, cast from the view handed to bind and returned as is by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    /**
     * Comes from IdResources.panel, which is checked after bottomBar; a missing bottom bar is
     * reported before a missing panel.
     */
    @NonNull
    public final FrameLayout panel;

    private ActivityLorlazoSectionBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull FrameLayout container,
                                           @NonNull AppBarLayout appbar,
                                           @NonNull BottomNavigationView bottomNav,
                                           @NonNull FrameLayout panel,
                                           @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.panel = panel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLorlazoSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLorlazoSectionBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout parameters. The root is
        // attached afterwards, so attachToParent true with a null parent throws on addView.
        View root = inflater.inflate(LayoutResources.activitySection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLorlazoSectionBinding bind(@NonNull View rootView) {
        // id always names the latest lookup. For example, if bottomBar is missing the exception
        // names IdResources.bottomBar, and panel and toolbar are not checked.
        int id;
        id = IdResources.adsContainer;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = IdResources.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar != null) {
                id = IdResources.bottomBar;
                // The view under bottomBar must be a BottomNavigationView; any other type throws
                // ClassCastException on assignment.
                BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
                if (bottomNav != null) {
                    id = IdResources.panel;
                    FrameLayout panel = ViewBindings.findChildViewById(rootView, id);
                    if (panel != null) {
                        id = IdResources.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // rootView must be a ConstraintLayout or the cast throws here, after
                            // all five children have been found.
                            return new ActivityLorlazoSectionBinding(
                                (ConstraintLayout) rootView, container, appbar,
                                bottomNav, panel, toolbar);
                        }
                    }
                }
            }
        }
        // Only a null lookup leads here; the message uses the resource name for the id still held
        // in id.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
