/*
 * Signs a user in from the login button. It checks that both fields are non-empty, asks the
 * injected device-id service for a device number, and authenticates the entered credentials
 * through the shared BSService singleton. It then loads the current employee and role, marks the
 * session logged in and opens MainActivity. setLoading disables the form and shows the spinner
 * while this chain runs, and errorHandler re-enables it and shows a toast if any step is rejected.
 * deviceIdService must be injected in onCreate before any click or permission result arrives,
 * because both use it.
 */
package com.ixlarex.spako;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlarex.spako.BLL.services.BSDeviceIdService;
import com.ixlarex.spako.util.services.BSProperties;
import com.ixlarex.spako.util.services.BSSecurity;
import com.ixlarex.spako.util.services.BSService;
import com.facebook.CallbackManager;

import javax.inject.Inject;

public class LoginActivity extends Activity {
    private EditText fieldLogin;
    private EditText fieldPassword;

    private Button loginButton;
    private ProgressBar spinner;
    private TextView _deviceNum;
    private final String LOGIN = "tester@mail.example";
    private final String PASSWORD = "PASSWORD_PLACEHOLDER";


    /**
     * Filled by LoginActivity_MembersInjector when onCreate asks the app component to inject; it
     * holds null before that.
     */
    @Inject
    BSDeviceIdService deviceIdService;

    /**
     * Receives the activity results that onActivityResult forwards; it is created with the
     * activity, so it already exists when the first result arrives.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();

    private BSSpakoApp getBSApp() {
        return (BSSpakoApp)getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView and before any handler can reach deviceIdService.
        getBSApp().getComponent().injectsLoginActivity(this);

        setContentView(R.layout.activity_login);
        fieldLogin = findViewById(R.id.fieldLogin);
        fieldPassword = findViewById(R.id.fieldPassword);
        spinner = findViewById(R.id.progressBar1);
        loginButton = findViewById(R.id.loginBtn);
        _deviceNum = findViewById(R.id.deviceNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
      // Back sends the whole task to the background instead of finishing this activity.
      moveTaskToBack(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // The answer to a permission request is passed on, with this activity, so the device-id
      // service can act on it.
      deviceIdService.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Shared failure path for the device-id, authentication and employee steps: it re-enables the
     * form and shows the message as a long toast.
     */
    private void errorHandler(String err) {
        setLoading(false);
        BSSpakoApp.toastShowLong(err);
    }

    private void setLoading(boolean value) {
        loginButton.setEnabled(!value);
        fieldLogin.setEnabled(!value);
        fieldPassword.setEnabled(!value);

        loginButton.setEnabled(!value);
        if(value){
            spinner.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Click handler for the show-password box. It looks both views up by id on each call, so the
     * local fieldPassword is the same view as the field; checked shows plain text and unchecked
     * masks it.
     */
    public void onCheckedShowPassword(View view) {
        CheckBox showPassword = findViewById(R.id.showPassword);
        EditText fieldPassword = findViewById(R.id.fieldPassword);

        if (showPassword.isChecked()){
            fieldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            fieldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private boolean isEmailValid(CharSequence email) {
        // matches() requires the whole string to fit the platform email pattern, not just a part
        // of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Only empty strings are rejected, so a login of a single space passes. Login is checked
     * first, so when both fields are empty only the login toast appears.
     */
    private boolean checkLoginData() {
        String login = fieldLogin.getText().toString();
        String password = fieldPassword.getText().toString();

        if (login.equals("")) {
            BSSpakoApp.toastShow(R.string.login_fill_login);
            return false;
        }

        if(password.equals("")){
            BSSpakoApp.toastShow(R.string.login_fill_password);
            return false;
        }

        return true;
    }

    private void commonLogin() {
        String login = fieldLogin.getText().toString();
        String password = fieldPassword.getText().toString();

        // Each step starts only after the previous promise resolves: authenticate, then fetch the
        // current employee, then save the role and leave. A rejection at either level ends in
        // errorHandler.
        BSService.instance().authenticate(login, password).then(authData -> {

            BSService.instance().getCurrentEmployee().then(userInfoData -> {
                BSSecurity.instance().getAndSaveUserRole();
                loginAction();
            }, err -> errorHandler(err));
        }, err -> errorHandler(err));

    }

  private void loginAction(){
    // The running app version is stored here because MainActivity.checkAppVersion compares against
    // it, so the new MainActivity does not log out straight away.
    BSProperties.instance().setIsLoggedIn(true);

    String currentAppVersion = BSSpakoApp.getAppVersion();
    BSProperties.instance().setAppVersion(currentAppVersion);

    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
  }

    public void btnLoginClick(View view) {
      // The form is disabled before validation and re-enabled at once if validation fails. On
      // success it stays disabled while MainActivity starts, since only errorHandler clears it.
      setLoading(true);

      if (!checkLoginData()) {
          setLoading(false);
          return;
      }

      // Login waits for a device number. The number appears in the deviceNum label after
      // commonLogin has started its asynchronous chain.
      deviceIdService.checkGetDeviceId(this).then(num -> {
          commonLogin();
          _deviceNum.setText(num);
      }, err -> errorHandler(err));
    }
}
