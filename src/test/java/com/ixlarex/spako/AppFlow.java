/*
 * Test helper: does the host's part as Android would and walks the app's own screens:
 * starts the stand-in servers, grants permissions, sets an IMEI and an enabled NFC adapter, logs
 * a user in through LoginActivity and opens the MainActivity that the login starts.
 */
package com.ixlarex.spako;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlarex.spako.util.nfc.BSNFCHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

final class AppFlow {
    static final String DEVICE_IMEI = "358240051111110";

    private AppFlow() {
    }

    static void host() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        // a fresh process: no page state or NFC switch kept from an earlier test
        MainActivity.getStaticContext().clear();
        BSNFCHelper.setIsGlobalEnable(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setImei(DEVICE_IMEI);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    /** Runs the main looper until the condition holds, while Volley answers on its own thread. */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The activity that the given one started last, built and brought to the screen. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        await(type.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).peekNextStartedActivity()) != null
                && type.getName().equals(started[0].getComponent().getClassName()));
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** The page on screen: the last fragment in MainActivity's fragment manager, as the app takes it. */
    static Fragment shown(MainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** Picks a bottom-navigation item and waits for its page. */
    static <T extends Fragment> T open(MainActivity main, int item, Class<T> type) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        await(type.getSimpleName(), () -> type.isInstance(shown(main)));
        return type.cast(shown(main));
    }

    /** The options menu that MainActivity built and keeps (the action bar's menu). */
    static Menu menu(MainActivity main) {
        await("the options menu", () -> ReflectionHelpers.getField(main, "optionsMenu") != null);
        return ReflectionHelpers.getField(main, "optionsMenu");
    }

    /** The host reports the network up (a connected active NetworkInfo) or down, with CONNECTIVITY_ACTION. */
    static void network(boolean up) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(!up ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** The texts a view tree shows, one line each. */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder res = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            res.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return res.toString();
    }

    static LoginActivity typeLogin(String login, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.fieldLogin)).setText(login);
        ((EditText) activity.findViewById(R.id.fieldPassword)).setText(password);
        activity.findViewById(R.id.loginBtn).performClick();
        return activity;
    }

    /** Logs the user in from the login screen and waits for MainActivity's first page. */
    static ActivityController<MainActivity> login(String login, String password) {
        LoginActivity activity = typeLogin(login, password);
        ActivityController<MainActivity> main = next(activity, MainActivity.class);
        await("the main screen", () -> main.get().findViewById(R.id.navigation) != null);
        assertNotNull(main.get().findViewById(R.id.navigation));
        assertEquals(true, main.get().findViewById(R.id.navigation).isShown());
        return main;
    }

    /** A finger's tap on the view: down and up, then the click the view posts while pressed. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The first view under root that shows the text (a button without id, a list row ...). */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        await("a view showing " + text, () -> {
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** The device's location is off and the app has not been allowed to use it. */
    static void locationOffAndDenied() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLocationEnabled(false);
    }

    /**
     * The host's location settings dialog that the screen opened, then its permission dialog: the
     * user switches location on and allows both permissions.
     */
    static void acceptLocationDialogs(Activity screen) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult dialog = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, dialog.intent.getAction());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(screen).receiveResult(dialog.intent, Activity.RESULT_OK, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /** Hands the result of a finished activity to the one that started it, as the host does. */
    static void result(ActivityController<?> finished, Activity caller) {
        assertTrue(finished.get().isFinishing());
        shadowOf(caller).receiveResult(finished.get().getIntent(), shadowOf(finished.get()).getResultCode(),
                shadowOf(finished.get()).getResultIntent());
    }
}
