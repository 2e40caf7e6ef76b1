/*
 * Binds the check fragment's layout to a BSCheckViewModel and a BSVMHandlersListener, feeding
 * view-model values into three RecyclerViews and an included top panel. Setters and observed
 * property changes only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits, calls only the getters whose bits are set, and writes only the matching
 * views. Bit 0x1 marks a replaced or wholly changed view model, 0x2 the handler, 0x4 to 0x20
 * single properties, and 0x40 a full invalidation, so every mask below combines a property bit
 * with 0x1 and 0x40. The included top-panel binding is invalidated, given the lifecycle owner and
 * executed alongside this one.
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

public class FragmentCheckBindingImpl extends FragmentCheckBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen binding slots: view slot 1 holds the top_panel include, and that include's own
        // binding is stored in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"top_panel"},
            new int[] {5},
            new int[] {com.ixlarex.spako.R.layout.top_panel});
        // Views that have ids but no bound expressions go to slots 6 to 13, so mapBindings places
        // them where the superclass constructor expects them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.R.id.tabhost, 6);
        sViewsWithIds.put(android.R.id.tabs, 7);
        sViewsWithIds.put(android.R.id.tabcontent, 8);
        sViewsWithIds.put(R.id.tab1, 9);
        sViewsWithIds.put(R.id.tab2, 10);
        sViewsWithIds.put(R.id.tab3, 11);
        sViewsWithIds.put(R.id.mapView, 12);
        sViewsWithIds.put(R.id.tab4, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.ixlarex.spako.databinding.TopPanelBinding mboundView11;

    /**
     * mapBindings walks the inflated tree once and fills the 14-entry array by slot, and the
     * private constructor then casts each entry into a typed field.
     */
    public FragmentCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, because only the view model is
        // registered, at index 0 in setVm.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (com.google.android.gms.maps.MapView) bindings[12]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TabHost) bindings[6]
            , (android.widget.TabWidget) bindings[7]
            );
        // The layout tags only served to locate these views during mapping, so they are reset to
        // null.
        this.CheckedMarkers.setTag(null);
        this.markersDepartment.setTag(null);
        this.markersEmployee.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slot 5 holds the top panel's binding object rather than a view, and setContainedBinding
        // ties it to this binding's rebinds.
        this.mboundView11 = (com.ixlarex.spako.databinding.TopPanelBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single full-invalidation bit and schedules
        // the first bind.
        invalidateAll();
    }

    /**
     * Sets only 0x40, which every mask in executeBindings includes, so the next pass rereads every
     * value. The included binding keeps its own flags, so it is invalidated separately.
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
     * Reports pending work if either this binding's flags or the top panel's flags are non-zero,
     * and the lock guards only the read of mDirtyFlags.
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
     * false so the caller knows the layout has no such variable. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.ixlarex.spako.ui.check.BSCheckViewModel) variable);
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
     * Moves the observer at local field 0 from the old view model to the new one, so onFieldChange
     * hears its property changes. It then sets 0x1 so every view-model-derived view is rewritten,
     * and those views are cleared if Vm is null.
     */
    @Override
    public void setVm(@Nullable com.ixlarex.spako.ui.check.BSCheckViewModel Vm) {
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * The handler is not observed, so it is only stored and flagged with 0x2, which only the 0x42
     * block in executeBindings reacts to.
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

    /**
     * Forwards the owner so the included top panel runs under the same lifecycle owner as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the view model, is ever registered, so any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.ixlarex.spako.ui.check.BSCheckViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into one bit: 0 sets 0x1 (reread everything), 16 sets 0x4, 18 sets 0x8,
     * 8 sets 0x10 and 4 sets 0x20. Unknown ids return false and schedule nothing. For example, id
     * 18 sets 0x8, which only the 0x49 mask tests, so the next pass only calls getFinishDt and
     * setFinishDt.
     */
    private boolean onChangeVm(com.ixlarex.spako.ui.check.BSCheckViewModel Vm, int fieldId) {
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
        // These locals default to null or false, which is what the flagged views receive when vm
        // is null.
        java.lang.String vmStartDt = null;
        java.lang.String vmNowDt = null;
        com.ixlarex.spako.ui.check.BSCheckViewModel vm = mVm;
        com.ixlarex.spako.util.bindingadapter.BSRecyclerBindingAdapter<com.ixlarex.spako.ui.viewmodels.BSVMMarkerCheck> vmMarkerAdapterChecked = null;
        com.ixlarex.spako.util.bindingadapter.BSRecyclerBindingAdapter<com.ixlarex.spako.ui.viewmodels.BSVMMarkerCheck> vmMarkerAdapterWaitCheckEmployee = null;
        java.lang.String vmFinishDt = null;
        com.ixlarex.spako.ui.base.BSVMHandlersListener vmHandler = mVmHandler;
        java.lang.String vmTaskTitle = null;
        boolean vmIsLoading = false;
        com.ixlarex.spako.util.bindingadapter.BSRecyclerBindingAdapter<com.ixlarex.spako.ui.viewmodels.BSVMMarkerCheck> vmMarkerAdapterWaitCheckDepartment = null;
        boolean vmIsBlocked = false;

        // 0x7d covers every view-model bit (0x1 and 0x4 to 0x40) but not the handler bit 0x2, so a
        // handler-only change calls no getters.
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
            // The adapters, current date and title have no property bit of their own, so they are
            // reread only on 0x1 or 0x40.
            if ((dirtyFlags & 0x41L) != 0) {

                    if (vm != null) {
                        // read vm.getNowDt()
                        vmNowDt = vm.getNowDt();
                        // read vm.markerAdapterChecked
                        vmMarkerAdapterChecked = vm.getMarkerAdapterChecked();
                        // read vm.markerAdapterWaitCheckEmployee
                        vmMarkerAdapterWaitCheckEmployee = vm.getMarkerAdapterWaitCheckEmployee();
                        // read vm.taskTitle
                        vmTaskTitle = vm.getTaskTitle();
                        // read vm.markerAdapterWaitCheckDepartment
                        vmMarkerAdapterWaitCheckDepartment = vm.getMarkerAdapterWaitCheckDepartment();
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
        // For example, a change of BR.startDt leaves dirtyFlags at 0x4. Since 0x4 & 0x41 is
        // 0, the adapters are not reset, and only the 0x45 block updates the start date.
        if ((dirtyFlags & 0x41L) != 0) {

            this.CheckedMarkers.setAdapter(vmMarkerAdapterChecked);
            this.markersDepartment.setAdapter(vmMarkerAdapterWaitCheckDepartment);
            this.markersEmployee.setAdapter(vmMarkerAdapterWaitCheckEmployee);
            this.mboundView11.setNowDt(vmNowDt);
            this.mboundView11.setTaskTitle(vmTaskTitle);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.mboundView11.setStartDt(vmStartDt);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.mboundView11.setFinishDt(vmFinishDt);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.mboundView11.setIsLoading(vmIsLoading);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.mboundView11.setIsBlocked(vmIsBlocked);
        }
        // The handler reaches the top panel on bit 0x2 or a full invalidation, independent of
        // whether vm is null.
        if ((dirtyFlags & 0x42L) != 0) {

            this.mboundView11.setVmHandler(vmHandler);
        }
        // Runs the top panel's pending bindings right after its setters, so its views match this
        // pass.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
