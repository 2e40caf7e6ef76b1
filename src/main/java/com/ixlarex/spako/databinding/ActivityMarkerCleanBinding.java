/*
 * Serves as the typed handle for the activity_marker_clean layout. It exposes the layout's exit
 * button and container as final fields, set once by a subclass constructor. It has no binding
 * variables. The inflate overloads go to ViewDataBinding.inflateInternal with that layout id and
 * the bind overloads to ViewDataBinding.bind, and the forms without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.ixlarex.spako.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixlarex.spako.R;

public abstract class ActivityMarkerCleanBinding extends ViewDataBinding {
    @NonNull
    public final Button cleanExitBtn;
    @NonNull
    public final LinearLayout markerCleanLayout;

    /**
     * _localFieldCount is handed straight to the base class; the two views arrive already cast by
     * the caller.
     */
    protected ActivityMarkerCleanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button cleanExitBtn, LinearLayout markerCleanLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cleanExitBtn = cleanExitBtn;
        this.markerCleanLayout = markerCleanLayout;
    }

    @NonNull
    public static ActivityMarkerCleanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMarkerCleanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated tree is
        // not added to it.
        return ViewDataBinding.<ActivityMarkerCleanBinding>inflateInternal(inflater, R.layout.activity_marker_clean, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMarkerCleanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMarkerCleanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the layout is not attached and gets default layout
        // parameters.
        return ViewDataBinding.<ActivityMarkerCleanBinding>inflateInternal(inflater, R.layout.activity_marker_clean, null, false, component);
    }

    public static ActivityMarkerCleanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMarkerCleanBinding bind(@NonNull View view, @Nullable Object component) {
        // The given view must belong to activity_marker_clean for the cast to this type to
        // succeed.
        return (ActivityMarkerCleanBinding)bind(component, view, R.layout.activity_marker_clean);
    }
}
