/*
 * Declares the views of the marker_item_place_bind layout and the BSMarker they show. It also
 * offers static factories that inflate that layout or attach to a view already inflated from it; a
 * subclass supplies setVm and the binding logic. The overloads without a component pass
 * DataBindingUtil's default component, while the deprecated overloads take the component
 * explicitly.
 */
package com.ixlarex.spako.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlarex.spako.R;
import com.ixlarex.spako.data.models.BSMarker;

public abstract class MarkerItemPlaceBindBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;
    @NonNull
    public final TextView errorMessage;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView itemAddressTitle;
    @NonNull
    public final TextView latitude;
    @NonNull
    public final TextView longitude;
    @NonNull
    public final TextView name;
    /**
     * Written by the subclass's setVm and read by getVm; it stays null until a marker is set.
     */
    @Bindable
    protected BSMarker mVm;

    /**
     * The subclass passes views it located in the inflated layout. The count is the number of
     * observable fields the subclass registers.
     */
    protected MarkerItemPlaceBindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView address, TextView errorMessage, ImageView image, TextView itemAddressTitle
        , TextView latitude, TextView longitude, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.errorMessage = errorMessage;
        this.image = image;
        this.itemAddressTitle = itemAddressTitle;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }
    public abstract void setVm(@Nullable BSMarker Vm);
    @Nullable
    public BSMarker getVm() {
        return mVm;
    }

    @NonNull
    public static MarkerItemPlaceBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MarkerItemPlaceBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.marker_item_place_bind and attaches it to root only when attachToRoot
        // is true. The cast relies on that layout producing this binding type.
        return ViewDataBinding.<MarkerItemPlaceBindBinding>inflateInternal(inflater, R.layout.marker_item_place_bind, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MarkerItemPlaceBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MarkerItemPlaceBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the caller must add the returned root view itself.
        return ViewDataBinding.<MarkerItemPlaceBindBinding>inflateInternal(inflater, R.layout.marker_item_place_bind, null, false, bindingComponent);
    }
    @NonNull
    public static MarkerItemPlaceBindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MarkerItemPlaceBindBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds to a view already inflated from the same layout instead of inflating a new one.
        return (MarkerItemPlaceBindBinding)bind(bindingComponent, view, R.layout.marker_item_place_bind);
    }
}
