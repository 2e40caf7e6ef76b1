/*
 * Binds a marker view model to the full marker-info screen. Text fields show the model's serial,
 * name, coordinates, address, registration date and extra text, and edits in four of those fields
 * flow back into the model through inverse listeners. Each model change sets one bit in
 * mDirtyFlags through onChangeVmMarker, requestRebind schedules executeBindings, and
 * executeBindings reads only the getters and updates only the views whose mask overlaps the dirty
 * bits. Bit 0x1 marks the whole model as replaced and bit 0x400 marks a full rebind, so either one
 * refreshes every block. All flag reads and writes go through synchronized(this).
 */
package com.ixlarex.spako.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixlarex.spako.BR;
import com.ixlarex.spako.R;

/**
 * Concrete binding: the view fields come from the superclass, while this class owns the dirty-bit
 * state, the two-way text listeners and the click listener adapters.
 */
public class ActivityMarkerFullInfoBindBindingImpl extends ActivityMarkerFullInfoBindBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that carry an id but are not tagged
     * for binding. The tagged views fill slots 0 to 11, so these run from 12 to 24, inside the 25
     * slots the public constructor requests.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout2, 12);
        sViewsWithIds.put(R.id.image, 13);
        sViewsWithIds.put(R.id.textView5, 14);
        sViewsWithIds.put(R.id.textView6, 15);
        sViewsWithIds.put(R.id.divider, 16);
        sViewsWithIds.put(R.id.textView9, 17);
        sViewsWithIds.put(R.id.coordTxt, 18);
        sViewsWithIds.put(R.id.linearLayout3, 19);
        sViewsWithIds.put(R.id.addressTxt, 20);
        sViewsWithIds.put(R.id.textView14, 21);
        sViewsWithIds.put(R.id.markerTypeLabel, 22);
        sViewsWithIds.put(R.id.markTypeSelection, 23);
        sViewsWithIds.put(R.id.saveButtons, 24);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private OnClickListenerImpl onSaveClickListener;
    /**
     * Both click adapters are created the first time executeBindings runs with a non-null model.
     * After that they are reused and pointed at the current model with setValue on every later
     * rebind.
     */
    private OnClickListenerImpl1 onCancelClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener additionalTextListener = new android.databinding.InverseBindingListener() {
        // Runs when the user edits the additional field. It reads the field's current text and
        // hands it to setAdditional on the model captured in a local.
        @Override
        public void onChange() {
            // Inverse of vmMarker.additional
            //         is vmMarker.setAdditional((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(additional);
            // localize variables for thread safety
            // vmMarker != null
            boolean vmMarkerJavaLangObjectNull = false;
            // vmMarker
            com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo vmMarker = mVmMarker;

            // With no model bound, the typed text is dropped, and nothing keeps it for a model set
            // later.
            vmMarkerJavaLangObjectNull = (vmMarker) != (null);
            if (vmMarkerJavaLangObjectNull) {
                vmMarker.setAdditional(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as additionalTextListener, but it pushes the markAddress text into setAddress.
     * It is attached to markAddress only when bit 0x400 is set.
     */
    private android.databinding.InverseBindingListener markAddressTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vmMarker.address
            //         is vmMarker.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(markAddress);
            // localize variables for thread safety
            // vmMarker != null
            boolean vmMarkerJavaLangObjectNull = false;
            // vmMarker
            com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo vmMarker = mVmMarker;

            vmMarkerJavaLangObjectNull = (vmMarker) != (null);
            if (vmMarkerJavaLangObjectNull) {
                vmMarker.setAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pushes the markId text into the model's serial through setSn. The same field is filled from
     * getSn when bit 0x4, 0x1 or 0x400 is dirty.
     */
    private android.databinding.InverseBindingListener markIdTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vmMarker.sn
            //         is vmMarker.setSn((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(markId);
            // localize variables for thread safety
            // vmMarker != null
            boolean vmMarkerJavaLangObjectNull = false;
            // vmMarker
            com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo vmMarker = mVmMarker;

            vmMarkerJavaLangObjectNull = (vmMarker) != (null);
            if (vmMarkerJavaLangObjectNull) {
                vmMarker.setSn(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pushes the markName text into setName. executeBindings fills markName from getName when bit
     * 0x20, 0x1 or 0x400 is set.
     */
    private android.databinding.InverseBindingListener markNameTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vmMarker.name
            //         is vmMarker.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(markName);
            // localize variables for thread safety
            // vmMarker != null
            boolean vmMarkerJavaLangObjectNull = false;
            // vmMarker
            com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo vmMarker = mVmMarker;

            vmMarkerJavaLangObjectNull = (vmMarker) != (null);
            if (vmMarkerJavaLangObjectNull) {
                vmMarker.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 25-slot array, putting the tagged views at 0 to 11 and
     * the id-only views at the indexes in sViewsWithIds. mDirtyFlags starts at -1 (every bit set),
     * but the private constructor ends by calling invalidateAll, which resets it to 0x400.
     */
    public ActivityMarkerFullInfoBindBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityMarkerFullInfoBindBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, and slot 0 is the one updateRegistration
        // uses for the model. Each cast must match the view type at that slot, or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            );
        // Each bound view was located through its tag, so the tag is cleared once the view has
        // been found. Slots 12 to 24 were found by id and are not touched.
        this.additional.setTag(null);
        this.cancelBtn.setTag(null);
        this.latitude.setTag(null);
        this.longitude.setTag(null);
        this.markAddress.setTag(null);
        this.markId.setTag(null);
        this.markName.setTag(null);
        this.markType.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.registerDate.setTag(null);
        this.saveBtn.setTag(null);
        this.saveBtnL.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind; the views show no model data until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x400 is enough for a full refresh, because every mask tested in
                // executeBindings includes 0x400. The assignment replaces any pending bits instead
                // of OR-ing into them.
                mDirtyFlags = 0x400L;
        }
        // The rebind is requested after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work, including the lone 0x400 left
            // after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only for the two handled ids; any other id returns false, telling the caller
        // that this binding has no such variable.
        boolean variableSet = true;
        // mvView
        if (BR.mvView == variableId) {
            setMvView((android.view.View) variable);
        }
        // vmMarker
        else if (BR.vmMarker == variableId) {
            setVmMarker((com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMvView(@Nullable android.view.View MvView) {
        // Stores the view and nothing more: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads mMvView, so the screen does not change.
        this.mMvView = MvView;
    }
    @Override
    public void setVmMarker(@Nullable com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo VmMarker) {
        // Moves observer slot 0 to the new model, so property changes on it arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, VmMarker);
        this.mVmMarker = VmMarker;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so replacing the model refreshes every field, both
            // click listeners and both button states.
            mDirtyFlags |= 0x1L;
        }
        // Raises a change for BR.vmMarker, the same id that setVariable routes to setVmMarker.
        notifyPropertyChanged(BR.vmMarker);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other localFieldId falls through and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMarker((com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id from the model to its dirty bit and returns true so a rebind follows; an
     * unknown id marks nothing and returns false. Example: a latitude change (BR.latitude) sets 0x40, and
     * the next executeBindings passes only the 0x441 tests, so it rewrites the latitude field
     * alone. No case exists for additional, so changes to it reach the view only through bit 0x1
     * or 0x400.
     */
    private boolean onChangeVmMarker(com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo VmMarker, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            // Id 0 means every property may have changed, and bit 0x1 covers them all.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // vmMarker.sn
        if (fieldId == BR.sn) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // vmMarker.initDT
        if (fieldId == BR.initDT) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // vmMarker.isReadOnly
        if (fieldId == BR.isReadOnly) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // vmMarker.name
        if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // vmMarker.latitude
        if (fieldId == BR.latitude) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // vmMarker.longitude
        if (fieldId == BR.longitude) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // vmMarker.address
        if (fieldId == BR.address) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // vmMarker.isStartWrite
        if (fieldId == BR.isStartWrite) {
            // isStartWrite controls the save button's colours and enabled state through mask
            // 0x601.
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags, reads from the model only the values whose bits are dirty,
     * then writes only to the views those bits cover. A null model leaves every value at its
     * default: null text, enabled inputs, a visible saveBtnL, a save button in the start colours
     * and enabled, and cleared click listeners.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock means a change that arrives while views are
        // being updated sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vmMarker.latitude
        java.lang.String vmMarkerLatitude = null;
        // vmMarker.sn
        java.lang.String vmMarkerSn = null;
        // vmMarker
        com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo vmMarker = mVmMarker;
        // vmMarker.initDT
        java.lang.String vmMarkerInitDT = null;
        // vmMarker.additional
        java.lang.String vmMarkerAdditional = null;
        // vmMarker::onSaveClick
        android.view.View.OnClickListener vmMarkerOnSaveClick = null;
        // vmMarker::onCancelClick
        android.view.View.OnClickListener vmMarkerOnCancelClick = null;
        // !isStartWrite
        boolean isStartWriteNot = false;
        // !isReadOnly
        boolean isReadOnlyNot = false;
        // vmMarker.address
        java.lang.String vmMarkerAddress = null;
        // isStartWrite
        boolean isStartWrite = false;
        // vmMarker.name
        java.lang.String vmMarkerName = null;
        // isStartWrite ? @android:color/darker_gray : @color/colorBtnStart
        int isStartWriteColorDarker_gray = 0;
        // isReadOnly
        boolean isReadOnly = false;
        // vmMarker.longitude
        java.lang.String vmMarkerLongitude = null;
        // isStartWrite ? @android:color/darker_gray : @color/colorBtnStartBorder
        int isStartWriteColorDarker_grayColorColorBtnStartBorder = 0;
        // isReadOnly ? View.INVISIBLE : View.VISIBLE
        int saveBtnLVisibility = 0;

        // 0x7fd covers bit 0x1, the property bits 0x4 to 0x200, and 0x400, so any pending model
        // change or full rebind enters this block.
        if ((dirtyFlags & 0x7fdL) != 0) {

                if ((dirtyFlags & 0x441L) != 0) {
                    if (vmMarker != null) {
                        // read vmMarker.latitude
                        vmMarkerLatitude = vmMarker.getLatitude();
                    }
                }

                // The additional text and both click adapters depend only on the whole-model or
                // full-rebind bits, because no property id maps to them.
                if ((dirtyFlags & 0x401L) != 0) {
                    if (vmMarker != null) {
                        // read vmMarker.additional
                        vmMarkerAdditional = vmMarker.getAdditional();
                        // read vmMarker::onSaveClick
                        vmMarkerOnSaveClick = (((onSaveClickListener == null) ? (onSaveClickListener = new OnClickListenerImpl()) : onSaveClickListener).setValue(vmMarker));
                        // read vmMarker::onCancelClick
                        vmMarkerOnCancelClick = (((onCancelClickListener == null) ? (onCancelClickListener = new OnClickListenerImpl1()) : onCancelClickListener).setValue(vmMarker));
                    }
                }
                if ((dirtyFlags & 0x405L) != 0) {
                    if (vmMarker != null) {
                        // read vmMarker.sn
                        vmMarkerSn = vmMarker.getSn();
                    }
                }
                if ((dirtyFlags & 0x409L) != 0) {
                    if (vmMarker != null) {
                        // read vmMarker.initDT
                        vmMarkerInitDT = vmMarker.getInitDT();
                    }
                }
                if ((dirtyFlags & 0x501L) != 0) {
                    if (vmMarker != null) {
                        // read vmMarker.address
                        vmMarkerAddress = vmMarker.getAddress();
                    }
                }
                if ((dirtyFlags & 0x421L) != 0) {
                    if (vmMarker != null) {
                        // read vmMarker.name
                        vmMarkerName = vmMarker.getName();
                    }
                }

            // The colours and enabled state are computed even when the model is null; isStartWrite
            // then stays false.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (vmMarker != null) {
                        // read vmMarker.isStartWrite
                        isStartWrite = vmMarker.getIsStartWrite();
                    }

                // These extra bits record which colour branch was taken. They live only in the
                // local dirtyFlags and are never written back to mDirtyFlags.
                if ((dirtyFlags & 0x601L) != 0) {
                    if(isStartWrite) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                }

                // read isStartWrite ? @android:color/darker_gray : @color/colorBtnStart
                isStartWriteColorDarker_gray = isStartWrite ? getColorFromResource(saveBtn, android.R.color.darker_gray) : getColorFromResource(saveBtn, R.color.colorBtnStart);
                // read isStartWrite ? @android:color/darker_gray : @color/colorBtnStartBorder
                isStartWriteColorDarker_grayColorColorBtnStartBorder = isStartWrite ? getColorFromResource(saveBtnL, android.R.color.darker_gray) : getColorFromResource(saveBtnL, R.color.colorBtnStartBorder);
                // read !isStartWrite
                isStartWriteNot = !isStartWrite;
            }
            // Read-only state decides whether the editable inputs are enabled and whether saveBtnL
            // is shown.
            if ((dirtyFlags & 0x411L) != 0) {

                    if (vmMarker != null) {
                        // read vmMarker.isReadOnly
                        isReadOnly = vmMarker.getIsReadOnly();
                    }

                if ((dirtyFlags & 0x411L) != 0) {
                    if(isReadOnly) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                // read !isReadOnly
                isReadOnlyNot = !isReadOnly;
                // read isReadOnly ? View.INVISIBLE : View.VISIBLE
                saveBtnLVisibility = isReadOnly ? View.INVISIBLE : View.VISIBLE;
            }

                // Longitude is read only when bit 0x80, 0x1 or 0x400 is set, mirroring latitude's
                // 0x40.
                if ((dirtyFlags & 0x481L) != 0) {
                    if (vmMarker != null) {
                        // read vmMarker.longitude
                        vmMarkerLongitude = vmMarker.getLongitude();
                    }
                }
        }
        // Read-only mode disables the text inputs and markType and hides saveBtnL while keeping
        // its space in the layout. markId, cancelBtn and saveBtn are not disabled by this block.
        if ((dirtyFlags & 0x411L) != 0) {
            this.additional.setEnabled(isReadOnlyNot);
            this.latitude.setEnabled(isReadOnlyNot);
            this.longitude.setEnabled(isReadOnlyNot);
            this.markAddress.setEnabled(isReadOnlyNot);
            this.markName.setEnabled(isReadOnlyNot);
            this.markType.setEnabled(isReadOnlyNot);
            this.saveBtnL.setVisibility(saveBtnLVisibility);
        }
        // When the model is null, setValue returns null, which clears any click handler left over
        // from the previous model.
        if ((dirtyFlags & 0x401L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.additional, vmMarkerAdditional);
            this.cancelBtn.setOnClickListener(vmMarkerOnCancelClick);
            this.saveBtn.setOnClickListener(vmMarkerOnSaveClick);
        }
        // Text watchers are attached only on a full rebind, so they are set once after
        // construction or invalidateAll rather than on every model change. Each one reports edits
        // through its inverse listener.
        if ((dirtyFlags & 0x400L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.additional, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, additionalTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.markAddress, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, markAddressTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.markId, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, markIdTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.markName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, markNameTextListener);
        }
        // Each field below is rewritten only when its own property bit, the whole-model bit or the
        // full-rebind bit is set.
        if ((dirtyFlags & 0x441L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.latitude, vmMarkerLatitude);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.longitude, vmMarkerLongitude);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.markAddress, vmMarkerAddress);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.markId, vmMarkerSn);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.markName, vmMarkerName);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.registerDate, vmMarkerInitDT);
        }
        // While writing is in progress, the save button turns grey and disabled and its container
        // turns grey. Otherwise both take the start colours and the button is enabled.
        if ((dirtyFlags & 0x601L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.saveBtn, android.databinding.adapters.Converters.convertColorToDrawable(isStartWriteColorDarker_gray));
            this.saveBtn.setEnabled(isStartWriteNot);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.saveBtnL, android.databinding.adapters.Converters.convertColorToDrawable(isStartWriteColorDarker_grayColorColorBtnStartBorder));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; it is replaced on each rebind that sets 0x1 or
         * 0x400.
         */
        private com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo value;
        public OnClickListenerImpl setValue(com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo value) {
            this.value = value;
            // Returns null for a null model, so the button ends up with no listener at all rather
            // than one that holds a null model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the model's onSaveClick.
            this.value.onSaveClick(arg0); 
        }
    }
    /**
     * Same adapter as OnClickListenerImpl but forwards to onCancelClick; cancelBtn uses it.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo value;
        public OnClickListenerImpl1 setValue(com.ixlarex.spako.ui.markerinfo.BSVMMarkerInfo value) {
            this.value = value;
            // Returns null for a null model, so cancelBtn's listener is cleared instead of
            // pointing at nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClick(arg0); 
        }
    }
}
