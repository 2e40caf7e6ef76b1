/*
 * Serves as the typed handle for the activity_marker_full_info_bind layout. It holds final
 * references to the layout's 24 views, which are text inputs, a Spinner, labels, buttons and
 * containers. It also holds two binding variables, a BSVMMarkerInfo model and a View. The getters
 * here read those variables, while the setters are abstract, so a concrete subclass decides how a
 * new value is tracked and when views are refreshed. All static factories delegate to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlarex.spako.R;
import com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo;

public abstract class ActivityMarkerFullInfoBindBinding extends ViewDataBinding {
    @NonNull
    public final EditText additional;
    @NonNull
    public final TextView addressTxt;
    @NonNull
    public final Button cancelBtn;
    @NonNull
    public final TextView coordTxt;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView image;
    @NonNull
    public final EditText latitude;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final EditText longitude;
    @NonNull
    public final EditText markAddress;
    @NonNull
    public final TextView markId;
    @NonNull
    public final EditText markName;
    @NonNull
    public final Spinner markType;
    @NonNull
    public final TextView markTypeSelection;
    @NonNull
    public final TextView markerTypeLabel;
    @NonNull
    public final TextView registerDate;
    @NonNull
    public final Button saveBtn;
    @NonNull
    public final LinearLayout saveBtnL;
    @NonNull
    public final LinearLayout saveButtons;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView9;
    @Bindable
    protected BSVMMarkerInfo mVmMarker;
    @Bindable
    protected View mMvView;

    /**
     * Views arrive sorted by name, and each is assigned once to its final field. A subclass must
     * keep this order, because many parameters share a type, so a swapped pair would still
     * compile.
     */
    protected ActivityMarkerFullInfoBindBinding(Object _bindingComponent, View _root,
            int _localFieldCount, EditText additional, TextView addressTxt, Button cancelBtn,
            TextView coordTxt, View divider, ImageView image, EditText latitude,
            LinearLayout linearLayout2, LinearLayout linearLayout3, EditText longitude,
            EditText markAddress, TextView markId, EditText markName, Spinner markType,
            TextView markTypeSelection, TextView markerTypeLabel, TextView registerDate,
            Button saveBtn, LinearLayout saveBtnL, LinearLayout saveButtons, TextView textView14,
            TextView textView5, TextView textView6, TextView textView9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.additional = additional;
        this.addressTxt = addressTxt;
        this.cancelBtn = cancelBtn;
        this.coordTxt = coordTxt;
        this.divider = divider;
        this.image = image;
        this.latitude = latitude;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.longitude = longitude;
        this.markAddress = markAddress;
        this.markId = markId;
        this.markName = markName;
        this.markType = markType;
        this.markTypeSelection = markTypeSelection;
        this.markerTypeLabel = markerTypeLabel;
        this.registerDate = registerDate;
        this.saveBtn = saveBtn;
        this.saveBtnL = saveBtnL;
        this.saveButtons = saveButtons;
        this.textView14 = textView14;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView9 = textView9;
    }

    /**
     * Abstract: only the concrete class decides whether setting the model registers it for change
     * tracking and requests a rebind.
     */
    public abstract void setVmMarker(@Nullable BSVMMarkerInfo vmMarker);

    @Nullable
    public BSVMMarkerInfo getVmMarker() {
        return mVmMarker;
    }

    /**
     * Same contract as setVmMarker: storing the value and any rebind are left to the subclass.
     */
    public abstract void setMvView(@Nullable View mvView);

    @Nullable
    public View getMvView() {
        return mMvView;
    }

    @NonNull
    public static ActivityMarkerFullInfoBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMarkerFullInfoBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root or root only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityMarkerFullInfoBindBinding>inflateInternal(inflater, R.layout.activity_marker_full_info_bind, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMarkerFullInfoBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMarkerFullInfoBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent: the root view comes back detached with default layout parameters.
        return ViewDataBinding.<ActivityMarkerFullInfoBindBinding>inflateInternal(inflater, R.layout.activity_marker_full_info_bind, null, false, component);
    }

    public static ActivityMarkerFullInfoBindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMarkerFullInfoBindBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Valid only for a view inflated from activity_marker_full_info_bind, because the result
        // is cast to this type.
        return (ActivityMarkerFullInfoBindBinding)bind(component, view, R.layout.activity_marker_full_info_bind);
    }
}
