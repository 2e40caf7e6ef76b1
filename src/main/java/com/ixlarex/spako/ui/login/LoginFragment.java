/*
 * Login fragment that inflates the login layout, binds a new BSVMLogin to it and attaches itself
 * to that model. It also wires a checkbox that switches the password field between masked and
 * plain text.
 */
package com.ixlarex.spako.ui.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.ixlarex.spako.R;
import com.ixlarex.spako.databinding.ActivityLoginBindBinding;
import com.ixlarex.spako.ui.base.BSBaseFragment;
import com.ixlarex.spako.ui.base.viewmodel.IBSMvvmViewModel;

/**
 * Фрагмент для авторизации
 */
public class LoginFragment extends BSBaseFragment<ActivityLoginBindBinding, IBSMvvmViewModel<LoginFragment>> {

    // внутренние переменные
    private EditText editPassword;
    private CheckBox showPassword;

    // -------------------------------------------------------------------------------------------
    // методы фрагмента

    /**
     * Создание фрагмента по шаблону
     */
    public static LoginFragment newInstance() {
        // No arguments are set, so the fragment carries no state of its own.
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Created on every onCreateView, so each new view gets a fresh model with no login or
        // password yet.
        viewModel = new BSVMLogin();
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_login_bind, container, false);
        View view = binding.getRoot();

        // само "соединение"
        binding.setVmLogin((BSVMLogin)viewModel);

        // Three-argument attach; BSVMLogin passes it on to the two-argument form and ignores the
        // root view.
        viewModel.attachView(this, savedInstanceState, view);

        editPassword = view.findViewById(R.id.fieldPassword);
        // The field starts masked whatever the checkbox's initial state is.
        editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPassword = view.findViewById(R.id.showPassword);
        showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()  {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked shows the password as plain text; unchecked masks it again.
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // Same root as view above.
        return binding.getRoot();
    }


}
