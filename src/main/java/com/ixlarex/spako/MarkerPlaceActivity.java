/*
 * Lets the user place (put on duty) an NFC marker. The screen shows the marker's serial,
 * registration date, name, coordinates, address and four dropdown choices, then writes the tag and
 * saves the record. onCreate reads the launch intent. For an already placed marker, fillPlaceData
 * shows it read-only. Otherwise the screen enters edit mode: location updates fill the coordinates
 * and address, and for a positive serial loadMarker fetches the stored ID and date. The dropdown
 * listeners keep the chosen IDs in fields that checkPlaceData and getBSMarkerPutOnDuty validate.
 * Placing reads a tag, blocks it, saves through BSService and closes, returning extraDocId to the
 * caller.
 */
package com.ixlarex.spako;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlarex.spako.common.BSExeption;
import com.ixlarex.spako.data.dc.BSDCAssignRuleList;
import com.ixlarex.spako.data.dc.BSDCCheckRuleList;
import com.ixlarex.spako.data.dc.BSDCMarker;
import com.ixlarex.spako.data.dc.BSDCMarkerTypeList;
import com.ixlarex.spako.data.dc.BSDCPlacementLite;
import com.ixlarex.spako.data.models.BSMarker;
import com.ixlarex.spako.data.models.BSMarkerPutOnDuty;
import com.ixlarex.spako.util.BSUtils;
import com.ixlarex.spako.util.nfc.BSNFCHelper;
import com.ixlarex.spako.util.nfc.IBSNFCTag;
import com.ixlarex.spako.util.services.BSService;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.text.ParseException;
import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jdeferred2.Promise;
import org.jdeferred2.impl.DeferredObject;

/**
 * Extends NFCActivity, which supplies the nfcHelper field that placeMarker uses to read tags.
 */
public class MarkerPlaceActivity extends NFCActivity {

    private TextView sn;
    private TextView initDT;
    private TextView name;
    private TextView additional;
    private AutoCompleteTextView markerTypeAutoComplete;
    private AutoCompleteTextView placementAutoComplete;
    private AutoCompleteTextView checkRuleAutoComplete;
    private AutoCompleteTextView assignRuleAutoComplete;
    private TextView latitude;
    private TextView longitude;
    private TextView address;

    private LinearLayout placeButtonLayout;
    private Button placeButton;

    /**
     * IDs of the current dropdown choices, where zero means nothing chosen. Placing requires all
     * of them except checkRuleId to be positive.
     */
    private long markerTypeId;
    private long placementId;
    private long checkRuleId;
    private long assignRuleId;

    /**
     * True when the caller passes an already placed marker, which makes the whole screen
     * read-only.
     */
    private Boolean isPlaced;
    private long serial;
    private String markerJson;
    private String title;
    /**
     * Set by loadMarker only on success. It stays 0 otherwise and is sent as-is in
     * BSMarkerPutOnDuty.
     */
    private long id;
    /**
     * Taken from the launch intent and handed back unchanged in the result intent by
     * closeActivity.
     */
    private long extraDocId;

    private ArrayAdapter<Object> markerTypeAdapter;
    private ArrayAdapter<Object> placementAdapter;
    private ArrayAdapter<Object> checkRuleAdapter;
    private ArrayAdapter<Object> assignRuleAdapter;

    /**
     * Read from a string resource when the activity is constructed. Integer.parseInt throws if the
     * resource text is not a number.
     */
    private final int _productId = Integer.parseInt(BSSpakoApp.app.getString(R.string.param_product_id));

