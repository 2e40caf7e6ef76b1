/*
 * Sync (network up, sync menu, a rejected row sent again), settings and the test request,
 * through the screens against the stand-in servers.
 */
package com.ixlarex.spako;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.Tag;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixlarex.spako.data.db.model.BSEOperationType;
import com.ixlarex.spako.data.db.model.BSESyncState;
import com.ixlarex.spako.data.db.model.BSTPMarker;
import com.ixlarex.spako.data.db.model.BSTPMarkerDao;
import com.ixlarex.spako.ui.register.RegisterFragment;
import com.ixlarex.spako.ui.settings.SettingsActivity;
import com.ixlarex.spako.util.nfc.BSNFCHelper;

import java.util.List;

import nfc.ShadowNfcATag;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Tests log in themselves, as different users, so setUp only prepares the host.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncSettingsTest {
    @Before
    public void setUp() throws Exception {
        AppFlow.host();
    }

    private static boolean toasted(int text) {
        String s = RuntimeEnvironment.getApplication().getString(text);
        // Checks only the latest toast; the null check keeps the answer false when no toast has
        // been shown.
        return ShadowToast.getLatestToast() != null && s.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Smallest reference row the tests add: a name and a not-deleted flag.
     */
    private static JsonObject named(String name) {
        JsonObject row = new JsonObject();
        row.addProperty("Name", name);
        row.addProperty("IsDeleted", false);
        return row;
    }

    /**
     * Local marker rows whose operation is INIT, the ones a register session creates.
     */
    private static List<BSTPMarker> initRows() {
        return BSSpakoApp.getDaoSession().getBSTPMarkerDao().queryBuilder()
                .where(BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.INIT.getValue()))
                .list();
    }

    /**
     * Compares the toString of each dropdown item; a check rule shows as its name followed by its
     * CheckValue in parentheses, for example "Ежечасно (24)".
     */
    private static boolean offers(MarkerPlaceActivity place, int field, String name) {
        ListAdapter adapter = ((AutoCompleteTextView) place.findViewById(field)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItem(i).toString())) return true;
        }
        return false;
    }

    @Test
    public void networkUpRefreshesReferenceTables() {
        MainActivity main = AppFlow.login("placer", "place123").get();
        // Rows are added after login, so only the sync that follows the network coming up can
        // bring them to the app.
        StandInServer.addRow("markerTypes", named("Датчик дыма"));
        StandInServer.addRow("placements", named("Подвал"));
        JsonObject rule = named("Ежечасно");
        rule.addProperty("TypeID", 1);
        rule.addProperty("CheckValue", 24);
        StandInServer.addRow("checkRules", rule);

        AppFlow.network(true);
        AppFlow.await("the sync toast", () -> toasted(R.string.sync_success_info));

        // Starts a session and opens the place screen without a tag, whose dropdowns must offer
        // the new rows.
        main.findViewById(R.id.btnRegister).performClick();
        main.findViewById(R.id.btnStartPlace).performClick();
        MarkerPlaceActivity place = AppFlow.next(main, MarkerPlaceActivity.class).get();
        assertTrue(offers(place, R.id.markerType, "Датчик дыма"));
        assertTrue(offers(place, R.id.placement, "Подвал"));
        assertTrue(offers(place, R.id.checkRule, "Ежечасно (24)"));
    }

    @Test
    public void rejectedInitStaysErrorSyncAndTheSyncMenuSendsItAgain() {
        ActivityController<MainActivity> controller = AppFlow.login("admin", "admin123");
        MainActivity main = controller.get();
        AppFlow.open(main, R.id.register, RegisterFragment.class);
        // Network up while the session starts, then down before the tap, so the init stays waiting
        // locally.
        AppFlow.network(true);
        main.findViewById(R.id.btnRegister).performClick();
        AppFlow.network(false);
        Tag tag = ShadowNfcATag.tag((byte) 4, (byte) 17, (byte) 34, (byte) 51, (byte) 68, (byte) 85, (byte) 102);
        controller.newIntent(ShadowNfcATag.discovered(tag));
        AppFlow.await("the pending init", () -> initRows().size() == 1);
        assertEquals(BSESyncState.WAIT_SYNC.getValue(), (int) initRows().get(0).getSyncState());

        // Armed before the network comes back, so the sync triggered by it is refused and the row
        // turns to an error state carrying the server's message.
        StandInServer.failNext("Marker/init", "Метка уже зарегистрирована");
        AppFlow.network(true);
        AppFlow.await("the rejected init", () -> initRows().get(0).getSyncState() == BSESyncState.ERROR_SYNC.getValue());
        assertEquals("Метка уже зарегистрирована", initRows().get(0).getErrorMessage());

        // The sync menu sends the errored row again; with no failure armed it succeeds and its
        // state returns to NONE.
        shadowOf(main).clickMenuItem(R.id.action_sync);
        AppFlow.await("the init sent again", () -> initRows().get(0).getSyncState() == BSESyncState.NONE.getValue());
        assertTrue(StandInServer.markerBySn(initRows().get(0).getSn()) != null);
    }

    @Test
    public void failedSyncOnTheCheckPageShowsItAndUnblocks() {
        MainActivity main = AppFlow.login("admin", "admin123").get();
        AppFlow.network(true);
        // The first sync after the network comes up must finish before the failing one is armed.
        AppFlow.await("the sync toast", () -> toasted(R.string.sync_success_info));
        StandInServer.failNext("MarkerPreCheckDoc/query", "Сервер недоступен");
        shadowOf(main).clickMenuItem(R.id.action_sync);
        AppFlow.await("the failure", () -> toasted(R.string.sync_fail_info));
        // After the failed sync the page's button is enabled again, so the page is not left
        // blocked.
        assertTrue(main.findViewById(R.id.btnRegister).isEnabled());
    }

    @Test
    public void withoutAnNfcAdapterARegisterSessionStillEnds() {
        // Without NFC hardware the app reports tag reading off even though the user switches it on
        // below.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        ActivityController<MainActivity> controller = AppFlow.login("admin", "admin123");
        MainActivity main = controller.get();
        assertFalse(BSNFCHelper.getIsGlobalEnable());
        // the user switches tag reading on all the same
        shadowOf(main).clickMenuItem(R.id.action_settings);
        ((Switch) AppFlow.next(main, SettingsActivity.class).get().findViewById(R.id.switchNfc)).setChecked(true);
        AppFlow.open(main, R.id.register, RegisterFragment.class);
        AppFlow.network(true);
        Button button = main.findViewById(R.id.btnRegister);
        AppFlow.await("the page to be free", button::isEnabled);
        button.performClick();
        String stop = main.getString(R.string.title_register_btn_stop);
        AppFlow.await("the session", () -> stop.equals(button.getText().toString()));
        // A tag arrives anyway; the session must still be able to end, which the button becoming
        // enabled and the start label show.
        controller.newIntent(ShadowNfcATag.discovered(ShadowNfcATag.tag((byte) 4, (byte) 9, (byte) 9, (byte) 9, (byte) 9, (byte) 9, (byte) 9)));
        AppFlow.await("the page to be free", button::isEnabled);
        button.performClick();
        String start = main.getString(R.string.title_register_btn_start);
        AppFlow.await("the session end", () -> start.equals(button.getText().toString()));
    }

    @Test
    public void settingsSwitchTurnsTagReadingOffAndOn() {
        MainActivity main = AppFlow.login("admin", "admin123").get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Switch nfc = AppFlow.next(main, SettingsActivity.class).get().findViewById(R.id.switchNfc);
        // Tag reading starts switched on and is turned off here.
        assertTrue(nfc.isChecked());
        nfc.setChecked(false);

        Tag tag = ShadowNfcATag.tag((byte) 4, (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6);
        // A nonzero first byte on page 4 lets the test tell whether the clean screen touched the
        // tag.
        ShadowNfcATag.page(tag, 4)[0] = 7;
        shadowOf(main).clickMenuItem(R.id.action_clean);
        AppFlow.next(main, CleanMarkerActivity.class).newIntent(ShadowNfcATag.discovered(tag));
        AppFlow.await("the tag ignored", () -> true);
        // The tag tapped while reading is off is left as it was.
        assertEquals(7, ShadowNfcATag.page(tag, 4)[0]);

        shadowOf(main).clickMenuItem(R.id.action_settings);
        nfc = AppFlow.next(main, SettingsActivity.class).get().findViewById(R.id.switchNfc);
        // Reopening settings shows the switch still off, so the choice was kept.
        assertFalse(nfc.isChecked());
        nfc.setChecked(true);
        shadowOf(main).clickMenuItem(R.id.action_clean);
        AppFlow.next(main, CleanMarkerActivity.class).newIntent(ShadowNfcATag.discovered(tag));
        // With reading back on, the same tag is cleaned and page 4's first byte becomes zero.
        AppFlow.await("the tag cleaned", () -> ShadowNfcATag.page(tag, 4)[0] == 0);
    }

    @Test
    public void testButtonShowsTheServerReply() {
        AppFlow.login("admin", "admin123");
        TestActivity test = Robolectric.setupActivity(TestActivity.class);
        TextView result = test.findViewById(R.id.test_value_result);
        ((ViewGroup) result.getParent()).getChildAt(1).performClick();
        AppFlow.await("the reply", () -> result.getText().length() > 0);
        // The reply shown contains the user name and the JSON content type.
        assertTrue(result.getText().toString().contains("admin"));
        assertTrue(result.getText().toString().contains("application/json"));
    }
}
