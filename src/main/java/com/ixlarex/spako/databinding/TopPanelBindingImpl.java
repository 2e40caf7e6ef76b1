/*
 * Implements the top_panel binding with a bitmask, mDirtyFlags, that records which variables
 * changed since the last refresh. Each setter stores its value, sets its bit, fires a property
 * change and requests a rebind. executeBindings then clears the mask under the lock and writes
 * only the views those bits touch. The register button's text, enabled state and background, and
 * the background of the inner container mboundView3, are all derived from isLoading and isBlocked.
 * A click on the button goes to the handler's onClickStart through one reused OnClickListenerImpl.
 */
package com.ixlarex.spako.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ixlarex.spako.BR;
import com.ixlarex.spako.R;

public class TopPanelBindingImpl extends TopPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only textView2 is listed: it has no bound value, so it is located by its id and stored
        // at slot 7 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView2, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // variables
    private OnClickListenerImpl mVmHandlerOnClickStartAndroidViewViewOnClickListener;

    public TopPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots are indices 0 to 7, which the private constructor reads back by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TopPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 4 is the button, 2 textView, 7 textView2, 1 textView3, 5 tfStartDt and 6
        // tfStopDt. Slots 0 and 3 are the two LinearLayouts kept in this class. The local field
        // count is 0 because no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag each bound view carried in the layout now that the view has been located;
        // textView2, found by id, keeps its tag.
        this.btnRegister.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.textView.setTag(null);
        this.textView3.setTag(null);
        this.tfStartDt.setTag(null);
        this.tfStopDt.setTag(null);
        // Records this binding on the root view so the view can be linked back to it.
        setRootTag(root);
        // Forces the first executeBindings pass to write every view, including null texts and
        // false flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the invalidateAll bit, and every mask tested in executeBindings (0xa1,
                // 0x88, 0xa0, 0xc0 and so on) includes it. Assigning rather than OR-ing is enough
                // because this one bit already refreshes everything.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has views to update. The lock matches the
            // setters, which may change the mask from another thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are the property ids that each setter also passes to notifyPropertyChanged. An
        // unknown id returns false and changes nothing. Passing null for BR.isBlocked or BR.isLoading throws when it
        // is unboxed to boolean.
        if (BR.isBlocked == variableId) {
            setIsBlocked((boolean) variable);
        }
        else if (BR.startDt == variableId) {
            setStartDt((String) variable);
        }
        else if (BR.nowDt == variableId) {
            setNowDt((String) variable);
        }
        else if (BR.vmHandler == variableId) {
            setVmHandler((com.ixlarex.spako.ui.base.BSVMHandlersListener) variable);
        }
        else if (BR.finishDt == variableId) {
            setFinishDt((String) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((boolean) variable);
        }
        else if (BR.taskTitle == variableId) {
            setTaskTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The setters all follow one pattern: store the field, set the variable's bit, notify, then
     * schedule a rebind. isBlocked uses bit 0x1, which drives the enabled state and both
     * background colors.
     */
    public void setIsBlocked(boolean IsBlocked) {
        this.mIsBlocked = IsBlocked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isBlocked);
        super.requestRebind();
    }
    public void setStartDt(@Nullable String StartDt) {
        this.mStartDt = StartDt;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.startDt);
        super.requestRebind();
    }
    public void setNowDt(@Nullable String NowDt) {
        this.mNowDt = NowDt;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.nowDt);
        super.requestRebind();
    }
    /**
     * The handler bit 0x8 only affects the button's click listener.
     */
    public void setVmHandler(@Nullable com.ixlarex.spako.ui.base.BSVMHandlersListener VmHandler) {
        this.mVmHandler = VmHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vmHandler);
        super.requestRebind();
    }
    public void setFinishDt(@Nullable String FinishDt) {
        this.mFinishDt = FinishDt;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.finishDt);
        super.requestRebind();
    }
    /**
     * The isLoading bit 0x20 is part of 0xa1 and 0xa0, so it refreshes the button text and both
     * background colors.
     */
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }
    public void setTaskTitle(@Nullable String TaskTitle) {
        this.mTaskTitle = TaskTitle;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.taskTitle);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change is ever handled here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the mask and clears it under the lock. A setter that runs during
        // this pass then sets fresh bits and triggers another pass, and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads every variable into a local once, so the whole pass uses one consistent set of
        // values.
        boolean isBlocked = mIsBlocked;
        java.lang.String StartDt = mStartDt;
        java.lang.String IsLoadingBtnRegisterText = null;
        int IsLoadingBtnRegisterColor = 0;
        int IsLoadingMboundView3BorderColor = 0;
        int isBlockedBtnRegisterColor = 0;
        int isBlockedMboundView3BorderColor = 0;
        java.lang.String NowDt = mNowDt;
        boolean btnRegisterEnabledFalseTrue = false;
        android.view.View.OnClickListener VmHandlerOnClickStartAndroidViewViewOnClickListener = null;
        com.ixlarex.spako.ui.base.BSVMHandlersListener VmHandler = mVmHandler;
        boolean IsLoading = mIsLoading;
        java.lang.String FinishDt = mFinishDt;
        java.lang.String TaskTitle = mTaskTitle;

        // 0xa1 is isBlocked (0x1), isLoading (0x20) or invalidateAll (0x80). Blocked picks the
        // inactive branch (0x2000/0x8000). Otherwise 0x1000 and 0x4000 are set so the
        // loading-based colors get computed below.
        if ((dirtyFlags & 0xa1L) != 0) {



                if (((dirtyFlags & 0xa1L) != 0)) {
                    if (isBlocked) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                // 0x81 is isBlocked or invalidateAll: a blocked panel disables the button.
                if (((dirtyFlags & 0x81L) != 0)) {

                        // read !isBlocked
                        btnRegisterEnabledFalseTrue = !isBlocked;
                }
        }
        // 0x88 is handler or invalidateAll. A null handler leaves the listener null, so the click
        // listener is removed. Otherwise the single cached OnClickListenerImpl is pointed at the
        // new handler.
        if ((dirtyFlags & 0x88L) != 0) {

                // read vmHandler::onClickStart
                if (VmHandler != null) {
                    if (mVmHandlerOnClickStartAndroidViewViewOnClickListener == null) {
                        mVmHandlerOnClickStartAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    VmHandlerOnClickStartAndroidViewViewOnClickListener = mVmHandlerOnClickStartAndroidViewViewOnClickListener.setValue(VmHandler);
                }
        }
        // 0xa0 is isLoading or invalidateAll. The button text is the stop title while loading and
        // the start title otherwise; for example, isLoading true gives title_register_btn_stop.
        if ((dirtyFlags & 0xa0L) != 0) {

                if (((dirtyFlags & 0x1000L) != 0)) {
                    if (IsLoading) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if (((dirtyFlags & 0x4000L) != 0)) {
                    if (IsLoading) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if (((dirtyFlags & 0xa0L) != 0)) {
                    if (IsLoading) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read IsLoading ? R.string.title_register_btn_stop : R.string.title_register_btn_start
                    IsLoadingBtnRegisterText = IsLoading ? btnRegister.getResources().getString(R.string.title_register_btn_stop) : btnRegister.getResources().getString(R.string.title_register_btn_start);
        }
        // batch finished

        if ((dirtyFlags & 0x5000L) != 0) {

                // 0x5000 is set only when the panel is not blocked. For example, isBlocked false
                // and isLoading true give colorBtnStop for the button and colorBtnStopBorder for
                // mboundView3. When blocked, these two colors stay 0 and are not used.
                if (((dirtyFlags & 0x1000L) != 0)) {
                    if (IsLoading) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if (((dirtyFlags & 0x4000L) != 0)) {
                    if (IsLoading) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if (((dirtyFlags & 0xa0L) != 0)) {
                    if (IsLoading) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if (((dirtyFlags & 0x1000L) != 0)) {
                    // read IsLoading ? @color/colorBtnStop : @color/colorBtnStart
                    IsLoadingBtnRegisterColor = IsLoading ? getColorFromResource(btnRegister, R.color.colorBtnStop) : getColorFromResource(btnRegister, R.color.colorBtnStart);
                }
                if (((dirtyFlags & 0x4000L) != 0)) {
                    // read IsLoading ? @color/colorBtnStopBorder : @color/colorBtnStartBorder
                    IsLoadingMboundView3BorderColor = IsLoading ? getColorFromResource(mboundView3, R.color.colorBtnStopBorder) : getColorFromResource(mboundView3, R.color.colorBtnStartBorder);
                }
        }
        // Final colors: blocked overrides both with inactive; otherwise the loading-based colors
        // above apply. A change to isLoading alone reaches this point through 0xa1, so the current
        // isBlocked is always taken into account.
        if ((dirtyFlags & 0xa1L) != 0) {

                // read isBlocked ? @color/inactive : IsLoading ? @color/colorBtnStop : @color/colorBtnStart
                isBlockedBtnRegisterColor = isBlocked ? getColorFromResource(btnRegister, R.color.inactive) : IsLoadingBtnRegisterColor;
                // read isBlocked ? @color/inactive : IsLoading ? @color/colorBtnStopBorder : @color/colorBtnStartBorder
                isBlockedMboundView3BorderColor = isBlocked ? getColorFromResource(mboundView3, R.color.inactive) : IsLoadingMboundView3BorderColor;
        }
        // batch finished
        if ((dirtyFlags & 0xa1L) != 0) {

            // Each color int becomes a solid drawable set as the view's background, replacing any
            // background set in the layout.
            ViewBindingAdapter.setBackground(this.btnRegister, Converters.convertColorToDrawable(isBlockedBtnRegisterColor));
            ViewBindingAdapter.setBackground(this.mboundView3, Converters.convertColorToDrawable(isBlockedMboundView3BorderColor));
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnRegister, IsLoadingBtnRegisterText);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            this.btnRegister.setEnabled(btnRegisterEnabledFalseTrue);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            this.btnRegister.setOnClickListener(VmHandlerOnClickStartAndroidViewViewOnClickListener);
        }
        // Each text view below has its own variable bit plus 0x80: 0xc0 for taskTitle, 0x84 for
        // nowDt, 0x82 for startDt and 0x90 for finishDt. A null string is passed through to
        // setText.
        if ((dirtyFlags & 0xc0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, TaskTitle);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, NowDt);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tfStartDt, StartDt);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tfStopDt, FinishDt);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the handler that onClick forwards to. It is replaced on each rebind rather than a
         * new listener being created.
         */
        private com.ixlarex.spako.ui.base.BSVMHandlersListener value;
        public OnClickListenerImpl setValue(com.ixlarex.spako.ui.base.BSVMHandlersListener value) {
            this.value = value;
            // Returns null for a null handler, so setOnClickListener then clears the listener
            // instead of attaching one that would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the handler's onClickStart.
            this.value.onClickStart(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isBlocked
        flag 1 (0x2L): startDt
        flag 2 (0x4L): nowDt
        flag 3 (0x8L): vmHandler
        flag 4 (0x10L): finishDt
        flag 5 (0x20L): isLoading
        flag 6 (0x40L): taskTitle
        flag 7 (0x80L): invalidateAll
        flag 8 (0x100L): IsLoading ? @color/colorBtnStop : @color/colorBtnStart
        flag 9 (0x200L): IsLoading ? @color/colorBtnStop : @color/colorBtnStart
        flag 10 (0x400L): IsLoading ? @color/colorBtnStopBorder : @color/colorBtnStartBorder
        flag 11 (0x800L): IsLoading ? @color/colorBtnStopBorder : @color/colorBtnStartBorder
        flag 12 (0x1000L): isBlocked ? @color/inactive : IsLoading ? @color/colorBtnStop : @color/colorBtnStart
        flag 13 (0x2000L): isBlocked ? @color/inactive : IsLoading ? @color/colorBtnStop : @color/colorBtnStart
        flag 14 (0x4000L): isBlocked ? @color/inactive : IsLoading ? @color/colorBtnStopBorder : @color/colorBtnStartBorder
        flag 15 (0x8000L): isBlocked ? @color/inactive : IsLoading ? @color/colorBtnStopBorder : @color/colorBtnStartBorder
        flag 16 (0x10000L): IsLoading ? @string/title_register_btn_stop : @string/title_register_btn_start
        flag 17 (0x20000L): IsLoading ? @string/title_register_btn_stop : @string/title_register_btn_start
    flag mapping end*/
    //end
}
