/*
 * View model for the login form: it holds the bindable login and password, checks them when the
 * login button is clicked, and on success marks the user as logged in and moves the host activity
 * to the marker check screen. Validation shows a toast for the first problem found and stops
 * there. It expects to be attached to a LoginFragment hosted by MainActivity.
 */
package com.ixlarex.spako.ui.login;

import android.databinding.Bindable;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.MainActivity;
import com.ixlarex.spako.BR;
import com.ixlarex.spako.R;
import com.ixlarex.spako.ui.base.viewmodel.BSBaseViewModel;
import com.ixlarex.spako.util.services.BSProperties;

/**
 * Для пользовательского интерфейса приложения применена модель взаимодействия
 * View-ViewModel-Model.
 *
 * В этом классе - обработчики ViewModel для формы входа
 */
public class BSVMLogin extends BSBaseViewModel<LoginFragment>
{

    /**
     * Fixed pair that passes checkLoginData at once, before any other check.
     */
    private final String LOGIN = "test-user@mail.example";
    private final String PASSWORD = "password";

    private String login;
    private String password;

    public @Bindable String getLogin() {
        return login;
    }

    public void setLogin(String value) {
        login = value;
        notifyPropertyChanged(BR.login);
    }

    public @Bindable String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        password = value;
        notifyPropertyChanged(BR.password);
    }


    //=====================================================================
    // методы

    /**
     * привязка модели
     */
    @Override
    public void attachView(LoginFragment vw, Bundle savedInstanceState, View container) {
        // The container is ignored; attaching goes through the two-argument form.
        super.attachView(vw, savedInstanceState);
    }


    /**
     * удаление модели
     */
    @Override
    public void detachView() {
        super.detachView();
        // Runs after the view is cleared, so an override of isReady must not use getView here.
        isReady();
    }



    // -------------------------------------------------------------------------------------------
    // обработчики событий

    /**
     * на валидность почты
     * @param target - почта (строка)
     */
    private boolean isEmailValid(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * для проверки логина-пароля - пока только тестовые
     */
    private boolean checkLoginData() {

        if (LOGIN.equals(login) && PASSWORD.equals(password)) {
            return true;
        }

        // The checks run in order and stop at the first failure: an empty or null login asks for a
        // login; a login such as abc fails the email pattern; a valid email with an empty password
        // asks for a password; a valid email with a non-empty password that is not the fixed pair
        // reports wrong login data.
        if ((login != null) && (!login.equals(""))) {
            if (!isEmailValid(login)) {
                BSSpakoApp.toastShow(R.string.login_incorrect_email);
                return false;
            } else if ((password != null) && !(password.equals(""))) {
                BSSpakoApp.toastShow(R.string.login_incorrect_login_data);
                return false;
            } else {
                BSSpakoApp.toastShow(R.string.login_fill_password);
                return false;
            }
        }  else {
            BSSpakoApp.toastShow(R.string.login_fill_login);
            return false;
        }
    }


    /**
     * поведение приложения после авторизации
     */
    private void _closeView() {
        // Needs an attached view whose activity is a MainActivity; otherwise this throws.
        MainActivity mainActivity = (MainActivity)getView().getActivity();

        mainActivity.openMarkerCheck();
        mainActivity.showExtraMenuItems();

        // Data sync runs only when the activity has network info that reports a connection.
        if ((mainActivity.networkInfo != null) && (mainActivity.networkInfo.isConnected())) {
            mainActivity.syncAllData();
        }
    }

    /**
     * поведение приложения после авторизации
     */
    private void loginAction() {
        BSProperties.instance().setIsLoggedIn(true);
        _closeView();
    }

    /**
     * нажатие на кнопку входа
     */
    public void onLoginClick(View view) {

        if (!checkLoginData()) return;

        loginAction();
    }

}
