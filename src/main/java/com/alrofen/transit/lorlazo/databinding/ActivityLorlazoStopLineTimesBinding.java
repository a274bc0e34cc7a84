/*
 * Binds the stop-line times activity layout and exposes its ConstraintLayout root and the ads
 * FrameLayout. inflate creates the tree and hands the root to bind. bind verifies nine child views
 * in a fixed order, starting with the ads container and ending with the toolbar. Any absent view
 * makes it throw with that view's resource name, so a built binding guarantees all nine were
 * present.
 */
package com.alrofen.transit.lorlazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import resources.IdResources;
import resources.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding Activity para horarios de parada y línea.
 *
 * Layout: activity_lorlazo_stop_line_times.xml
 */
public final class ActivityLorlazoStopLineTimesBinding implements ViewBinding {
    /**
     * The root view given to bind, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Resolved from IdResources.adsContainer, the first id bind checks.
     */
    @NonNull
    public final FrameLayout container;

    private ActivityLorlazoStopLineTimesBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull FrameLayout container,
                                                  @NonNull AppBarLayout appbar,
                                                  @NonNull FloatingActionButton fab,
                                                  @NonNull ImageView imageView,
                                                  @NonNull LinearLayout linearLayout,
                                                  @NonNull LinearProgressIndicator progress,
                                                  @NonNull FloatingActionButton fab2,
                                                  @NonNull RecyclerView recycler,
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
    public static ActivityLorlazoStopLineTimesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLorlazoStopLineTimesBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // The parent only supplies layout parameters during inflation. The view is attached
        // afterwards when asked, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutResources.activityStopLineTimes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLorlazoStopLineTimesBinding bind(@NonNull View rootView) {
        // id holds the id of the current lookup so the exception reports the first missing view
        // rather than the last one tried.
        int id;
        id = IdResources.adsContainer;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = IdResources.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar != null) {
                // Two FloatingActionButtons are bound: favoriteFab first and refreshFab later. A
                // layout missing both reports favoriteFab.
                id = IdResources.favoriteFab;
                FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
                if (fab != null) {
                    id = IdResources.imageView;
                    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = IdResources.linearLayout;
                        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                        if (linearLayout != null) {
                            // The view under progressBar must be a LinearProgressIndicator; a
                            // plain ProgressBar under that id would throw ClassCastException on
                            // assignment.
                            id = IdResources.progressBar;
                            LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
                            if (progress != null) {
                                id = IdResources.refreshFab;
                                FloatingActionButton fab2 = ViewBindings.findChildViewById(rootView, id);
                                if (fab2 != null) {
                                    // The RecyclerView comes from IdResources.lineTimesRv, checked
                                    // after both buttons and the progress indicator.
                                    id = IdResources.lineTimesRv;
                                    RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
                                    if (recycler != null) {
                                        id = IdResources.toolbar;
                                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            // Built only after all nine lookups return non-null;
                                            // the root cast here throws if the layout root is not
                                            // a ConstraintLayout.
                                            return new ActivityLorlazoStopLineTimesBinding(
                                                (ConstraintLayout) rootView, container, appbar,
                                                fab, imageView, linearLayout, progress,
                                                fab2, recycler, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if imageView and linearLayout exist but progressBar does not, the message
        // names IdResources.progressBar.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
