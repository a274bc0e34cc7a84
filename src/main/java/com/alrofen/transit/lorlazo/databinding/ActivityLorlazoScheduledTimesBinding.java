/*
 * Binds the scheduled-times activity layout and exposes its ConstraintLayout root, the ads
 * FrameLayout and the panel FrameLayout. inflate creates the view tree and passes its root to
 * bind. bind resolves twelve child views one by one, each nested inside the previous check. If any
 * lookup returns null, the chain stops and bind throws with that view's resource name, so a
 * returned binding means the layout holds all twelve views.
 */
package com.alrofen.transit.lorlazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resources.IdResources;
import resources.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding Activity para horarios programados.
 *
 * Layout: activity_lorlazo_scheduled_times.xml
 */
public final class ActivityLorlazoScheduledTimesBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under IdResources.adsContainer; the first lookup bind performs.
     */
    @NonNull
    public final FrameLayout container;

    /**
     * Looked up under IdResources.panel, the fifth lookup; a layout missing the panel fails before
     * any of the three header rows are checked.
     */
    @NonNull
    public final FrameLayout panel;

    private ActivityLorlazoScheduledTimesBinding(@NonNull ConstraintLayout rootView,
                                                   @NonNull FrameLayout container,
                                                   @NonNull AppBarLayout appbar,
                                                   @NonNull FloatingActionButton fab1,
                                                   @NonNull FloatingActionButton fab2,
                                                   @NonNull FrameLayout panel,
                                                   @NonNull LinearLayout line1,
                                                   @NonNull LinearLayout line2,
                                                   @NonNull LinearLayout line3,
                                                   @NonNull ProgressBar progress,
                                                   @NonNull RelativeLayout relative,
                                                   @NonNull RecyclerView recycler,
                                                   @NonNull Toolbar toolbar,
                                                   @NonNull TextView textView) {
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
    public static ActivityLorlazoScheduledTimesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLorlazoScheduledTimesBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        // Inflates with attach false so the parent only contributes layout parameters, then
        // attaches manually. Because of this, passing attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(LayoutResources.activityScheduledTimes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLorlazoScheduledTimesBinding bind(@NonNull View rootView) {
        // id tracks the most recent lookup so the exception can report exactly which view was
        // absent.
        int id;
        id = IdResources.adsContainer;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = IdResources.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar != null) {
                // The first FloatingActionButton bound; its id is fabScroll, and the second one
                // uses favoriteFab.
                id = IdResources.fabScroll;
                FloatingActionButton fab1 = ViewBindings.findChildViewById(rootView, id);
                if (fab1 != null) {
                    id = IdResources.favoriteFab;
                    FloatingActionButton fab2 = ViewBindings.findChildViewById(rootView, id);
                    if (fab2 != null) {
                        id = IdResources.panel;
                        FrameLayout panel = ViewBindings.findChildViewById(rootView, id);
                        if (panel != null) {
                            // The three LinearLayout headers are checked in the order
                            // llHeaderDirectTrip, llHeaderSingleTransfer, llHeaderDoubleTransfer;
                            // a missing single-transfer header is reported even if the
                            // double-transfer header is also missing.
                            id = IdResources.llHeaderDirectTrip;
                            LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
                            if (line1 != null) {
                                id = IdResources.llHeaderSingleTransfer;
                                LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
                                if (line2 != null) {
                                    id = IdResources.llHeaderDoubleTransfer;
                                    LinearLayout line3 = ViewBindings.findChildViewById(rootView, id);
                                    if (line3 != null) {
                                        // A view under routeProgress must be a ProgressBar; a view
                                        // of another type fails the implicit cast with
                                        // ClassCastException, not the null check.
                                        id = IdResources.routeProgress;
                                        ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                                        if (progress != null) {
                                            id = IdResources.listLayout;
                                            RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
                                            if (relative != null) {
                                                // The RecyclerView is checked after its
                                                // RelativeLayout container listLayout, so a layout
                                                // missing both reports listLayout.
                                                id = IdResources.recyclerView;
                                                RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
                                                if (recycler != null) {
                                                    id = IdResources.toolbar;
                                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        // routeHeader is the last lookup; the binding is
                                                        // built only after all twelve checks succeed.
                                                        id = IdResources.routeHeader;
                                                        TextView textView = ViewBindings.findChildViewById(rootView, id);
                                                        if (textView != null) {
                                                            // The root cast happens only here, after every child
                                                            // lookup, so a wrong root type surfaces as
                                                            // ClassCastException only in layouts that contain
                                                            // every required child.
                                                            return new ActivityLorlazoScheduledTimesBinding(
                                                                (ConstraintLayout) rootView, container, appbar,
                                                                fab1, fab2, panel, line1, line2, line3,
                                                                progress, relative, recycler, toolbar, textView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup; for example, a missing toolbar yields a message
        // naming IdResources.toolbar.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
