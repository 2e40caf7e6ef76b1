/*
 * Login, main screen and logout against the stand-in servers, through the screens.
 */
package com.ixlarex.spako;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.view.Menu;

import com.google.gson.JsonObject;
import com.ixlarex.spako.data.db.model.BSTPMarker;
import com.ixlarex.spako.ui.check.CheckFragment;
import com.ixlarex.spako.ui.place.PlaceFragment;
import com.ixlarex.spako.util.BSUtils;
import com.ixlarex.spako.util.services.BSProperties;
import com.ixlarex.spako.util.services.BSSecurity;
import com.ixlarex.spako.util.services.BSTokens;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Each test logs in itself, or fails to, so setUp only prepares the host.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Before
    public void setUp() throws Exception {
        AppFlow.host();
    }

    @Test
    public void adminLogsInAndSwitchesTabs() {
        MainActivity main = AppFlow.login("admin", "admin123").get();
        assertTrue(BSProperties.instance().isLoggedIn());
        // Login also registers the device: the server's devices table must hold the app's IMEI.
        assertTrue(StandInServer.rows("devices").toString().contains(AppFlow.DEVICE_IMEI));
        assertTrue(AppFlow.shown(main) instanceof CheckFragment);

        Menu menu = AppFlow.menu(main);
        assertTrue(menu.findItem(R.id.action_clean).isVisible());
        // Admin sees the clean action and a user-name item whose title starts with the login
        // prefix text; the place page then opens.
        assertTrue(menu.findItem(R.id.user_name).getTitle().toString()
                .startsWith(main.getString(R.string.login_title_you)));

        AppFlow.open(main, R.id.place, PlaceFragment.class);
    }

    @Test
    public void checkOnlyUserStaysOnCheckPage() {
        ActivityController<MainActivity> controller = AppFlow.login("checker", "check123");
        MainActivity main = controller.get();
        assertTrue(AppFlow.shown(main) instanceof CheckFragment);
        // A check-only user has the clean action hidden.
        assertFalse(AppFlow.menu(main).findItem(R.id.action_clean).isVisible());

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.place);
        // Runs the pending main-looper work of the tab selection before checking that the check
        // page is still shown.
        ShadowLooper.idleMainLooper();
        assertTrue(AppFlow.shown(main) instanceof CheckFragment);

        // the screen turns: the activity is made anew from its saved state
        controller.recreate();
        // After recreation the same rule must hold: choosing place still leaves the check page
        // shown.
        MainActivity turned = controller.get();
        AppFlow.await("the main screen", () -> turned.findViewById(R.id.navigation) != null);
        ((BottomNavigationView) turned.findViewById(R.id.navigation)).setSelectedItemId(R.id.place);
        ShadowLooper.idleMainLooper();
        assertTrue(AppFlow.shown(turned) instanceof CheckFragment);
    }

    @Test
    public void loginWithPlusAndAmpersandSigns() {
        // Copies the first user so the new row has the same password but its own login with + and
        // &, characters that form encoding treats as space and field separator.
        JsonObject user = StandInServer.rows("users").get(0).deepCopy();
        user.addProperty("Login", "ivanov+spako&co@mail.example");
        StandInServer.addRow("users", user);
        AppFlow.login("ivanov+spako&co@mail.example", "admin123");
        assertTrue(BSProperties.instance().isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = AppFlow.typeLogin("admin", "wrong");
        AppFlow.await("the error toast", () -> "Неверный логин или пароль".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the login form is usable again.
        assertTrue(login.findViewById(R.id.loginBtn).isEnabled());
        assertTrue(login.findViewById(R.id.fieldLogin).isEnabled());
    }

    @Test
    public void logoutClearsSessionAndMarkers() {
        MainActivity main = AppFlow.login("admin", "admin123").get();
        // An unsent marker row is stored first, so the count below shows that logout deletes local
        // markers too.
        BSTPMarker unsent = new BSTPMarker();
        unsent.setSn(1L);
        BSSpakoApp.getDaoSession().getBSTPMarkerDao().insert(unsent);

        shadowOf(main).clickMenuItem(R.id.action_logout);
        AppFlow.next(main, LoginActivity.class);
        assertFalse(BSProperties.instance().isLoggedIn());
        assertNull(BSTokens.instance().getAccessToken());
        assertNull(BSTokens.instance().getRefreshToken());
        // Logout must clear tokens, admin rights and user name, not only the logged-in flag.
        assertFalse(BSSecurity.instance().checkAdminPermission());
        assertNull(BSProperties.instance().getUserName());
        assertEquals(0, BSSpakoApp.getDaoSession().getBSTPMarkerDao().count());
    }

    @Test
    public void sessionExpiredCodeLogsOut() {
        AppFlow.login("admin", "admin123");
        // Expires the server's sessions after login; the next request from the test screen then
        // meets the expired-session reply.
        StandInServer.expireSessions();
        TestActivity test = Robolectric.setupActivity(TestActivity.class);
        test.btnTestClick(null);
        AppFlow.await("the logout", () -> !BSProperties.instance().isLoggedIn());
        assertNull(BSTokens.instance().getAccessToken());
        // The logout also starts the login screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedDeviceCheckLogsOut() {
        // The device check after login fails, so the main screen sends the user back to login with
        // the server's message.
        StandInServer.failNext("device/CheckAndRegister", "Устройство не зарегистрировано");
        MainActivity main = AppFlow.next(AppFlow.typeLogin("admin", "admin123"), MainActivity.class).get();
        AppFlow.next(main, LoginActivity.class);
        assertEquals("Устройство не зарегистрировано", ShadowToast.getTextOfLatestToast());
        assertFalse(BSProperties.instance().isLoggedIn());
        // The main screen's navigation was never built, since the failure came before it.
        assertNull(main.findViewById(R.id.navigation));
    }

    @Test
    public void failedPublicKeyRequestLogsOut() {
        // Same path as the device check, but the public key request is the one that fails.
        StandInServer.failNext("srv/GetPublicKey", "Сервис ключей недоступен");
        MainActivity main = AppFlow.next(AppFlow.typeLogin("admin", "admin123"), MainActivity.class).get();
        AppFlow.next(main, LoginActivity.class);
        assertEquals("Сервис ключей недоступен", ShadowToast.getTextOfLatestToast());
        assertFalse(BSProperties.instance().isLoggedIn());
    }

    @Test
    public void newAppVersionLogsOut() {
        MainActivity main = AppFlow.login("admin", "admin123").get();
        // A stored app version different from the running one makes the next main screen log out
        // and store the running version.
        BSProperties.instance().setAppVersion("0.9");
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        AppFlow.next(again, LoginActivity.class);
        assertFalse(BSProperties.instance().isLoggedIn());
        assertEquals(BSSpakoApp.getAppVersion(), BSProperties.instance().getAppVersion());
    }

    @Test
    public void expiredAccessTokenIsRefreshedOnce() throws Exception {
        // The first access token issued is already expired; after login the token held must expire
        // in the future.
        StandInServer.issueExpiredAccessTokens(1);
        AppFlow.login("admin", "admin123");
        String refreshed = BSTokens.instance().getAccessToken().UtcExpiresDt;
        assertTrue(BSUtils.parseDate(refreshed, R.string.date_iso_format_tz).after(new Date()));
        // The token in the token store and the one in the properties must be the same value after
        // the refresh.
        assertEquals(BSTokens.instance().getAccessToken().Value, BSProperties.instance().getAccessToken().Value);
    }
}
