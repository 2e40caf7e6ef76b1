/*
 * Fills a place-marker row from a BSMarker: name, address, error message, latitude and longitude
 * as "N: " and "E: " text, and a state line coloured by the marker's colour code. Setting a marker
 * only sets a dirty bit and requests a rebind; executeBindings then copies every field in one
 * pass. The marker is not observed, so edits to a marker that is already set appear only after
 * setVm or invalidateAll runs again.
 */
package com.ixlarex.spako.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.ixlarex.spako.BR;

public class MarkerItemPlaceBindBindingImpl extends MarkerItemPlaceBindBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This row has no included layouts.
        sIncludes = null;
        // The image and title views are found by id into slots 7 and 8; no value is bound to
        // either of them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixlarex.spako.R.id.image, 7);
        sViewsWithIds.put(com.ixlarex.spako.R.id.itemAddressTitle, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;

    public MarkerItemPlaceBindBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 to 6 are the bound text views, and 7 and 8 are the views
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MarkerItemPlaceBindBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.address.setTag(null);
        this.errorMessage.setTag(null);
        this.latitude.setTag(null);
        this.longitude.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2; both masks in executeBindings are 0x3, so this forces a full
                // copy.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.vm returns false.
        if (BR.vm == variableId) {
            setVm((com.ixlarex.spako.data.models.BSMarker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.ixlarex.spako.data.models.BSMarker Vm) {
        // The marker is stored without registering for change notifications.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmAddress = null;
        java.lang.String vmStateInfo = null;
        java.lang.String vmErrorMessage = null;
        double vmLatitudeJavaLangDouble = 0.0;
        java.lang.String stringFormatVmLatitude = null;
        java.lang.String vmName = null;
        double vmLongitudeJavaLangDouble = 0.0;
        java.lang.String stringFormatVmLongitude = null;
        int vmColorCode = 0;
        com.ixlarex.spako.data.models.BSMarker vm = mVm;

        // With only two flags, 0x3 matches any pending work, so every pass copies every field.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null marker leaves the texts null, both coordinates 0.0 and the colour 0. The
                // coordinates are still formatted, so the row then shows "N: 0.0" and "E: 0.0"; a
                // latitude of 54.5 gives "N: 54.5".
                if (vm != null) {
                    // read vm.Address
                    vmAddress = vm.Address;
                    // read vm.stateInfo
                    vmStateInfo = vm.getStateInfo();
                    // read vm.errorMessage
                    vmErrorMessage = vm.errorMessage;
                    // read vm.latitude
                    vmLatitudeJavaLangDouble = vm.getLatitude();
                    // read vm.Name
                    vmName = vm.Name;
                    // read vm.longitude
                    vmLongitudeJavaLangDouble = vm.getLongitude();
                    // read vm.getColorCode()
                    vmColorCode = vm.getColorCode();
                }

                // read String.format("N: %s", vm.latitude)
                stringFormatVmLatitude = java.lang.String.format("N: %s", vmLatitudeJavaLangDouble);
                // read String.format("E: %s", vm.longitude)
                stringFormatVmLongitude = java.lang.String.format("E: %s", vmLongitudeJavaLangDouble);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.address, vmAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.errorMessage, vmErrorMessage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.latitude, stringFormatVmLatitude);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.longitude, stringFormatVmLongitude);
            // mboundView5 shows the marker's stateInfo.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmStateInfo);
            // The colour code is used as an ARGB colour; the default 0 used when there is no
            // marker is fully transparent.
            this.mboundView5.setTextColor(vmColorCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, vmName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
