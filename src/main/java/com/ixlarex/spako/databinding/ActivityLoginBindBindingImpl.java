/*
 * Binds a BSVMLogin view model to the login screen in both directions: its login and password
 * strings are written into the two EditText fields, user edits flow back through its setters, and
 * clicks on the login button go to its onLoginClick. Every change only sets bits in mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits under the object lock
 * and refreshes only the views whose bits are set. Bit 0x1 means the model object changed, 0x4 its
 * login, 0x8 its password, and 0x10 a full refresh, which also installs the text watchers.
 */
package com.ixlarex.spako.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlarex.spako.BR;
import com.ixlarex.spako.R;
import com.ixlarex.spako.ui.login.BSVMLogin;

public class ActivityLoginBindBindingImpl extends ActivityLoginBindBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the 11-entry bindings array; slots 0 to 3 are not listed here,
        // and they are the root, the two fields and the button whose tags the constructor resets
        // to null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginHeader, 4);
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.titleLogin, 7);
        sViewsWithIds.put(R.id.titlePassword, 8);
        sViewsWithIds.put(R.id.showPassword, 9);
        sViewsWithIds.put(R.id.loginButtons, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private ActivityLoginBindBindingImpl.OnClickListenerImpl mVmLoginOnLoginClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener fieldLoginandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.login
            //         is vm.setLogin((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fieldLogin);
            BSVMLogin vm = mVmLogin;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setLogin(((String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener fieldPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.password
            //         is vm.setPassword((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fieldPassword);
            BSVMLogin vm = mVmLogin;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setPassword(((String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityLoginBindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-object slot, the one setVmLogin fills with updateRegistration(0, ...); each
        // view is cast from its slot, e.g. bindings[6] is the view with id divider.
        super(bindingComponent, root, 1
            , (View) bindings[6]
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            , (ImageView) bindings[5]
            , (Button) bindings[3]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[4]
            , (CheckBox) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        this.fieldLogin.setTag(null);
        this.fieldPassword.setTag(null);
        this.loginBtn.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which sets the fields' text and the click listener and
        // installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every mask tested in executeBindings includes 0x10, so
                // a full refresh already covers any pending partial bits.
                mDirtyFlags = 0x10L;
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
     * Returns true only for BR.mvView, routed to setMvView, and BR.vmLogin, routed to setVmLogin; for any
     * other id nothing is stored and false is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // mvView
            if (BR.mvView == variableId) {
                setMvView((View) variable);
            }
            // vmLogin
            else if (BR.vmLogin == variableId) {
                setVmLogin((BSVMLogin) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setMvView(@Nullable View mvView) {
        // Only stores the view; no dirty bit or rebind follows, so setting it alone refreshes
        // nothing.
        this.mMvView = mvView;
    }
    public void setVmLogin(@Nullable BSVMLogin vmLogin) {
        // Moves change tracking at local slot 0 to the new model, so its property notifications
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, vmLogin);
        this.mVmLogin = vmLogin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the vmLogin variable change to observers of this binding before the rebind is
        // queued.
        notifyPropertyChanged(BR.vmLogin);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmLogin((BSVMLogin) object, fieldId);
        }
        return false;
    }
    /**
     * Maps model property ids to dirty bits: 0 to 0x1, 6 to 0x4, 11 to 0x8. Returning true tells
     * the base class to schedule a rebind, and any other id is ignored.
     */
    private boolean onChangeVmLogin(BSVMLogin vmLogin, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // login
        else if (fieldId == BR.login) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // password
        else if (fieldId == BR.password) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then clear under the lock, so a change that arrives while the views are
            // being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmPassword = null;
        View.OnClickListener vmLoginOnLoginClickAndroidViewViewOnClickListener = null;
        String vmLogin = null;
        // vm
        BSVMLogin vm = mVmLogin;
        // vm.password
        String vmPasswordJavaLangStringNull = null;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.login
        String vmLoginJavaLangStringNull = null;

        // 0x1d covers the model, login, password and full-refresh bits; the password is read only
        // when 0x19 matches, and it stays null when there is no model, which clears the field.
        if ((dirtyFlags & 0x1dL) != 0) {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                if ((dirtyFlags & 0x19L) != 0) {
                        // read vm.password
                        vmPasswordJavaLangStringNull = vm.getPassword();
                }

                vmPassword = vmPasswordJavaLangStringNull;
            }
        }
        // Only a model change (0x1) or a full refresh (0x10) rebuilds the click target; the one
        // OnClickListenerImpl is created once and reused, with only its model swapped.
        if ((dirtyFlags & 0x11L) != 0) {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                ActivityLoginBindBindingImpl.OnClickListenerImpl listenerImpl = this.mVmLoginOnLoginClickAndroidViewViewOnClickListener;
                if (listenerImpl == null) {
                    listenerImpl = new ActivityLoginBindBindingImpl.OnClickListenerImpl();
                    this.mVmLoginOnLoginClickAndroidViewViewOnClickListener = listenerImpl;
                }
                vmLoginOnLoginClickAndroidViewViewOnClickListener = listenerImpl.setValue(vm);
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                if ((dirtyFlags & 0x15L) != 0) {
                        // read vm.login
                        vmLoginJavaLangStringNull = vm.getLogin();
                }

                vmLogin = vmLoginJavaLangStringNull;
            }
        }
        // Worked case: a login-only change gives dirtyFlags 0x4; 0x15 & 0x4 is nonzero, so
        // fieldLogin is set, while 0x10, 0x19 and 0x11 all miss, so the watchers, password field
        // and listener are left alone.
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.fieldLogin, vmLogin);
        }
        // Watchers are installed only on a full refresh, so each field gets its inverse listener
        // once rather than on every rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.fieldLogin, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, fieldLoginandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.fieldPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, fieldPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.fieldPassword, vmPassword);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // When there is no model the listener variable is still null here, so the previous
            // click handler is removed.
            this.loginBtn.setOnClickListener(vmLoginOnLoginClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private BSVMLogin value;
        public OnClickListenerImpl setValue(BSVMLogin value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onLoginClick(arg0); 
        }
    }
}
