/*
 * Declares the typed view handle for the activity_login_bind layout. It holds final references to
 * the layout's ten views and two observable variables, a View and a BSVMLogin view model, whose
 * setters are left to a concrete subclass. The static inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.ixlarex.spako.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlarex.spako.R;
import com.ixlarex.spako.ui.login.BSVMLogin;

public abstract class ActivityLoginBindBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final EditText fieldLogin;
    @NonNull
    public final EditText fieldPassword;
    @NonNull
    public final ImageView image;
    @NonNull
    public final Button loginBtn;
    @NonNull
    public final LinearLayout loginButtons;
    @NonNull
    public final LinearLayout loginHeader;
    @NonNull
    public final CheckBox showPassword;
    @NonNull
    public final TextView titleLogin;
    @NonNull
    public final TextView titlePassword;
    @Bindable
    protected View mMvView;
    @Bindable
    protected BSVMLogin mVmLogin;

    /**
     * The subclass passes each view already cast from the array of views found in the inflated
     * layout, so every reference is fixed once here; _localFieldCount tells the base class how
     * many observed objects the subclass tracks.
     */
    protected ActivityLoginBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View divider, EditText fieldLogin, EditText fieldPassword, ImageView image,
            Button loginBtn, LinearLayout loginButtons, LinearLayout loginHeader,
            CheckBox showPassword, TextView titleLogin, TextView titlePassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.fieldLogin = fieldLogin;
        this.fieldPassword = fieldPassword;
        this.image = image;
        this.loginBtn = loginBtn;
        this.loginButtons = loginButtons;
        this.loginHeader = loginHeader;
        this.showPassword = showPassword;
        this.titleLogin = titleLogin;
        this.titlePassword = titlePassword;
    }

    public abstract void setMvView(@Nullable View mvView);

    @Nullable
    public View getMvView() {
        return mMvView;
    }

    /**
     * Abstract so the concrete class can register the model for change tracking and schedule a
     * rebind, not just store it.
     */
    public abstract void setVmLogin(@Nullable BSVMLogin vmLogin);

    @Nullable
    public BSVMLogin getVmLogin() {
        return mVmLogin;
    }

    @NonNull
    public static ActivityLoginBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated layout is added to root; with false, root only supplies
     * layout parameters, as with LayoutInflater.inflate.
     */
    @NonNull
    @Deprecated
    public static ActivityLoginBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBindBinding>inflateInternal(inflater, R.layout.activity_login_bind, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoginBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the returned root view is detached and gets default layout
        // parameters.
        return ViewDataBinding.<ActivityLoginBindBinding>inflateInternal(inflater, R.layout.activity_login_bind, null, false, component);
    }

    public static ActivityLoginBindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBindBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the activity_login_bind layout, since the result is cast to this
        // type.
        return (ActivityLoginBindBinding)bind(component, view, R.layout.activity_login_bind);
    }
}
