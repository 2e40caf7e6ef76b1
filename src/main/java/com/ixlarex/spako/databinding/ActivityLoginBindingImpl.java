/*
 * Binds a login layout that declares no binding variables: it only locates the layout's views and
 * hands them to ActivityLoginBinding. With no observed objects (local field count 0) and nothing
 * to bind, its dirty flags are set only by invalidateAll and cleared only by executeBindings.
 */
package com.ixlarex.spako.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlarex.spako.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view except the root is found by id; the 13-slot array given to mapBindings is
        // slot 0 for the root plus these twelve, e.g. slot 11 holds progressBar1 and slot 12
        // deviceNum.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginHeader, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.titleLogin, 4);
        sViewsWithIds.put(R.id.fieldLogin, 5);
        sViewsWithIds.put(R.id.titlePassword, 6);
        sViewsWithIds.put(R.id.fieldPassword, 7);
        sViewsWithIds.put(R.id.showPassword, 8);
        sViewsWithIds.put(R.id.loginButtons, 9);
        sViewsWithIds.put(R.id.loginBtn, 10);
        sViewsWithIds.put(R.id.progressBar1, 11);
        sViewsWithIds.put(R.id.deviceNum, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed objects; the casts follow the id map above, e.g. bindings[10] is the
        // Button with id loginBtn and bindings[12] the TextView with id deviceNum.
        super(bindingComponent, root, 0
            , (TextView) bindings[12]
            , (View) bindings[3]
            , (EditText) bindings[5]
            , (EditText) bindings[7]
            , (ImageView) bindings[2]
            , (Button) bindings[10]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[1]
            , (ProgressBar) bindings[11]
            , (CheckBox) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag tags the root for this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Reports any variable as set while storing nothing, since this binding holds no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flags, so hasPendingBindings turns false after a pass; no view
        // is changed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
