/*
 * Binds a registration screen to a BSRegisterViewModel and a BSVMHandlersListener. It pushes the
 * model's date strings, task title, loading state and blocked state into an included top_panel
 * binding, and puts the model's two marker adapters into two RecyclerViews. Setters and
 * property-change callbacks only set bits in mDirtyFlags and request a rebind; executeBindings
 * later takes and clears those bits and refreshes just the views whose bits are set. The view
 * model is observed under local field 0, but the handler is not observed. The included binding is
 * invalidated, checked for pending work, given the lifecycle owner and executed along with this
 * one.
 */
package com.ixlarex.spako.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.ixlarex.spako.BR;

public class FragmentRegisterBindingImpl extends FragmentRegisterBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sets up ten binding slots; slot 1, the LinearLayout, holds the included top_panel
        // layout, whose binding is stored in slot 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"top_panel"},
            new int[] {4},
            new int[] {com.ixlarex.spako.R.layout.top_panel});
        // Views found by resource id rather than by binding tag land in slots 5 to 9, which the
        // constructor passes to the superclass as the tab host, tab widget, tab content and two
        // tab pages.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.R.id.tabhost, 5);
        sViewsWithIds.put(android.R.id.tabs, 6);
        sViewsWithIds.put(android.R.id.tabcontent, 7);
        sViewsWithIds.put(com.ixlarex.spako.R.id.tab1, 8);
        sViewsWithIds.put(com.ixlarex.spako.R.id.tab2, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.ixlarex.spako.databinding.TopPanelBinding topPanel;

    public FragmentRegisterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a ten-element array at the slot
        // indices declared in sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only the view model, registered as field
        // 0 in setVm, uses it. Slots 2 and 3 become markersNow and markers.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TabHost) bindings[5]
            , (android.widget.TabWidget) bindings[6]
            );
        // Clears the tag that was used to locate this view during mapping.
        this.markers.setTag(null);
        this.markersNow.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.topPanel = (com.ixlarex.spako.databinding.TopPanelBinding) bindings[4];
        // Makes topPanel a child of this binding.
        setContainedBinding(this.topPanel);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x40 alone is enough to force every branch in
                // executeBindings, because every mask there includes 0x40.
                mDirtyFlags = 0x40L;
        }
        // The included binding is invalidated too, so its own views refresh when executeBindingsOn
        // runs.
        topPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in topPanel counts as pending work for this binding.
        if (topPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is refused with false, so the caller can tell that the variable does not
        // belong to this layout.
        if (BR.vm == variableId) {
            setVm((com.ixlarex.spako.ui.register.BSRegisterViewModel) variable);
        }
        else if (BR.vmHandler == variableId) {
            setVmHandler((com.ixlarex.spako.ui.base.BSVMHandlersListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.ixlarex.spako.ui.register.BSRegisterViewModel Vm) {
        // Stops listening to the previous model and listens to the new one under local field 0, so
        // its property notifications reach onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 reruns every model-dependent branch in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setVmHandler(@Nullable com.ixlarex.spako.ui.base.BSVMHandlersListener VmHandler) {
        // The handler is not registered for change observation, so bit 0x2 is set only when a new
        // handler is passed here.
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
        // Forwards the owner so the included binding uses the same lifecycle owner.
        this.topPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 is registered, so any other id reports no change.
                return onChangeVm((com.ixlarex.spako.ui.register.BSRegisterViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.ixlarex.spako.ui.register.BSRegisterViewModel vm, int fieldId) {
        // BR._all treats the whole model as changed and sets the same bit as a new model. Other
        // ids map to single properties: startDt (0x4), finishDt (0x8), isLoading (0x10) and
        // isBlocked (0x20). Unknown ids return false and leave the flags alone.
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
        // The snapshot and the clear happen under one lock, so a setter running during the pass
        // sets fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmIsLoading = false;
        java.lang.String vmStartDt = null;
        java.lang.String vmTaskTitle = null;
        com.ixlarex.spako.util.bindingadapter.BSRecyclerBindingAdapter<com.ixlarex.spako.data.models.BSMarker> vmMarkerAdapterNow = null;
        java.lang.String vmNowDt = null;
        com.ixlarex.spako.ui.register.BSRegisterViewModel vm = mVm;
        com.ixlarex.spako.util.bindingadapter.BSRecyclerBindingAdapter<com.ixlarex.spako.data.models.BSMarker> vmMarkerAdapterPrevious = null;
        com.ixlarex.spako.ui.base.BSVMHandlersListener vmHandler = mVmHandler;
        java.lang.String vmFinishDt = null;
        boolean vmIsBlocked = false;

        // 0x7d covers every bit except 0x2, so a pass caused only by a new handler skips all model
        // reads.
        if ((dirtyFlags & 0x7dL) != 0) {

            // Example: an isLoading notification sets 0x10. Since 0x10 & 0x51 is nonzero while its
            // AND with 0x45, 0x41, 0x49 and 0x61 is zero, only isLoading is read here and only
            // topPanel.setIsLoading runs below.
            if ((dirtyFlags & 0x51L) != 0) {

                // With a null model the locals keep their defaults, so the views receive false and
                // null.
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
            // The title, the now-date and both adapters depend only on bits 0x1 and 0x40. A change
            // to them reaches the views only when the model is replaced, notified with field 0, or
            // everything is invalidated.
            if ((dirtyFlags & 0x41L) != 0) {

                if (vm != null) {
                    // read vm.taskTitle
                    vmTaskTitle = vm.getTaskTitle();
                    // read vm.markerAdapterNow
                    vmMarkerAdapterNow = vm.getMarkerAdapterNow();
                    // read vm.nowDt
                    vmNowDt = vm.getNowDt();
                    // read vm.markerAdapterPrevious
                    vmMarkerAdapterPrevious = vm.getMarkerAdapterPrevious();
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
        if ((dirtyFlags & 0x41L) != 0) {

            // The previous markers go to the markers list and the current ones to markersNow.
            this.markers.setAdapter(vmMarkerAdapterPrevious);
            this.markersNow.setAdapter(vmMarkerAdapterNow);
            this.topPanel.setNowDt(vmNowDt);
            this.topPanel.setTaskTitle(vmTaskTitle);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.topPanel.setStartDt(vmStartDt);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.topPanel.setFinishDt(vmFinishDt);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.topPanel.setIsLoading(vmIsLoading);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.topPanel.setIsBlocked(vmIsBlocked);
        }
        // 0x42 covers either a new handler or a full invalidation.
        if ((dirtyFlags & 0x42L) != 0) {

            this.topPanel.setVmHandler(vmHandler);
        }
        // Runs the included binding's pending updates now, so it stays in step with the values
        // just set.
        executeBindingsOn(topPanel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vmHandler
        flag 2 (0x4L): vm.startDt
        flag 3 (0x8L): vm.finishDt
        flag 4 (0x10L): vm.isLoading
        flag 5 (0x20L): vm.isBlocked
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
