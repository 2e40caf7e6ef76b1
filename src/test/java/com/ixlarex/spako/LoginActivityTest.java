/*
 * Start and the login form's own checks (login without the server).
 */
package com.ixlarex.spako;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void appStartsAtLoginForm() {
        // Both checks run before any screen opens: the application must be the app's own class,
        // and the marker DAO must answer a count, which shows the database session exists (a count
        // can't be negative).
        assertTrue(RuntimeEnvironment.getApplication() instanceof BSSpakoApp);
        assertTrue(BSSpakoApp.getDaoSession().getBSTPMarkerDao().count() >= 0);
        // setupActivity takes the activity through create, start and resume, so isShown reports on
        // the laid-out form.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(activity.findViewById(R.id.fieldLogin).isShown());
        assertTrue(activity.findViewById(R.id.fieldPassword).isShown());
        assertTrue(activity.findViewById(R.id.loginBtn).isShown());
    }

    @Test
    public void emptyLoginShowsToastAndKeepsFormEnabled() {
        // Only the password is filled, so the click must be refused on the empty login.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.fieldPassword)).setText("secret");
        Button login = activity.findViewById(R.id.loginBtn);
        login.performClick();
        assertEquals(activity.getString(R.string.login_fill_login), ShadowToast.getTextOfLatestToast());
        // The form stays usable after the refusal: button and both fields remain enabled for the
        // user to correct it.
        assertTrue(login.isEnabled());
        assertTrue(activity.findViewById(R.id.fieldLogin).isEnabled());
        assertTrue(activity.findViewById(R.id.fieldPassword).isEnabled());
    }
}
