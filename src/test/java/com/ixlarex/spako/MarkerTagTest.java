/*
 * Register, place and clean: NFC tags tapped on the app's screens, against the stand-in servers.
 */
package com.ixlarex.spako;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.Tag;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixlarex.spako.data.db.model.BSTPMarkerDao;
import com.ixlarex.spako.ui.place.PlaceFragment;
import com.ixlarex.spako.ui.register.RegisterFragment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import nfc.ShadowNfcATag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * Runs under Robolectric with an 800dp-high screen configuration; each test starts logged in as
 * admin with the network reported up, and feeds tags to the app as new intents on the running
 * activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MarkerTagTest {
    /**
     * The address line the geocoder shadow answers with in locate; the place test later expects
     * the same text on the server's marker.
     */
    private static final String ADDRESS = "Москва, ул. Тверская, 1";
    /**
     * Controller of the main activity; tag taps reach the app through c.newIntent, so the activity
     * must stay the one this controller built.
     */
    private ActivityController<MainActivity> c;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Order matters: host first, then login (which yields the controller), then the network
        // switched on for the logged-in session.
        AppFlow.host();
        c = AppFlow.login("admin", "admin123");
        main = c.get();
        AppFlow.network(true);
    }

    /**
     * Builds a tag with a seven-byte id whose first six bytes are fixed, so the last byte alone
     * tells the tags of a test apart.
     */
    private static Tag tag(int last) {
        return ShadowNfcATag.tag(new byte[]{4, 1, 2, 3, 4, 5, (byte) last});
    }

    private static long sn(Tag tag) {
        // Serial number the app is expected to derive from the id; for example tag(8) gives id
        // ending in 8 and sn = 0x04010203040500 + 8 = 0x04010203040508. The byte is signed, so
        // only last values up to 127 land in the low byte as given.
        return 0x04010203040500L + tag.getId()[6];
    }

    /** The page's start / stop button, once the page is not busy syncing. */
    private Button startStop() {
        // Returns the button so a caller can read its label; the same button starts a session on
        // one call and stops it on the next.
        Button button = main.findViewById(R.id.btnRegister);
        AppFlow.await("the page to be free", button::isEnabled);
        button.performClick();
        return button;
    }

    /** Registers a blank tag on the register page and stops the session. */
    private Tag registered(int last) {
        AppFlow.open(main, R.id.register, RegisterFragment.class);
        startStop();
        Tag tag = tag(last);
        c.newIntent(ShadowNfcATag.discovered(tag));
        // Waits for the server to hold the marker before stopping, so the stop cannot end the
        // session before the tag's init has been sent.
        AppFlow.await("the marker on the server", () -> StandInServer.markerBySn(sn(tag)) != null);
        startStop();
        return tag;
    }

    @Test
    public void registerSignsWritesAndSendsTwoTags() {
        AppFlow.open(main, R.id.register, RegisterFragment.class);
        Button button = startStop();
        String stop = main.getString(R.string.title_register_btn_stop);
        // The label switching to the stop text is the sign that the session has started and tag
        // taps will be handled.
        AppFlow.await("the session", () -> stop.equals(button.getText().toString()));
        Tag first = tag(6);
        Tag second = tag(7);
        c.newIntent(ShadowNfcATag.discovered(first));
        // The second tag is tapped only after the first is on the server, so the two inits are
        // handled one after the other.
        AppFlow.await("the first marker sent", () -> StandInServer.markerBySn(sn(first)) != null);
        c.newIntent(ShadowNfcATag.discovered(second));
        RecyclerView now = main.findViewById(R.id.markersNow);
        String synced = main.getString(R.string.init_status_success);
        // Counts the synced status lines: two matches of newline, status, newline split the list
        // text into 3 pieces, and limit -1 keeps an empty trailing piece, so the count stays 3
        // even when the text ends right after the second match.
        AppFlow.await("both markers listed as synced", () -> AppFlow.texts(now).split("\n" + synced + "\n", -1).length == 3);
        assertTrue(StandInServer.markerBySn(sn(second)) != null);
        // page returns the tag's own bytes, so these checks read what the app wrote: "INIT" on
        // page 7 and version 1 in page 6's first byte.
        assertArrayEquals("INIT".getBytes(StandardCharsets.UTF_8), ShadowNfcATag.page(second, 7));
        assertEquals(1, ShadowNfcATag.page(second, 6)[0]); // version
        for (int page : new int[]{5, 43, 44}) { // chc, password, PACK
            // Only checks that these pages are no longer all zero; their exact contents are not
            // compared.
            assertFalse("page " + page, Arrays.equals(new byte[4], ShadowNfcATag.page(second, page)));
        }

        // the app calls a tag initialised only when its signature verifies with the server's certificate
        c.newIntent(ShadowNfcATag.discovered(first));
        // A second tap on an initialised tag must end in this refusal toast rather than a new
        // marker.
        AppFlow.await("the refusal", () -> ShadowToast.showedToast("ОПС! Метка уже инициализирована"));
        startStop();
        String start = main.getString(R.string.title_register_btn_start);
        // Waiting for the start label confirms that the stop, with its sync, has completed.
        AppFlow.await("the session end", () -> start.equals(button.getText().toString()));
    }

    @Test
    public void markersTheServerRejectedStayForTheNextSession() {
        AppFlow.open(main, R.id.register, RegisterFragment.class);
        RecyclerView now = main.findViewById(R.id.markersNow);
        Tag tag = tag(10);
        // Armed before the session starts, so the init sent on the first tap is the one refused.
        StandInServer.failNext("Marker/init", "Server timeout, try later");
        startStop();
        c.newIntent(ShadowNfcATag.discovered(tag));
        AppFlow.await("the server's refusal listed", () -> AppFlow.texts(now).contains("Server timeout, try later"));
        String synced = main.getString(R.string.sync_success_info);
        // Armed again so that the sync run by the stop meets the same refusal.
        StandInServer.failNext("Marker/init", "Server timeout, try later");
        ShadowToast.reset();
        startStop();
        // The stop's sync reports its general success toast even though the marker's init was
        // refused again.
        AppFlow.await("the sync at the stop", () -> ShadowToast.showedToast(synced));
        // a new session starts while the server still refuses
        StandInServer.failNext("Marker/init", "Server timeout, try later");
        ShadowToast.reset();
        startStop();
        AppFlow.await("the sync at the start", () -> ShadowToast.showedToast(synced));
        // Exactly one local row for this serial: the marker is kept, not dropped and not
        // duplicated, across the two sessions.
        assertEquals(1, BSSpakoApp.getDaoSession().getBSTPMarkerDao().queryBuilder()
                .where(BSTPMarkerDao.Properties.Sn.eq(sn(tag))).count());
        assertTrue(AppFlow.texts(now).contains("Server timeout, try later"));
        // With no failure armed, stopping this session sends the kept init and the server finally
        // holds the marker.
        startStop();
        AppFlow.await("the marker sent at last", () -> StandInServer.markerBySn(sn(tag)) != null);
    }

    @Test
    public void tagWithForgedSignatureIsRefusedAsUnknown() {
        // A tag that carries the "INIT" mark and a version byte but no valid signature must be
        // treated as unknown, not as initialised.
        AppFlow.open(main, R.id.register, RegisterFragment.class);
        startStop();
        Tag forged = tag(9);
        // Writes straight into the tag's page storage before the tap, so the app reads a tag that
        // looks initialised.
        System.arraycopy("INIT".getBytes(StandardCharsets.UTF_8), 0, ShadowNfcATag.page(forged, 7), 0, 4);
        ShadowNfcATag.page(forged, 8)[0] = 1;
        c.newIntent(ShadowNfcATag.discovered(forged));
        AppFlow.await("the refusal", () -> ShadowToast.showedToast("Неизвестная метка"));
        assertEquals(null, StandInServer.markerBySn(sn(forged)));
        // The refused tag leaves nothing behind: no marker on the server and no local marker row.
        assertEquals(0, BSSpakoApp.getDaoSession().getBSTPMarkerDao().count());
    }

    /**
     * Starts a session on the place page and taps the tag, which opens the place screen; its
     * controller is returned so the test can send it further taps.
     */
    private ActivityController<MarkerPlaceActivity> placeScreen(Tag tag) {
        AppFlow.open(main, R.id.place, PlaceFragment.class);
        startStop();
        c.newIntent(ShadowNfcATag.discovered(tag));
        return AppFlow.next(main, MarkerPlaceActivity.class);
    }

    /** Picks the first entry of a dropdown, as a tap on the field and then on the entry does. */
    private static void choose(MarkerPlaceActivity place, int id) {
        AutoCompleteTextView field = place.findViewById(id);
        field.showDropDown();
        // The dropdown's popup is private to AutoCompleteTextView, hence the reflection; the click
        // passes a freshly built view for entry 0, as a user tap would.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /** The host reports a location and the geocoder's address for it; the screen shows both. */
    private static void locate(MarkerPlaceActivity place) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, ADDRESS);
        // The geocoder answer is set before the location arrives, so the screen's address lookup
        // finds it at once.
        shadowOf((Geocoder) ReflectionHelpers.getField(place, "geocoder")).setFromLocation(Collections.singletonList(address));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(55.757);
        location.setLongitude(37.615);
        shadowOf(place.getSystemService(LocationManager.class)).simulateLocation(location);
        // The address shows only after the location has gone through the geocoder; the latitude
        // field is then checked to show the simulated latitude.
        AppFlow.await("the address", () -> ADDRESS.equals(((TextView) place.findViewById(R.id.markAddress)).getText().toString()));
        assertEquals("55.757", ((TextView) place.findViewById(R.id.latitude)).getText().toString());
    }

    /** Fills the place screen as the user does: location, the four dropdowns and the name. */
    private static void fill(MarkerPlaceActivity place) {
        // Location comes first: it waits for the address, and the dropdowns and name are set once
        // the screen has its place.
        locate(place);
        choose(place, R.id.markerType);
        choose(place, R.id.placement);
        choose(place, R.id.checkRule);
        choose(place, R.id.assignRule);
        ((TextView) place.findViewById(R.id.markName)).setText("Огнетушитель у входа");
    }

    @Test
    public void placeFillsTheMarkerAndPutsItOnDuty() {
        Tag tag = registered(8);
        ActivityController<MarkerPlaceActivity> pc = placeScreen(tag);
        MarkerPlaceActivity place = pc.get();
        TextView serial = place.findViewById(R.id.markId);
        // The serial on the screen must match the one derived from the tag id before the form is
        // filled.
        AppFlow.await("the serial", () -> String.valueOf(sn(tag)).equals(serial.getText().toString()));
        fill(place);
        place.findViewById(R.id.saveBtn).performClick();
        // Saving alone does not finish the screen; the tag is tapped again on the place screen,
        // and only then does it close.
        pc.newIntent(ShadowNfcATag.discovered(tag));
        AppFlow.await("the place screen to close", place::isFinishing);
        // Hands the place screen's result to main by hand, since the two activities were built by
        // separate controllers.
        shadowOf(main).receiveResult(place.getIntent(), shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());

        // Waits on the name because it is what the place step adds to the marker already
        // registered on the server.
        AppFlow.await("the marker on duty", () -> String.valueOf(StandInServer.markerBySn(sn(tag)).get("Name")).contains("Огнетушитель у входа"));
        JsonObject marker = StandInServer.markerBySn(sn(tag));
        assertEquals(ADDRESS, marker.get("Address").getAsString());
        assertEquals(55.757, marker.get("Latitude").getAsDouble(), 1e-9);
        for (String rule : new String[]{"MarkerTypeID", "PlacementID", "CheckRuleID", "AssignRuleID"}) {
            // Each rule field holds 1, the id of the first entry that choose picked in every
            // dropdown.
            assertEquals(rule, 1, marker.get(rule).getAsLong());
        }
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tab2");
        RecyclerView placed = main.findViewById(R.id.markersPlace);
        String synced = main.getString(R.string.init_status_success);
        AppFlow.await("the placed marker listed as synced",
                () -> AppFlow.texts(placed).contains("Огнетушитель у входа") && AppFlow.texts(placed).contains(synced));

        // the same tag once more in this session: the save is refused and the screen stays usable
        c.newIntent(ShadowNfcATag.discovered(tag));
        // Tapping the tag again on main opens a fresh place screen for the same tag.
        ActivityController<MarkerPlaceActivity> again = AppFlow.next(main, MarkerPlaceActivity.class);
        fill(again.get());
        again.get().findViewById(R.id.saveBtn).performClick();
        again.newIntent(ShadowNfcATag.discovered(tag));
        AppFlow.await("the refusal", () -> ShadowToast.showedToast(main.getString(R.string.place_existed_error)));
        // After the refusal the form stays enabled, so the user can still act on it.
        assertTrue(again.get().findViewById(R.id.saveBtn).isEnabled());
        assertTrue(again.get().findViewById(R.id.markName).isEnabled());
    }

    @Test
    public void placeScreenLocatesOnceLocationIsSwitchedOnAndAllowed() {
        AppFlow.locationOffAndDenied();
        AppFlow.open(main, R.id.place, PlaceFragment.class);
        startStop();
        // Opens the place screen from its button, without a tag.
        main.findViewById(R.id.btnStartPlace).performClick();
        MarkerPlaceActivity place = AppFlow.next(main, MarkerPlaceActivity.class).get();
        AppFlow.acceptLocationDialogs(place);
        locate(place);
    }

    @Test
    public void placeWithoutNameIsRefused() {
        AppFlow.open(main, R.id.place, PlaceFragment.class);
        startStop();
        main.findViewById(R.id.btnStartPlace).performClick();
        MarkerPlaceActivity place = AppFlow.next(main, MarkerPlaceActivity.class).get();
        // Located but with no name typed, the save must be refused with the name error and the
        // screen must stay open.
        locate(place);
        place.findViewById(R.id.saveBtn).performClick();
        assertEquals(place.getString(R.string.place_error_name), ShadowToast.getTextOfLatestToast());
        assertFalse(place.isFinishing());
    }

    @Test
    public void cleanZeroesTheUserPagesOfAnUnprotectedTag() {
        Tag registered = registered(9);
        Tag written = tag(11);
        // Puts each page's own number in its first byte, so every page from 4 to 36 starts nonzero
        // and a zeroed page can only come from the clean.
        for (int page = 4; page <= 36; page++) ShadowNfcATag.page(written, page)[0] = (byte) page;
        shadowOf(main).clickMenuItem(R.id.action_clean);
        ActivityController<CleanMarkerActivity> clean = AppFlow.next(main, CleanMarkerActivity.class);
        clean.newIntent(ShadowNfcATag.discovered(written));
        AppFlow.await("the cleaned message", () -> ShadowToast.showedToast("Метка успешно очищена"));
        for (int page = 4; page <= 36; page++) {
            assertArrayEquals("page " + page, new byte[4], ShadowNfcATag.page(written, page));
        }

        // a registered tag takes writes from page 5 on only with its password, which clean lacks
        ShadowToast.reset();
        shadowOf(main).clickMenuItem(R.id.action_clean);
        AppFlow.next(main, CleanMarkerActivity.class).newIntent(ShadowNfcATag.discovered(registered));
        AppFlow.await("the failure", () -> ShadowToast.showedToast("Не удалось очистить метку"));
        // Failure on the protected tag must come without a success toast, and its "INIT" page
        // stays as written.
        assertFalse(ShadowToast.showedToast("Метка успешно очищена"));
        assertArrayEquals("INIT".getBytes(StandardCharsets.UTF_8), ShadowNfcATag.page(registered, 7));
    }
}