    /**
     * Lookup lists from BSService, fetched at construction. The build methods sort them in place,
     * and the set...AutoComplete methods search them by ID.
     */
    private AbstractList<BSDCMarkerTypeList> markerTypes =  BSService.instance().getMarkerTypeQuery();
    private AbstractList<BSDCPlacementLite> placements = BSService.instance().getPlacementQuery();
    private AbstractList<BSDCCheckRuleList> checkRules = BSService.instance().getCheckRuleQuery();
    private AbstractList<BSDCAssignRuleList> assignRules = BSService.instance().getAssignRuleQuery();

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Uses the device's default locale. The location callback uses it to turn coordinates into an
     * address line.
     */
    private Geocoder geocoder = new Geocoder(BSSpakoApp.appContext, Locale.getDefault());
    private LocationRequest mLocationRequest;
    /**
     * Parsed from the "Marker" JSON extra, but only read when isPlaced is true.
     */
    private BSMarker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Missing extras default to false and 0. A launch without a serial therefore goes to edit
        // mode showing serial 0 and an undetermined date.
        isPlaced = intent.getBooleanExtra("isPlaced", false);
        serial = intent.getLongExtra("serial", 0);
        extraDocId = intent.getLongExtra("extraDocId", 0);

        markerJson = intent.getStringExtra("Marker");
        marker = JSONHelper.fromJson(markerJson, BSMarker.class);

        this.title = intent.getStringExtra("title");

        if (this.title != null) {
            setTitle(this.title);
        }
        else {
            setTitle(R.string.act_page_place);
        }

        // The layout must be set before getViewFields, because that method looks up every view by
        // ID.
        setContentView(R.layout.activity_marker_full_info);
        getViewFields();

        placeButtonLayout = findViewById(R.id.saveBtnL);
        placeButton = findViewById(R.id.saveBtn);

        // blockFields runs before the fill, so a placed marker is shown read-only. The other
        // branch starts location updates and loads the serial.
        if (isPlaced) {
            blockFields();
            fillPlaceData(marker);
        }
        else {
            preparePlaceData();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeActivity, so location updates are removed and RESULT_OK with
        // extraDocId is still returned.
        closeActivity();
    }

