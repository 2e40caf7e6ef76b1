/*
 * Fills one marker-check row from a BSVMMarkerCheck. The row shows the title, check date, address,
 * state text and error message, and the state text is tinted with the model's colour code. The
 * constructor maps the views into a 9-slot array and clears the tags on the views that have
 * bindings. setVm and invalidateAll each set a bit in a dirty-flag word under this object's lock
 * and request a rebind. executeBindings then copies and clears those bits, reads the model once
 * and writes all six view properties whenever either bit was set.
 */
package com.ixlarex.spako.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixlarex.spako.BR;
import com.ixlarex.spako.R;
import com.ixlarex.spako.ui.viewmodels.BSVMMarkerCheck;

public class DocMarkerCheckItemBindBindingImpl extends DocMarkerCheckItemBindBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only these three views are located by id, in slots 6 to 8. Slots 0 to 5 hold the root
        // and the views that receive data, whose tags the constructor clears after mapping.
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.addressTitle, 7);
        sViewsWithIds.put(R.id.lastCheckTitle, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Holds the address text, slot 2. It has no public field.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Holds the state text, slot 4. Its colour also follows the model.
     */
    @NonNull
    private final android.widget.TextView mboundView4;

    public DocMarkerCheckItemBindBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DocMarkerCheckItemBindBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters: addressTitle is slot 7, checkDt is
        // slot 3, errorMessage is slot 5, image is slot 6, lastCheckTitle is slot 8 and name is
        // slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.checkDt.setTag(null);
        this.errorMessage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending bits. For example, setVm followed by
                // invalidateAll leaves 0x2, and since 0x2 & 0x3 is not zero, the next pass still
                // rewrites every view.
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
        // 14 is the id this class uses for vm. Any other id leaves the binding unchanged and
        // returns false. A value of the wrong type fails the cast.
        if (BR.vm == variableId) {
            setVm((BSVMMarkerCheck) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable BSVMMarkerCheck Vm) {
        // The field is written before the flag, so the pass that the flag triggers reads the new
        // model.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 14, the same id that setVariable accepts.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String vmTitle = null;
        int vmColorCode = 0;
        java.lang.String vmCheckDT = null;
        java.lang.String vmStateInfo = null;
        java.lang.String vmErrorMessage = null;
        java.lang.String vmAddress = null;

        // The flags are copied and cleared under the lock, so a setVm call made during this pass
        // sets its bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so the whole pass uses one model even if setVm runs
        // at the same time.
        com.ixlarex.spako.ui.viewmodels.BSVMMarkerCheck vm = mVm;
        // Mask 0x3 combines bit 0 (vm replaced) and bit 1 (full invalidate). Either one means
        // every value is read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, the strings stay null and the colour stays 0. That clears the
                // texts and makes the state text fully transparent.
                if (vm != null) {
                    // read vm.title
                    vmTitle = vm.title;
                    // read vm.getCheckDT()
                    vmCheckDT = vm.getCheckDT();
                    // read vm.getStateInfo()
                    vmStateInfo = vm.getStateInfo();
                    // read vm.errorMessage
                    vmErrorMessage = vm.errorMessage;
                    // read vm.address
                    vmAddress = vm.address;
                    // read vm.getColorCode()
                    vmColorCode = vm.getColorCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.checkDt, vmCheckDT);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.errorMessage, vmErrorMessage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmStateInfo);
            // The colour code is used as a packed ARGB int, so a value with zero alpha makes the
            // text invisible.
            this.mboundView4.setTextColor(vmColorCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, vmTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
        flag mapping end*/
}
