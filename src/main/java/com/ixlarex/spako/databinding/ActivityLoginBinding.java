/*
 * Declares the typed view handle for the activity_login layout: final references to its twelve
 * views, set once by a subclass constructor. The layout has no binding variables. The static
 * inflate and bind factories end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * that layout id; the overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.ixlarex.spako.databinding;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlarex.spako.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final TextView deviceNum;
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
    public final ProgressBar progressBar1;
    @NonNull
    public final CheckBox showPassword;
    @NonNull
    public final TextView titleLogin;
    @NonNull
    public final TextView titlePassword;

    /**
     * The subclass passes each view already cast from the array found in the inflated layout;
     * _localFieldCount goes straight to the base class.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView deviceNum, View divider, EditText fieldLogin, EditText fieldPassword,
            ImageView image, Button loginBtn, LinearLayout loginButtons, LinearLayout loginHeader,
            ProgressBar progressBar1, CheckBox showPassword, TextView titleLogin,
            TextView titlePassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceNum = deviceNum;
        this.divider = divider;
        this.fieldLogin = fieldLogin;
        this.fieldPassword = fieldPassword;
        this.image = image;
        this.loginBtn = loginBtn;
        this.loginButtons = loginButtons;
        this.loginHeader = loginHeader;
        this.progressBar1 = progressBar1;
        this.showPassword = showPassword;
        this.titleLogin = titleLogin;
        this.titlePassword = titlePassword;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the activity_login layout, since the result is cast to this type.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