    // TODO: в единный клас для markerTypeAdapter, placementAdapter?
    AdapterView.OnItemClickListener markerTypeListener = new AdapterView.OnItemClickListener() {
        @Override
       public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Each adapter holds the list objects themselves, so the item at pos casts back to the
            // list type. Its ID is kept for validation.
            BSDCMarkerTypeList mType = (BSDCMarkerTypeList) parent.getItemAtPosition(pos);
            markerTypeId = mType.ID;
        }
    };

    /**
     * Also follows selection changes, not only taps, so markerTypeId tracks the highlighted entry.
     */
    AdapterView.OnItemSelectedListener markerTypeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            BSDCMarkerTypeList mType = (BSDCMarkerTypeList) parent.getItemAtPosition(pos);
            markerTypeId = mType.ID;
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    };

    /**
     * Only a tap on an entry updates placementId. Typing matching text without picking an entry
     * leaves the previous ID.
     */
    AdapterView.OnItemClickListener placementListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            BSDCPlacementLite placement = (BSDCPlacementLite) parent.getItemAtPosition(pos);

            placementId = placement.ID;
        }
    };

    AdapterView.OnItemClickListener checkRuleListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            BSDCCheckRuleList rule = (BSDCCheckRuleList) parent.getItemAtPosition(pos);

            checkRuleId = rule.ID;
        }
    };

    AdapterView.OnItemClickListener assignRuleListener = new AdapterView.OnItemClickListener() {
            @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            BSDCAssignRuleList rule = (BSDCAssignRuleList) parent.getItemAtPosition(pos);

            assignRuleId = rule.ID;
        }
    };

    /**
     * Shows the text of the entry whose ID matches. An ID of 0, or one missing from markerTypes,
     * leaves the field unchanged. Only the text is set; markerTypeId itself is not updated here.
     */
    void setMarkerTypeAutoComplete(long markerTypeID) {
        if (markerTypeID == 0) return;

        for (BSDCMarkerTypeList mType : markerTypes) {
            if (mType.ID == markerTypeID) {
                markerTypeAutoComplete.setText(mType.toString());
                return;
            }
        }
    }

    /**
     * Same lookup as setMarkerTypeAutoComplete, over placements. The two methods below do the same
     * for checkRules and assignRules.
     */
    void setPlacementAutoComplete(long placementID) {
        if (placementID == 0) return;

        for (BSDCPlacementLite placement : placements) {
            if (placement.ID == placementID) {
                placementAutoComplete.setText(placement.toString());
                return;
            }
        }
    }

    void setCheckRuleAutoComplete(long checkRuleID) {
        if (checkRuleID == 0) return;

        for (BSDCCheckRuleList rule : checkRules) {
            if (rule.ID == checkRuleID) {
                checkRuleAutoComplete.setText(rule.toString());
                return;
            }
        }
    }

    void setAssignRuleAutoComplete(long assignRuleID) {
        if (assignRuleID == 0) return;

        for (BSDCAssignRuleList rule : assignRules) {
            if (rule.ID == assignRuleID) {
                assignRuleAutoComplete.setText(rule.toString());
                return;
            }
        }
    }

    /**
     * Must run after setContentView and before blockFields or fillPlaceData, since those touch the
     * fields bound here.
     */
    private void getViewFields() {
        sn = findViewById(R.id.markId);
        initDT = findViewById(R.id.registerDate);
        name = findViewById(R.id.markName);

        latitude = findViewById(R.id.latitude);
        longitude = findViewById(R.id.longitude);
        address = findViewById(R.id.markAddress);

        additional = findViewById(R.id.additional);

        buildMarkerTypeAutoComplete();
        buildPlacementAutoComplete();
        buildCheckRuleAutoComplete();
        buildAssignRuleAutoComplete();
    }

    private void buildMarkerTypeAutoComplete() {
        // Sorts the shared list in place by display text, so the adapter built next shows entries
        // alphabetically.
        Collections.sort(markerTypes, new Comparator<BSDCMarkerTypeList>() {
            @Override
            public int compare(BSDCMarkerTypeList o1, BSDCMarkerTypeList o2) {
                return o1.toString().compareTo(o2.toString());
            }
        });

        // toArray takes a snapshot of the sorted list, so later changes to markerTypes do not
        // reach the adapter.
        markerTypeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, markerTypes.toArray());

        markerTypeAutoComplete = findViewById(R.id.markerType);
        markerTypeAutoComplete.setAdapter(markerTypeAdapter);
        markerTypeAutoComplete.setOnItemClickListener(markerTypeListener);
        markerTypeAutoComplete.setOnItemSelectedListener(markerTypeSelectedListener);
        // Opens the full list on any touch, so choices appear without typing. Returning false lets
        // the view still handle the touch normally.
        markerTypeAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                markerTypeAutoComplete.showDropDown();
                return false;
            }
        });
    }

    private void buildPlacementAutoComplete() {
        Collections.sort(placements, new Comparator<BSDCPlacementLite>() {
            @Override
            public int compare(BSDCPlacementLite o1, BSDCPlacementLite o2) {
                return o1.toString().compareTo(o2.toString());
            }
        });

        placementAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, placements.toArray());

        placementAutoComplete = findViewById(R.id.placement);
        placementAutoComplete.setAdapter(placementAdapter);
        placementAutoComplete.setOnItemClickListener(placementListener);
        placementAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                placementAutoComplete.showDropDown();
                return false;
            }
        });
    }

    private void buildCheckRuleAutoComplete() {
        Collections.sort(checkRules, new Comparator<BSDCCheckRuleList>() {
            @Override
            public int compare(BSDCCheckRuleList o1, BSDCCheckRuleList o2) {
                return o1.toString().compareTo(o2.toString());
            }
        });

        checkRuleAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, checkRules.toArray());

        checkRuleAutoComplete = findViewById(R.id.checkRule);
        checkRuleAutoComplete.setAdapter(checkRuleAdapter);
        checkRuleAutoComplete.setOnItemClickListener(checkRuleListener);
        checkRuleAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                checkRuleAutoComplete.showDropDown();
                return false;
            }
        });

    }

    private void buildAssignRuleAutoComplete() {

        Collections.sort(assignRules, new Comparator<BSDCAssignRuleList>() {
            @Override
            public int compare(BSDCAssignRuleList o1, BSDCAssignRuleList o2) {
                // Groups rules by TypeID first, then by text. For example, TypeID 1 "B" sorts
                // before TypeID 2 "A".
                int compTypeID = Long.compare(o1.TypeID, o2.TypeID);

                if (compTypeID != 0) return  compTypeID;

                return o1.toString().compareTo(o2.toString());
            }
        });

        assignRuleAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, assignRules.toArray());

        assignRuleAutoComplete = findViewById(R.id.assignRule);
        assignRuleAutoComplete.setAdapter(assignRuleAdapter);
        assignRuleAutoComplete.setOnItemClickListener(assignRuleListener);
        assignRuleAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                assignRuleAutoComplete.showDropDown();
                return false;
            }
        });
    }

    /**
     * Starts the location flow first. Then it either loads the marker for a positive serial, or
     * shows serial 0 and an undetermined date at once.
     */
    private void preparePlaceData() {
        editMode();

        if (serial > 0) {
            loadMarker(serial);
        }
        else {
            setSerial(serial);
            setInitDT((String) null);
        }
    }

    /**
     * InitDT is expected in the ISO format resource. The four dropdown IDs are resolved to their
     * list text.
     */
    private void fillPlaceData(BSMarker marker) {
        sn.setText(marker.getSN());
        setInitDTFromISO(marker.InitDT);
        name.setText(marker.Name);

        setLatitude(marker.Latitude);
        setLongitude(marker.Longitude);
        address.setText(marker.Address);

        setMarkerTypeAutoComplete(marker.MarkerTypeID);
        setPlacementAutoComplete(marker.PlacementID);
        setCheckRuleAutoComplete(marker.CheckRuleID);
        setAssignRuleAutoComplete(marker.AssignRuleID);

        additional.setText(marker.Comment);
    }

    /**
     * Disables every input and the place button. It is used for placed markers and while a tag is
     * being written.
     */
    private void blockFields() {
        name.setEnabled(false);

        latitude.setEnabled(false);
        longitude.setEnabled(false);
        address.setEnabled(false);

        markerTypeAutoComplete.setEnabled(false);
        placementAutoComplete.setEnabled(false);
        checkRuleAutoComplete.setEnabled(false);
        assignRuleAutoComplete.setEnabled(false);
        additional.setEnabled(false);

        disablePlaceButton();
    }

    /**
     * Reverse of blockFields for edit mode, used when a save fails.
     */
    private void unblockFields() {
        name.setEnabled(true);

        latitude.setEnabled(true);
        longitude.setEnabled(true);
        address.setEnabled(true);

        markerTypeAutoComplete.setEnabled(true);
        placementAutoComplete.setEnabled(true);
        checkRuleAutoComplete.setEnabled(true);
        assignRuleAutoComplete.setEnabled(true);
        additional.setEnabled(true);

        placeButtonLayout.setBackgroundResource(R.color.colorBtnStartBorder);
        placeButton.setBackgroundResource(R.color.colorBtnStart);
        placeButton.setEnabled(true);
    }

    private void disablePlaceButton() {
        placeButtonLayout.setBackgroundColor(Color.GRAY);
        placeButton.setBackgroundColor(Color.GRAY);
        placeButton.setEnabled(false);
    }

    private long getSerial() {
        // Long.valueOf throws NumberFormatException if the view does not hold a number.
        return Long.valueOf(sn.getText().toString());
    }

    private void setSerial(long value) {
        sn.setText(Long.valueOf(value).toString());
    }

    /**
     * Null shows the date-not-determined message instead of a date.
     */
    private void setInitDT(String value) {
        if (value == null) {
            initDT.setText(BSSpakoApp.app.getString(R.string.error_date_not_determined));
            return;
        }

        initDT.setText(value);
    }

    private void setInitDT(Date value) {
        if (value == null) {
            setInitDT((String) null);
            return;
        }

        String dt = BSUtils.formatDate(value, BSSpakoApp.app.getString(R.string.date_short_format));
        setInitDT(dt);
    }

    private void setInitDTFromISO(String value) {
        if (value == null) {
            setInitDT((String) null);
            return;
        }

        try {
            // Parses with the ISO format resource and shows the result in the short format. On a
            // parse error the stack trace is printed and the view keeps its previous text.
            Date dt = BSUtils.parseDate(value, BSSpakoApp.app.getString(R.string.date_iso_format));
            setInitDT(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private double getLatitude() {
        // Empty text counts as 0, which both validators reject as missing coordinates. Any other
        // non-numeric text makes Double.valueOf throw.
        if (latitude.getText().toString().equals(""))
            return 0;

        return Double.valueOf(latitude.getText().toString());
    }

    private void setLatitude(double value) {
        // Shows the value after BSUtils.round with 5. getBSMarkerPutOnDuty applies the same
        // rounding when it builds the saved record.
        latitude.setText(Double.valueOf(BSUtils.round(value, 5)).toString());
    }

    private double getLongitude() {
        if (longitude.getText().toString().equals(""))
            return 0;

        return Double.valueOf(longitude.getText().toString());
    }

    private void setLongitude(double value) {
        longitude.setText(Double.valueOf(BSUtils.round(value, 5)).toString());
    }

    private void setAddress(String value) {
        address.setText(value);
    }

    private void loadMarker(long sn) {

        // Both outcomes show the serial. Only success sets id and the registration date.
        Promise<BSDCMarker, String, Void> res = BSService.instance().getMarker(_productId, sn);

        res.then(
            data -> {
                id = data.ID;
                setSerial(sn);
                setInitDTFromISO(data.InitDT);
            },
            err -> {
                setSerial(sn);
                setInitDT((String)null);
            }
        );
    }

    private void placeMarker() {
        try {
            // Validation runs before any NFC work. The first failed rule is shown as a toast and
            // the method stops.
            checkPlaceData();
        }
        catch (BSExeption err) {
            BSSpakoApp.toastShow(err.getMessage());
            return;
        }

        // Returns silently when NFC is disabled globally or nfcHelper is null.
        if (!BSNFCHelper.getIsGlobalEnable()) return;
        if (nfcHelper == null) {
            return;
        }

        // Inputs are locked while writing, so the values cannot change between validation and
        // saving.
        blockFields();
        BSSpakoApp.toastShowLong("Поднесите устройство к метке для записи");

        Promise<IBSNFCTag, String, Void> markerRead = nfcHelper.readMessage();

        // On a successful read, the tag's ID replaces the shown serial before saving. On failure
        // the error is toasted and placeMarker runs again, which validates anew and waits for
        // another tag.
        markerRead.
                then(res -> { setSerial(res.getId()); savePlacedMarker(res); },
                        err -> { BSSpakoApp.toastShow(err); placeMarker(); });
    }

    /**
     * Blocks the tag first, and only if that succeeds builds the record and saves it to the DB.
     * Either failure ends as a rejected promise whose message is toasted.
     */
    private void savePlacedMarker(IBSNFCTag marker) {
        BSSpakoApp.toastShowLong(BSSpakoApp.app.getString(R.string.place_attach_marker));

        Promise<IBSNFCTag, String, Void> nfcRes = marker.block();

        Promise<Void, String, Void> result = nfcRes.pipe(
            done -> {
                try {
                    // getBSMarkerPutOnDuty can throw on invalid data. The catch turns that into a
                    // rejected promise, so the final handler reports it.
                    return BSService.instance().savePlacedMarkerIntoDB(getBSMarkerPutOnDuty());
                } catch (BSExeption bsExeption) {
                    bsExeption.printStackTrace();
                    return new DeferredObject<Void, String, Void>().reject(bsExeption.getMessage());
                }
            },
            fail -> new DeferredObject<Void, String, Void>().reject(fail) // TODO: обработка записи в БД
        );

        // Success closes the screen with RESULT_OK and then toasts. An error toasts and unblocks
        // the fields, so the user can save again.
        result.then(
            res -> {
                closeActivity();
                BSSpakoApp.toastShowLong(BSSpakoApp.app.getString(R.string.place_success_info));
            },
            err -> {
                BSSpakoApp.toastShowLong(err);
                unblockFields();
            });
    }

    /**
     * Repeats the checkPlaceData rules in the same order, plus a positive-serial check, because
     * the serial now comes from the tag. checkRuleId is not checked, so it may be 0 in the record.
     */
    private BSMarkerPutOnDuty getBSMarkerPutOnDuty() throws BSExeption {

        if (getSerial() <= 0)
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_invalid_value));

        if (getLatitude() == 0 || getLongitude() == 0)
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_error_coordinates));

        if (address.getText().toString().equals(""))
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_error_address));

        if (name.getText().toString().equals(""))
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_error_name));

        if (markerTypeId <= 0)
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_invalid_marker_type));

        if (placementId <= 0)
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_invalid_placement));

        if (assignRuleId <= 0)
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_invalid_assign_rule));

        return new BSMarkerPutOnDuty(
                id,
                getSerial(),
                name.getText().toString(),
                BSUtils.round(getLatitude(), 5),
                BSUtils.round(getLongitude(), 5),
                address.getText().toString(),
                markerTypeId,
                placementId,
                checkRuleId,
                assignRuleId,
                additional.getText().toString());
    }

    /**
     * Same checks as getBSMarkerPutOnDuty except the serial, which is not known until a tag is
     * read.
     */
    private void checkPlaceData() throws BSExeption {
        if (getLatitude() == 0 || getLongitude() == 0)
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_error_coordinates));

        if (address.getText().toString().equals(""))
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_error_address));

        if (name.getText().toString().equals(""))
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_error_name));

        if (markerTypeId <= 0)
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_invalid_marker_type));

        if (placementId <= 0)
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_invalid_placement));

        if (assignRuleId <= 0)
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_invalid_assign_rule));
    }

    /**
     * Each delivered location overwrites the coordinates and, when the geocoder finds a result,
     * the address. When one result holds several locations, the last one wins.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            for (Location location : locationResult.getLocations()) {
                try {
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // the geocoder may find no address for the location
                    if (addresses != null && !addresses.isEmpty()) {
                        setAddress(addresses.get(0).getAddressLine(0));
                    }
                } catch (IOException e) {
                    // A geocoder IOException leaves the old address, but the coordinates below
                    // still update.
                    e.printStackTrace();
                }

                setLatitude(location.getLatitude());
                setLongitude(location.getLongitude());
            }
        };
    };

    /**
     * Requests high-accuracy updates about every 10 s, and never faster than every 5 s.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();

        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Checks that the device location settings satisfy the request. On success updates start. A
     * resolvable failure shows the system resolution dialog with request code 1, and
     * onActivityResult starts updates once it is accepted; other failures are ignored.
     */
    private void editMode() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(BSSpakoApp.appContext);

        createLocationRequest();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        SettingsClient client = LocationServices.getSettingsClient(BSSpakoApp.appContext);
        final Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        // Captured so the failure listener can pass the activity to startResolutionForResult.
        final MarkerPlaceActivity activity = this;

        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                startLocationUpdates();
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ((ResolvableApiException) e).startResolutionForResult(activity, 1);
                    }
                    catch (IntentSender.SendIntentException e2) {}
                }
            }
        });
    }

    /**
     * Starts updates only when both fine and coarse location are granted. Otherwise it only
     * requests both permissions with request code 1; onRequestPermissionsResult comes back here
     * once both are granted.
     */
    private void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(BSSpakoApp.appContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(BSSpakoApp.appContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            // A null looper delivers callbacks on the calling thread's looper.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
        }
        else {
            ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startLocationUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    /**
     * Removes location updates only if edit mode created the client. It then finishes with
     * RESULT_OK and extraDocId, and is reached from back, cancel and a successful save.
     */
    public void closeActivity() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }

        Intent intent = new Intent();
        intent.putExtra("extraDocId", extraDocId);

        setResult(RESULT_OK, intent);

        finish();
    }

    public void btnPlaceClick(View view) {
        placeMarker();
    }

    public void btnCancelClick(View view) {
        closeActivity();
    }
}
