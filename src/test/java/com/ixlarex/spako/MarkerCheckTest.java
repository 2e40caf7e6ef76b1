/*
 * Check and nearby markers against the stand-in servers, through the screens: a tag registered by
 * the app is checked from CheckFragment (regulations, comment, photo, userable regulation, confirm
 * by tag) and sent with Marker/checkext; a map tap or marker click opens the waiting markers.
 */
package com.ixlarex.spako;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.Tag;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlarex.spako.data.db.model.BSEOperationType;
import com.ixlarex.spako.data.db.model.BSESyncState;
import com.ixlarex.spako.data.db.model.BSTPMarker;
import com.ixlarex.spako.data.db.model.BSTPMarkerDao;
import com.ixlarex.spako.ui.check.CheckFragment;
import com.ixlarex.spako.ui.register.RegisterFragment;
import com.ixlarex.spako.ui.settings.SettingsActivity;

import java.util.List;


import nfc.ShadowNfcATag;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MarkerCheckTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset StandInServer, cleared page state and NFC switched on, so
        // no test depends on another's leftovers.
        AppFlow.host();
    }

    /** The user logs in and the network comes up; waits for the sync that starts on connect. */
    private static ActivityController<MainActivity> login(String login, String password) {
        ActivityController<MainActivity> main = AppFlow.login(login, password);
        AppFlow.network(true);
        // Waiting for the success toast keeps the sync started by the connect broadcast from
        // running alongside the test's next steps.
        AppFlow.await("the sync on connect", () -> ShadowToast.showedToast(main.get().getString(R.string.sync_success_info)));
        return main;
    }

    /** A pre-check document due in 2099 for the marker, assigned to an employee and/or department. */
    private static long preCheck(long markerId, long checkSetId, long employeeId, long departmentId) {
        // The four ids are formatted into the JSON; the ID that addRow returns is used later as
        // the document's ID, matched against map marker tags and local DocId.
        return StandInServer.addRow("preCheckDocs", JsonParser.parseString(String.format(
                "{MarkerID: %d, CheckDT: '2099-12-05T10:00:00', AdvancedDT: '2099-12-04T10:00:00', CheckSetID: %d,"
                        + " AssignedEmployeeID: %d, AssignedDepartmentID: %d, IsPosting: false, IsDeleted: false}",
                markerId, checkSetId, employeeId, departmentId)).getAsJsonObject());
    }

    private static RecyclerView.Adapter<?> list(Fragment fragment, int id) {
        // The fragment's view must already exist; the id picks one of the page's lists.
        return ((RecyclerView) fragment.getView().findViewById(id)).getAdapter();
    }

    private static GoogleMap map(Fragment fragment) {
        // getMapAsync answers through a callback, so the one-element array lets the lambda hand
        // the map out while await idles the main looper until it arrives.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) fragment.getView().findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        AppFlow.await("the map", () -> map[0] != null);
        return map[0];
    }

    /** The page's start/stop button, once a running sync no longer blocks it. */
    private static void press(Fragment page) {
        View button = page.getView().findViewById(R.id.btnRegister);
        // button::isEnabled is polled until true, so the click only comes once the button has been
        // re-enabled.
        AppFlow.await("the start button", button::isEnabled);
        button.performClick();
    }

    /** The check page with its session started and the employee's pre-check listed. */
    private static CheckFragment startCheck(ActivityController<MainActivity> main) {
        CheckFragment check = AppFlow.open(main.get(), R.id.check, CheckFragment.class);
        press(check);
        // Callers add exactly one employee pre-check before this, so the wait is for that single
        // row after the session starts.
        AppFlow.await("the employee's pre-checks", () -> list(check, R.id.markersEmployee).getItemCount() == 1);
        return check;
    }

    @Test
    public void checksAMarkerByItsTag() {
        ActivityController<MainActivity> main = login("admin", "admin123");
        // the app registers a blank tag: signs and writes it, sends Marker/init
        Tag tag = ShadowNfcATag.tag(new byte[]{4, 0x5A, 0x10, 0x20, 0x30, 0x40, 0x50});
        long sn = 0x045A1020304050L;
        RegisterFragment register = AppFlow.open(main.get(), R.id.register, RegisterFragment.class);
        press(register);
        // Delivering the discovered-tag intent to the running MainActivity is how the register
        // page receives the tag.
        main.newIntent(ShadowNfcATag.discovered(tag));
        AppFlow.await("the registered marker", () -> StandInServer.markerBySn(sn) != null);
        // A second press stops the register session before the check page is used.
        press(register);
        long markerId = StandInServer.markerBySn(sn).get("ID").getAsLong();
        // This document is assigned to employee 1 on the new marker; the next goes to marker 2 and
        // department 1, so each list is expected to hold one.
        long mine = preCheck(markerId, 1, 1, 0);
        long department = preCheck(2, 2, 0, 1);

        CheckFragment check = startCheck(main);
        assertEquals(1, list(check, R.id.markersDepartment).getItemCount());
        List<Marker> onMap = map(check).getMarkers();
        // mine is a long boxed to Long here, so the map marker's tag must be a Long with the
        // document's ID.
        assertTrue(onMap.stream().anyMatch(m -> m.getTag().equals(mine)));
        assertTrue(onMap.stream().anyMatch(m -> m.getTag().equals(department)));

        // Scanning the same tag while the check session runs is expected to open
        // MarkerChecksActivity for it.
        main.newIntent(ShadowNfcATag.discovered(tag));
        ActivityController<MarkerChecksActivity> checks = AppFlow.next(main.get(), MarkerChecksActivity.class);
        View screen = checks.get().findViewById(R.id.markerChecksScroll);
        RadioButton valid = row(screen, "Корректный маркер").findViewById(R.id.rdBtnTrue);
        assertTrue(valid.isChecked());
        // The marker-validity row arrives already answered yes and locked, so the user can't
        // change it.
        assertFalse(valid.isEnabled());
        // tap sends real touch events so the radio buttons' own click handling runs, not just
        // performClick.
        AppFlow.tap(row(screen, "Пломба на месте").findViewById(R.id.rdBtnTrue));
        AppFlow.tap(row(screen, "Стрелка манометра в зелёной зоне").findViewById(R.id.rdBtnFalse));
        EditText pressure = row(screen, "Давление, атм").findViewById(R.id.txt);
        // Typing one character at a time lets anything watching the field see each keystroke; ".5"
        // stays as typed, and after clearing, "0.5" does too.
        type(pressure, ".5");
        assertEquals(".5", pressure.getText().toString());
        pressure.setText("");
        type(pressure, "0.5");
        assertEquals("0.5", pressure.getText().toString());
        ((EditText) checks.get().findViewById(R.id.comment)).setText("Стрелка в красной зоне");

        checks.get().findViewById(R.id.btnAddImg).performClick();
        Intent camera = shadowOf(checks.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The result carries the bitmap under the "data" extra used by ACTION_IMAGE_CAPTURE; one
        // thumbnail must then appear in imgContainer.
        shadowOf(checks.get()).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(1, ((LinearLayout) checks.get().findViewById(R.id.imgContainer)).getChildCount());

        AppFlow.withText(screen, checks.get().getString(R.string.checks_add_userable)).performClick();
        ActivityController<UserableRegulationActivity> userable = AppFlow.next(checks.get(), UserableRegulationActivity.class);
        View picker = userable.get().findViewById(R.id.userableRegulations);
        // The picker lists a single regulation that can be added by the user.
        assertEquals(1, ((RecyclerView) picker).getAdapter().getItemCount());
        row(picker, "Подход свободен").findViewById(R.id.cbBtnCheck).performClick();
        AppFlow.withText(userable.get().getWindow().getDecorView(), userable.get().getString(R.string.userable_add)).performClick();
        // The picker finished, so its result is handed back to the check screen, which then shows
        // the added row to answer.
        AppFlow.result(userable, checks.get());
        AppFlow.tap(row(screen, "Подход свободен").findViewById(R.id.rdBtnTrue));

        checks.get().findViewById(R.id.btnFinish).performClick();
        // After Finish the same tag has to be scanned again; only then does the check screen
        // finish and its result go to MainActivity.
        checks.newIntent(ShadowNfcATag.discovered(tag));
        AppFlow.result(checks, main.get());
        assertEquals(main.get().getString(R.string.check_successful_check), ShadowToast.getTextOfLatestToast());
        // unique() expects at most one local CHECK row for this serial; it is waiting to sync
        // right after the check.
        BSTPMarker row = BSSpakoApp.getDaoSession().getBSTPMarkerDao().queryBuilder()
                .where(BSTPMarkerDao.Properties.Sn.eq(sn),
                        BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.CHECK.getValue())).unique();
        assertEquals(BSESyncState.WAIT_SYNC.getValue(), row.getSyncState().intValue());
        AppFlow.await("the check document", () -> StandInServer.rows("checkDocs").size() == 1);
        JsonObject doc = StandInServer.rows("checkDocs").get(0);
        assertEquals(markerId, doc.get("MarkerID").getAsLong());
        // Five regulations: validity, seal, gauge, pressure and the one added by the user, with
        // the pressure sent as 0.5.
        assertEquals(5, doc.getAsJsonArray("Regulations").size());
        assertTrue(doc.getAsJsonArray("Regulations").toString().contains("\"RangeValue\":0.5"));
        assertEquals(1, doc.getAsJsonArray("Photos").size());
        // The gauge row was answered no, and the test expects the document to be flagged faulty.
        assertTrue(doc.get("IsFaulty").getAsBoolean());
        assertEquals("Стрелка в красной зоне", doc.get("Comment").getAsString());
        // Once sent, the marker is expected in the page's checked list.
        AppFlow.await("the checked list", () -> list(check, R.id.CheckedMarkers).getItemCount() == 1);
    }

    @Test
    public void finishingWithAnUnansweredCheckIsRefused() {
        ActivityController<MainActivity> main = login("admin", "admin123");
        preCheck(1, 1, 1, 0);
        CheckFragment check = startCheck(main);
        row(check.getView().findViewById(R.id.markersEmployee), "Огнетушитель у входа").performClick();
        ActivityController<MarkerChecksActivity> checks = AppFlow.next(main.get(), MarkerChecksActivity.class);
        // Nothing has been answered, so Finish is refused with a toast and the screen stays open.
        checks.get().findViewById(R.id.btnFinish).performClick();
        assertEquals(checks.get().getString(R.string.check_not_filled_checks), ShadowToast.getTextOfLatestToast());
        assertFalse(checks.get().isFinishing());

        // the user gives up: the screen goes and stops asking for locations
        LocationManager locations = checks.get().getSystemService(LocationManager.class);
        // While the check screen is up it is asking for GPS locations; after cancel and destroy,
        // no request may remain.
        assertFalse(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        AppFlow.withText(checks.get().getWindow().getDecorView(), checks.get().getString(R.string.checks_cancel)).performClick();
        checks.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /** The user answers every yes/no row of the check (rdBtnTrue or rdBtnFalse), comments and finishes. */
    private static void answer(ActivityController<MarkerChecksActivity> checks, int button, String comment) {
        RecyclerView rows = checks.get().findViewById(R.id.markerChecks);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for rows not laid out, so every row
            // must fit on screen; the test using this runs with a tall h800dp screen.
            View choice = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(button);
            // Rows whose chosen button isn't shown are skipped, so only yes/no rows get tapped.
            if (choice.isShown()) AppFlow.tap(choice);
        }
        ((EditText) checks.get().findViewById(R.id.comment)).setText(comment);
        checks.get().findViewById(R.id.btnFinish).performClick();
    }

    private static long docRows(long docId, BSESyncState state) {
        // Counts local marker rows of one document in one sync state.
        return BSSpakoApp.getDaoSession().getBSTPMarkerDao().queryBuilder()
                .where(BSTPMarkerDao.Properties.DocId.eq(docId), BSTPMarkerDao.Properties.SyncState.eq(state.getValue())).count();
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void answersGoToTheChosenDocumentAndAreNotReopened() {
        ActivityController<MainActivity> main = login("admin", "admin123");
        long first = preCheck(1, 1, 1, 0);
        JsonObject later = StandInServer.rows("preCheckDocs").stream().filter(d -> d.get("ID").getAsLong() == first)
                .findFirst().get();
        // Removing ID lets addRow give the copy its own ID; the copy differs only by being due a
        // day later.
        later.remove("ID");
        later.addProperty("CheckDT", "2099-12-06T10:00:00");
        long second = StandInServer.addRow("preCheckDocs", later);
        CheckFragment check = AppFlow.open(main.get(), R.id.check, CheckFragment.class);
        press(check);
        RecyclerView mine = check.getView().findViewById(R.id.markersEmployee);
        AppFlow.await("both pre-checks", () -> mine.getAdapter().getItemCount() == 2);

        // the later document is answered; the server refuses the answer for now
        StandInServer.failNext("Marker/checkext", "Server timeout, try later");
        // Rows are told apart by their due date, so this opens the later document.
        row(mine, "06.12.2099 10:00").performClick();
        ActivityController<MarkerChecksActivity> checks = AppFlow.next(main.get(), MarkerChecksActivity.class);
        answer(checks, R.id.rdBtnFalse, "Маркер сорван");
        AppFlow.result(checks, main.get());
        AppFlow.await("the refusal listed", () -> AppFlow.texts(mine).contains("Server timeout, try later"));
        // Only the later document's rows carry the error; the earlier one is untouched.
        assertEquals(1, docRows(second, BSESyncState.ERROR_SYNC));
        assertEquals(0, docRows(first, BSESyncState.ERROR_SYNC));

        // offline, the earlier one is answered too and waits; its tag no longer opens it
        AppFlow.network(false);
        row(mine, "05.12.2099 10:00").performClick();
        checks = AppFlow.next(main.get(), MarkerChecksActivity.class);
        answer(checks, R.id.rdBtnFalse, "Маркер сорван");
        AppFlow.result(checks, main.get());
        // With the network down the earlier answer is stored and waits for sync.
        assertEquals(1, docRows(first, BSESyncState.WAIT_SYNC));
        main.newIntent(ShadowNfcATag.discovered(ShadowNfcATag.tag(new byte[]{0, 0, 0, 0, 0, 3, (byte) 0xE9})));
        ShadowLooper.idleMainLooper();
        // The tag discovered here must start no activity on the main screen.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void mapOpensNearbyAndPlacedMarkers() {
        ActivityController<MainActivity> main = login("checker", "check123");
        // After login the first page shown holds the map.
        GoogleMap map = map(AppFlow.shown(main.get()));
        AppFlow.await("waiting markers on the map", () -> map.getMarkers().size() >= 2);

        // A tap at this point opens the nearby list, which is expected to hold two markers.
        map.getOnMapClickListener().onMapClick(new LatLng(55.7559, 37.6176));
        ActivityController<MarkerNearbyActivity> nearby = AppFlow.next(main.get(), MarkerNearbyActivity.class);
        RecyclerView list = nearby.get().findViewById(R.id.markerNearby);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, "Кран на складе").performClick();
        MarkerPlaceActivity place = AppFlow.next(nearby.get(), MarkerPlaceActivity.class).get();
        TextView name = place.findViewById(R.id.markName);
        assertEquals("Кран на складе", name.getText().toString());
        // On the place screen the marker's name is shown read-only.
        assertFalse(name.isEnabled());

        Marker marker = map.getMarkers().stream().filter(m -> "Огнетушитель у входа".equals(m.getTitle())).findFirst().get();
        map.getOnMarkerClickListener().onMarkerClick(marker);
        place = AppFlow.next(main.get(), MarkerPlaceActivity.class).get();
        assertEquals("Огнетушитель у входа", ((TextView) place.findViewById(R.id.markName)).getText().toString());

        // a sync reloads the page: the map shows each waiting marker once
        int shown = map.getMarkers().size();
        // Resetting toasts keeps the earlier connect-sync toast from satisfying the wait below.
        ShadowToast.reset();
        shadowOf(main.get()).clickMenuItem(R.id.action_sync);
        AppFlow.await("the sync", () -> ShadowToast.showedToast(main.get().getString(R.string.sync_success_info)));
        // After the sync reloads the page, the marker count must equal the count before it, so no
        // marker is added twice.
        assertEquals(shown, map.getMarkers().size());
    }

    @Test
    public void checkWaitsForLocationAndReturnsWithoutTagReading() {
        ActivityController<MainActivity> main = login("admin", "admin123");
        preCheck(1, 1, 1, 0);
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        ((Switch) AppFlow.next(main.get(), SettingsActivity.class).get().findViewById(R.id.switchNfc)).setChecked(false);
        AppFlow.locationOffAndDenied();
        CheckFragment check = startCheck(main);
        row(check.getView().findViewById(R.id.markersEmployee), "Огнетушитель у входа").performClick();
        ActivityController<MarkerChecksActivity> checks = AppFlow.next(main.get(), MarkerChecksActivity.class);

        // Location is off and denied beforehand, so the check screen first opens location settings
        // and then asks for both permissions; both are accepted.
        AppFlow.acceptLocationDialogs(checks.get());
        LocationManager locations = checks.get().getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7561);
        here.setLongitude(37.6173);
        // The simulated fix is what the sent document must carry, checked against 55.7561 within
        // 1e-9.
        shadowOf(locations).simulateLocation(here);

        // with tag reading off, finishing returns the check without a tag
        answer(checks, R.id.rdBtnTrue, "");
        AppFlow.result(checks, main.get());
        AppFlow.await("the check document", () -> StandInServer.rows("checkDocs").size() == 1);
        assertEquals(55.7561, StandInServer.rows("checkDocs").get(0).get("Latitude").getAsDouble(), 1e-9);
    }

    private static void type(EditText field, String text) {
        for (char ch : text.toCharArray()) field.append(String.valueOf(ch));
    }

    private static View row(View screen, String name) {
        View v = AppFlow.withText(screen, name);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
