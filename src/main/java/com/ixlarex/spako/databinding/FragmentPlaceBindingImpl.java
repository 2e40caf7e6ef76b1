/*
 * Binds the place fragment's layout to a BSPlaceViewModel and a BSVMHandlersListener. A start
 * button, one marker RecyclerView and an included top panel receive view-model values, and button
 * clicks go to the handler. Setters and observed property changes only set bits in mDirtyFlags and
 * request a rebind, and executeBindings later takes and clears those bits, calls just the flagged
 * getters and writes the matching views. Bit 0x1 marks a replaced or wholly changed view model,
 * 0x2 the handler, 0x4 to 0x20 single properties and 0x40 a full invalidation. A single
 * OnClickListenerImpl is kept and retargeted at the current handler on each pass.
 */
package com.ixlarex.spako.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixlarex.spako.BR;
import com.ixlarex.spako.R;
import com.ixlarex.spako.ui.base.BSVMHandlersListener;

public class FragmentPlaceBindingImpl extends FragmentPlaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots: view slot 1 holds the top_panel include, and that include's own
        // binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"top_panel"},
            new int[] {4},
            new int[] {com.ixlarex.spako.R.layout.top_panel});
        // Views with ids but no expressions are placed in slots 5 to 9 for the superclass
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.R.id.tabhost, 5);
        sViewsWithIds.put(android.R.id.tabs, 6);
        sViewsWithIds.put(android.R.id.tabcontent, 7);
        sViewsWithIds.put(R.id.tab1, 8);
        sViewsWithIds.put(R.id.tab2, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.ixlarex.spako.databinding.TopPanelBinding mboundView11;
    // listeners
    @Nullable
    private FragmentPlaceBindingImpl.OnClickListenerImpl mVmHandlerOnBtnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated tree once and fills the 10 slots, which the private
     * constructor casts into typed fields.
     */
    public FragmentPlaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPlaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is only one observable local field: the view model, registered at index 0 by
        // setVm.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TabHost) bindings[5]
            , (android.widget.TabWidget) bindings[6]
            );
        this.btnStartPlace.setTag(null);
        this.markersPlace.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slot 4 holds the top panel's binding object, and setContainedBinding ties its rebinds to
        // this one.
        this.mboundView11 = (com.ixlarex.spako.databinding.TopPanelBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Turns the all-ones initial flags into the single bit 0x40 and schedules the first full
        // bind.
        invalidateAll();
    }

    /**
     * Bit 0x40 is in every mask in executeBindings, so a full invalidation rereads every value and
     * rebuilds the click listener. The included binding keeps its own flags and is invalidated
     * separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding or the included top panel still has dirty bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * BR.vm routes to setVm and BR.vmHandler to setVmHandler. Any other id changes nothing and returns
     * false. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.ixlarex.spako.ui.place.BSPlaceViewModel) variable);
        }
        else if (BR.vmHandler == variableId) {
            setVmHandler((com.ixlarex.spako.ui.base.BSVMHandlersListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves the observer at local field 0 from the old view model to the new one. It then sets 0x1
     * so all view-model views are rewritten, and they are cleared if Vm is null.
     */
    @Override
    public void setVm(@Nullable com.ixlarex.spako.ui.place.BSPlaceViewModel Vm) {
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * The handler is not observed, so it is stored and flagged with 0x2, which only the two 0x42
     * blocks in executeBindings react to.
     */
    @Override
    public void setVmHandler(@Nullable com.ixlarex.spako.ui.base.BSVMHandlersListener VmHandler) {
        this.mVmHandler = VmHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vmHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the view model, is registered, so any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.ixlarex.spako.ui.place.BSPlaceViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into one bit: 0 sets 0x1 (reread everything), 16 sets 0x4, 18 sets 0x8,
     * 8 sets 0x10 and 4 sets 0x20. Unknown ids return false and schedule nothing. For example, id
     * 8 sets 0x10, which only the 0x51 mask tests, so the next pass only calls getIsLoading and
     * updates the button and the panel from it.
     */
    private boolean onChangeVm(com.ixlarex.spako.ui.place.BSPlaceViewModel Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.startDt) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.finishDt) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.isLoading) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.isBlocked) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing under the lock means bits set while views are being written
        // start another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The null and false defaults are what the views receive when vm or vmHandler is null.
        java.lang.String vmStartDt = null;
        com.ixlarex.spako.ui.place.BSPlaceViewModel vm = mVm;
        boolean vmIsLoading = false;
        java.lang.String vmNowDt = null;
        java.lang.String vmFinishDt = null;
        com.ixlarex.spako.ui.base.BSVMHandlersListener vmHandler = mVmHandler;
        com.ixlarex.spako.util.bindingadapter.BSRecyclerBindingAdapter<com.ixlarex.spako.data.models.BSMarker> vmMarkerAdapterPlace = null;
        java.lang.String vmTaskTitle = null;
        android.view.View.OnClickListener vmHandlerOnBtnClickAndroidViewViewOnClickListener = null;
        boolean vmIsBlocked = false;

        // 0x7d covers all view-model bits but excludes the handler bit 0x2, so a handler-only
        // change calls no getters.
        if ((dirtyFlags & 0x7dL) != 0) {


            if ((dirtyFlags & 0x51L) != 0) {

                    if (vm != null) {
                        // read vm.isLoading
                        vmIsLoading = vm.getIsLoading();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (vm != null) {
                        // read vm.startDt
                        vmStartDt = vm.getStartDt();
                    }
            }
            // The adapter, current date and title have no property bit of their own, so they are
            // reread only on 0x1 or 0x40.
            if ((dirtyFlags & 0x41L) != 0) {

                    if (vm != null) {
                        // read vm.getNowDt()
                        vmNowDt = vm.getNowDt();
                        // read vm.markerAdapterPlace
                        vmMarkerAdapterPlace = vm.getMarkerAdapterPlace();
                        // read vm.taskTitle
                        vmTaskTitle = vm.getTaskTitle();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (vm != null) {
                        // read vm.finishDt
                        vmFinishDt = vm.getFinishDt();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (vm != null) {
                        // read vm.isBlocked
                        vmIsBlocked = vm.getIsBlocked();
                    }
            }
        }
        // The cached listener is created once and then retargeted with setValue. With a null
        // handler the local stays null, so the button's click listener is removed below.
        if ((dirtyFlags & 0x42L) != 0) {

            if (vmHandler != null) {
                if (mVmHandlerOnBtnClickAndroidViewViewOnClickListener == null) {
                    mVmHandlerOnBtnClickAndroidViewViewOnClickListener = new FragmentPlaceBindingImpl.OnClickListenerImpl();
                }
                vmHandlerOnBtnClickAndroidViewViewOnClickListener = mVmHandlerOnBtnClickAndroidViewViewOnClickListener.setValue(vmHandler);
            }
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.btnStartPlace.setEnabled(vmIsLoading);
            this.mboundView11.setIsLoading(vmIsLoading);
        }
        // The listener and the handler change together, so both are written under the same 0x42
        // mask.
        if ((dirtyFlags & 0x42L) != 0) {

            this.btnStartPlace.setOnClickListener(vmHandlerOnBtnClickAndroidViewViewOnClickListener);
            this.mboundView11.setVmHandler(vmHandler);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.markersPlace.setAdapter(vmMarkerAdapterPlace);
            this.mboundView11.setNowDt(vmNowDt);
            this.mboundView11.setTaskTitle(vmTaskTitle);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.mboundView11.setStartDt(vmStartDt);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.mboundView11.setFinishDt(vmFinishDt);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.mboundView11.setIsBlocked(vmIsBlocked);
        }
        // Flushes the top panel's pending bindings right after its setters ran in this pass.
        executeBindingsOn(mboundView11);
    }
    // forwards button clicks to the bound handler
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the handler that clicks are forwarded to, and it is assigned only through
         * setValue.
         */
        private BSVMHandlersListener value;
        /**
         * Returns this only for a non-null handler and null otherwise. The caller installs the
         * result directly, so a listener is installed only when it has a handler to call.
         */
        public OnClickListenerImpl setValue(BSVMHandlersListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view itself through to the handler's onBtnClick.
            this.value.onBtnClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
