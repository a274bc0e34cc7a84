/*
 * Binds the date-picker dialog layout and exposes its RelativeLayout root. inflate delegates to
 * bind. bind requires a Spinner under datesSp and throws naming that id if it is absent.
 */
package com.alrofen.transit.lorlazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.IdResources;
import resources.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding para el diálogo de selección de fecha.
 *
 * Layout: dialog_lorlazo_date_picker.xml
 */
public final class DialogLorlazoDatePickerBinding implements ViewBinding {
    /**
     * The dialog root, cast from the view given to bind and returned unchanged by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    private DialogLorlazoDatePickerBinding(@NonNull RelativeLayout rootView,
                                             @NonNull Spinner spinner) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLorlazoDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLorlazoDatePickerBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // The layout used is LayoutResources.scheduleDialog. Attaching afterwards needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutResources.scheduleDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLorlazoDatePickerBinding bind(@NonNull View rootView) {
        // The single lookup; a view under datesSp that is not a Spinner throws ClassCastException
        // here, not the null check below.
        int id = IdResources.datesSp;
        Spinner spinner = ViewBindings.findChildViewById(rootView, id);

        // A null result means no view with datesSp was found, and the message reports its resource
        // name.
        if (spinner == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root must be a RelativeLayout or this cast throws.
        return new DialogLorlazoDatePickerBinding(
            (RelativeLayout) rootView,
            spinner
        );
    }
}
