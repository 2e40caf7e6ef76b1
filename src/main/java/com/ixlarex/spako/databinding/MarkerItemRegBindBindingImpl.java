/*
 * Fills a registration-marker row from a BSMarker: serial number, registration date-time, error
 * message, and a state line coloured by the marker's colour code. Setting a marker only sets a
 * dirty bit and requests a rebind; executeBindings then copies every field in one pass. The marker
 * is not observed, so edits to a marker that is already set appear only after setVm or
 * invalidateAll runs again.
 */
package com.ixlarex.spako.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.ixlarex.spako.BR;

public class MarkerItemRegBindBindingImpl extends MarkerItemRegBindBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image, textView7 and name views are found by id into slots 5 to 7; none of them
        // receives a value, not even name.
        sViewsWithIds.put(com.ixlarex.spako.R.id.image, 5);
        sViewsWithIds.put(com.ixlarex.spako.R.id.textView7, 6);
        sViewsWithIds.put(com.ixlarex.spako.R.id.name, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public MarkerItemRegBindBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root, 1 to 4 are the bound text views, and 5 to 7 are the views
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MarkerItemRegBindBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.errorMessage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.regDt.setTag(null);
        this.sn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2; the 0x3 masks in executeBindings match it, so this forces a full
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
        java.lang.String vmStateInfo = null;
        java.lang.String vmErrorMessage = null;
        com.ixlarex.spako.data.models.BSMarker vm = mVm;
        java.lang.String vmSN = null;
        int vmColorCode = 0;
        java.lang.String vmInitDT = null;

        // With only two flags, 0x3 matches any pending work, so every pass copies every field.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null marker leaves every text null and the colour 0.
                if (vm != null) {
                    // read vm.stateInfo
                    vmStateInfo = vm.getStateInfo();
                    // read vm.errorMessage
                    vmErrorMessage = vm.errorMessage;
                    // read vm.sN
                    vmSN = vm.getSN();
                    // read vm.getColorCode()
                    vmColorCode = vm.getColorCode();
                    // read vm.initDT
                    vmInitDT = vm.getInitDT();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.errorMessage, vmErrorMessage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmStateInfo);
            // The colour code is used as an ARGB colour for the state line; the default 0 is fully
            // transparent.
            this.mboundView3.setTextColor(vmColorCode);
            // regDt shows the marker's initDT and sn shows its SN.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.regDt, vmInitDT);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sn, vmSN);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
