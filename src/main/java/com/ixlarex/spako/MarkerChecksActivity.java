/*
 * Runs one inspection of a marker. The regulation lists passed in the launching intent become
 * MarkerCheck rows shown by MarkerCheckAdapter. The user sets those rows, adds a comment and
 * photos, and the filled result is returned to the caller. When isChecked is false the screen is
 * editable, location updates run, and finishing either returns at once or first reads the NFC tag
 * through nfcHelper to confirm the serial number. Otherwise a saved check is shown read-only. The
 * checks list is the shared state: the rule helpers, the adapter and buildMarkerCheck all read or
 * write its entries, so rows must exist before getRequiredRules and setIsValidCheck run.
 */
package com.ixlarex.spako;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlarex.spako.data.dc.BSDCCheckSetRegulationNested;
import com.ixlarex.spako.data.dc.BSDCMarkerCheck;
import com.ixlarex.spako.data.dc.BSDCMarkerCheckRegulation;
import com.ixlarex.spako.data.dc.BSDCMarkerCheckRegulationDoc;
import com.ixlarex.spako.data.models.BSDCMarkerCheckDocList;
import com.ixlarex.spako.data.models.BSMarker;
import com.ixlarex.spako.ui.viewmodels.BSVMMarkerCheck;
import com.ixlarex.spako.util.BSUtils;
import com.ixlarex.spako.util.nfc.BSNFCHelper;
import com.ixlarex.spako.util.nfc.IBSNFCTag;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred2.Promise;

public class MarkerChecksActivity extends NFCActivity  {
    /**
     * Request code for the camera intent; onActivityResult treats a RESULT_OK result with this
     * code as a new photo.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;

    private RecyclerView recyclerView;
    private MarkerCheckAdapter _checkAdapter;
    /**
     * Rows of the current check, filled in onCreate and extended by addUserableChecks; the rule
     * helpers, the validation methods and buildMarkerCheck all walk this list.
     */
    private List<MarkerCheck> checks;
    private Boolean isChecked;
    private List<BSDCMarkerCheckRegulationDoc> checkedRegulations;
    private List<BSDCCheckSetRegulationNested> regulations;
    private Button finishButton;
    private Button addUserableButton;
    private BSDCMarkerCheckDocList checkedDoc;
    private String checkedRegulationsDoc;
    /**
     * IDs of the rules that are set automatically and made read-only; both start at 0, and
     * getRequiredRules assigns isValidRuleID from the row names.
     */
    private long isExistRuleID;
    private long isValidRuleID;
    /**
     * Initial value for the valid-marker rule, taken from the int extra isValid (default 0)
     * through BSECheckValue.getEnumValue.
     */
    private BSECheckValue isValid;
    private String markerWaitDoc;
    private String markerCheckedDoc;
    private BSMarker marker;
    private int MARKER_CHECK_REQUEST_CODE = 2;
    private int LOCATION_SETTINGS_REQUEST_CODE = 3;
    /**
     * Last reported coordinates, stored by the setters after BSUtils.round; they stay 0.0 if no
     * location update arrived before buildMarkerCheck runs.
     */
    private double longitude;
    private double latitude;
    private BSVMMarkerCheck preCheckDoc;
    private String commentString;
    private String regulationsDoc;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            // One result can hold several fixes; each overwrites the previous one, so the last
            // location in the batch is kept.
            for (Location location : locationResult.getLocations()) {
                setLatitude(location.getLatitude());
                setLongitude(location.getLongitude());
            }
        }
    };
    private LocationRequest mLocationRequest;
    private TextView additional;
    private LinearLayout downArrow;
    private LinearLayout upArrow;
    private NestedScrollView scrollView;
    private LinearLayout finishButtonLayout;
    private LinearLayout imgContainer;
    private Button btnAddImg;
    /**
     * Photos taken on this screen, in capture order; finishChecking encodes them into the result.
     */
    private ArrayList<Bitmap> _btmList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isChecked = intent.getBooleanExtra("isChecked", false);
        isValid = BSECheckValue.getEnumValue(intent.getIntExtra("isValid", 0));
        markerWaitDoc = intent.getStringExtra("markerWaitDoc");
        // preCheckDoc supplies the marker id and sn used for comparison and in the result; the raw
        // markerWaitDoc string is also passed back unchanged as markerDoc.
        preCheckDoc = JSONHelper.fromJson(markerWaitDoc,BSVMMarkerCheck.class);
        markerCheckedDoc = intent.getStringExtra("markerCheckedDoc");
        checkedDoc = JSONHelper.fromJson(markerCheckedDoc, BSDCMarkerCheckDocList.class);
        checkedRegulationsDoc = intent.getStringExtra("checkedRegulations");
        // The list extras are parsed with TypeTokens because the generic element type is erased at
        // runtime; a missing extra gives a null list.
        Type listTypeCheckedRegulations = new TypeToken<ArrayList<BSDCMarkerCheckRegulationDoc>>() {}.getType();
        checkedRegulations = new Gson().fromJson(checkedRegulationsDoc, listTypeCheckedRegulations);
        regulationsDoc = intent.getStringExtra("regulations");
        Type listTypeRegulations = new TypeToken<ArrayList<BSDCCheckSetRegulationNested>>() {}.getType();
        regulations = new Gson().fromJson(regulationsDoc, listTypeRegulations);
        // The content view must be set before any findViewById call below.
        setContentView(R.layout.activity_marker_checks);
        setTitle(R.string.act_page_check);
        finishButtonLayout = findViewById(R.id.finishBtnL);
        imgContainer = findViewById(R.id.imgContainer);
        finishButton = findViewById(R.id.btnFinish);
        btnAddImg =   findViewById(R.id.btnAddImg);
        checks = new ArrayList<MarkerCheck>();
        scrollView = findViewById(R.id.markerChecksScroll);
        scrollView.setSmoothScrollingEnabled(true);
        recyclerView = findViewById(R.id.markerChecks);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        _checkAdapter = new MarkerCheckAdapter(getContext(), checks);
        recyclerView.setAdapter(_checkAdapter);
        additional = findViewById(R.id.comment);
        // Edit mode starts location tracking, builds rows from the regulations, finds the
        // valid-marker rule and presets it; getRequiredRules and setIsValidCheck search checks, so
        // the rows must be loaded first.
        if (!isChecked) {
            editMode();
            loadMarkerChecksFromRegulations(regulations);
            getRequiredRules();
            setIsValidCheck(isValid);
        } else {
            // Review mode shows the stored values read-only and starts no location tracking.
            loadCheckedRegulations();
        }
    }
    public MarkerCheckAdapter getMarkerCheckAdapter() {
        return _checkAdapter;
    }
    /**
     * When NFC is globally enabled, this locks the form and waits for a tag through nfcHelper. A
     * successful read goes to checkReadMarker; a failure shows the error and calls this method
     * again, so reading repeats until a tag is read. If NFC is disabled, the check is returned
     * without a tag; if nfcHelper is null, a toast says so and the form stays editable.
     */
    private void finishCheckMarker() {
        if (BSNFCHelper.getIsGlobalEnable()) {
            if (nfcHelper == null) {
                BSSpakoApp.toastShowLong("NFC устройство не доступно");
                return;
            }
            disableFields();
            BSSpakoApp.toastShow( "Поднесите устройство к метке");
            Promise<IBSNFCTag, String, Void> res = nfcHelper.readMessage();
            res.then(pm -> {
                    checkReadMarker(pm);
                }, err -> {
                    BSSpakoApp.toastShow(err);
                    finishCheckMarker();
            });
        } else {
            finishChecking();
        }
    }

    /**
     * Compares the tag ID with preCheckDoc.sn. A mismatch sets the valid-marker rule to FALSE with
     * the invalid-marker message. A match gives TRUE only when the tag status is Inited; otherwise
     * it gives FALSE with the data-error message. The message is written into the comment only if
     * the comment is empty, so text the user typed is kept. The result is then built and returned.
     */
    private void checkReadMarker(IBSNFCTag marker)
    {
        long sn = marker.getId();
        String defaultMessage = "";
        BSECheckValue bseCheckValue;
        if (sn != preCheckDoc.sn) {
            BSSpakoApp.toastShow(R.string.check_invalid_marker);
            bseCheckValue = BSECheckValue.FALSE;
            defaultMessage = BSSpakoApp.app.getString(R.string.check_invalid_marker);
        } else {
            bseCheckValue = marker.getStatus() == IBSNFCTag.BSEMarkerStatus.Inited ? BSECheckValue.TRUE:BSECheckValue.FALSE;
            if (marker.getStatus() == IBSNFCTag.BSEMarkerStatus.Inited) {
                defaultMessage = "";
            } else {
                defaultMessage = BSSpakoApp.app.getString(R.string.check_invalid_data_error);
            }
        }
        setIsValidCheck(bseCheckValue);
        if (
                additional.getText().toString().equals("") &&
                        !defaultMessage.equals("")
        ) {
            additional.setText(defaultMessage);
        }
        finishChecking();
    }
    /**
     * Greys out and disables the given button; review mode uses it for the photo button.
     */
    private void disablePrimaryButton(Button btn) {
        btn.setBackgroundColor(Color.GRAY);
        btn.setEnabled(false);
    }

    private void enablePrimaryButton(Button btn) {
        finishButton.setBackgroundResource(R.color.colorPrimary);
        finishButton.setEnabled(true);
    }

    /**
     * The finish button and the layout around it are recoloured together so the border follows the
     * button state.
     */
    private void disableFinishButton() {
        finishButtonLayout.setBackgroundColor(Color.GRAY);
        finishButton.setBackgroundColor(Color.GRAY);
        finishButton.setEnabled(false);
    }

    private void enableFinishButton() {
        finishButtonLayout.setBackgroundResource(R.color.colorBtnStartBorder);
        finishButton.setBackgroundResource(R.color.colorBtnStart);
        finishButton.setEnabled(true);
    }

    /**
     * Locks the comment, the finish button and every row while the NFC read is pending;
     * notifyItemRangeChanged redraws the rows so the readOnly flag takes effect.
     */
    private void disableFields() {
        additional.setEnabled(false);
        disableFinishButton();
        for (MarkerCheck mCheck:checks) {
            mCheck.readOnly = true;
        }
        getMarkerCheckAdapter().notifyItemRangeChanged(0, checks.size());
    }

    /**
     * Reverse of disableFields: unlocks the comment, finish button and every row, then redraws
     * them.
     */
    private void enableFields() {
        additional.setEnabled(true);
        enableFinishButton();
        for (MarkerCheck mCheck:checks) {
            mCheck.readOnly = false;
        }
        getMarkerCheckAdapter().notifyItemRangeChanged(0, checks.size());
    }
    /**
     * Adds one editable row per regulation, in the given order; a null list throws here.
     */
    private void loadMarkerChecksFromRegulations(List<BSDCCheckSetRegulationNested> regulations) {
        for (BSDCCheckSetRegulationNested regulation : regulations) {
            checks.add(new MarkerCheck(regulation));
        }
    }

    /**
     * Rebuilds the rows from the saved regulation docs with their stored check and range values,
     * all read-only, and disables the comment, finish and photo controls so nothing can change.
     */
    private void loadCheckedRegulations() {
        additional.setText(checkedDoc.Comment);
        additional.setEnabled(false);
        disableFinishButton();
        disablePrimaryButton(btnAddImg);
        for (BSDCMarkerCheckRegulationDoc mCheckRegulation : checkedRegulations) {
            MarkerCheck tmp = new MarkerCheck(mCheckRegulation.Regulation, mCheckRegulation.CheckValue, mCheckRegulation.RangeValue);
            tmp.readOnly = true;
            checks.add(tmp);
        }
    }
    /**
     * Picks the row whose name equals the correct-marker string resource. With several matches the
     * last one wins; with none, isValidRuleID keeps its previous value, 0 at first.
     */
    private void getRequiredRules() {
        for (MarkerCheck mCheck : checks) {
            if (mCheck.name.equals(BSSpakoApp.app.getString(R.string.check_rule_correct_marker))) {
                isValidRuleID = mCheck.id;
            }
        }
    }
    /**
     * Sets only the first row whose id is isValidRuleID and makes it read-only. UNDEFINED changes
     * nothing, so the user can still set that row by hand.
     */
    private void setIsValidCheck(BSECheckValue bseCheckValue) {
        for (MarkerCheck mCheck : checks) {
            if (mCheck.id == isValidRuleID && bseCheckValue != BSECheckValue.UNDEFINED) {
                mCheck.readOnly = true;
                mCheck.isChecked = bseCheckValue;
                return;
            }
        }
    }

    /**
     * Unlike setIsValidCheck, this does not stop at the first match, so every row with
     * isExistRuleID is updated.
     */
    private void setIsExistCheck(BSECheckValue bseExistValue) {
        for (MarkerCheck mCheck : checks) {
            if (mCheck.id == isExistRuleID && bseExistValue != BSECheckValue.UNDEFINED) {
                mCheck.readOnly = true;
                mCheck.isChecked = bseExistValue;
            }
        }
    }

    /**
     * The valid rule is assigned even when bseCheckValue is UNDEFINED, while the exist rule is
     * skipped for UNDEFINED.
     */
    private void setRequiredChecks(BSECheckValue bseCheckValue, BSECheckValue bseExistValue) {
        for (MarkerCheck mCheck : checks) {
            if (mCheck.id == isExistRuleID && bseExistValue != BSECheckValue.UNDEFINED) {
                mCheck.readOnly = true;
                mCheck.isChecked = bseExistValue;
            }
            if (mCheck.id == isValidRuleID) {
                mCheck.readOnly = true;
                mCheck.isChecked = bseCheckValue;
            }
        }
    }

    /**
     * Returns the value of the first row with the rule ID, or UNDEFINED when no row carries it.
     */
    private BSECheckValue getIsExistValue() {
        for (MarkerCheck mCheck : checks) {
            if (mCheck.id == isExistRuleID) {
                return mCheck.isChecked;
            }
        }
        return BSECheckValue.UNDEFINED;
    }

    private BSECheckValue getIsValidValue() {
        for (MarkerCheck mCheck : checks) {
            if (mCheck.id == isValidRuleID) {
                return mCheck.isChecked;
            }
        }
        return BSECheckValue.UNDEFINED;
    }

    /**
     * Appends the user-chosen rows after the existing ones and refreshes the whole list.
     */
    private void addUserableChecks(List<UserableCheck> userableCheckList) {
        for (UserableCheck uCheck : userableCheckList) {
            checks.add(new MarkerCheck(uCheck));
        }
        getMarkerCheckAdapter().notifyDataSetChanged();
    }
    /**
     * Turns each row into a BSDCMarkerCheckRegulation. Checkable rows send only CheckValue, which
     * is true only for TRUE, so FALSE and UNDEFINED both become false. Other rows send only
     * RangeValue, which may be null. Marker id and sn come from preCheckDoc, coordinates from the
     * last location update, and the comment from commentString, which finishChecking sets first.
     */
    private BSDCMarkerCheck buildMarkerCheck() {
        List<BSDCMarkerCheckRegulation> regulations = new ArrayList<BSDCMarkerCheckRegulation>();
        for (MarkerCheck mCheck :checks) {
            BSDCMarkerCheckRegulation tmp = new BSDCMarkerCheckRegulation();
            tmp.RegulationID = mCheck.id;
            tmp.CheckValue = null;
            tmp.RangeValue = null;
            if (mCheck.isCheckable) {
                tmp.CheckValue = mCheck.isChecked == BSECheckValue.TRUE;
            } else {
                tmp.RangeValue = mCheck.rangeValue;
            }
            regulations.add(tmp);
        }
        return new BSDCMarkerCheck(preCheckDoc.id, preCheckDoc.sn, latitude, longitude, commentString, regulations);
    }
    /**
     * Complete means no checkable row is UNDEFINED; range rows are not inspected, so an empty
     * range value passes.
     */
    private Boolean isFilledChecks() {
        for (MarkerCheck mCheck:checks) {
            if (mCheck.isCheckable) {
                if (mCheck.isChecked == BSECheckValue.UNDEFINED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Fails only on an explicit FALSE and treats UNDEFINED as passing, which is why btnFinishClick
     * calls isFilledChecks first.
     */
    private Boolean isSucceedCheck() {
        for (MarkerCheck mCheck:checks) {
            if (mCheck.isCheckable) {
                if (mCheck.isChecked == BSECheckValue.FALSE) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * IDs of all current rows, sent to UserableRegulationActivity as existRegs.
     */
    private ArrayList<Long> collectCheckIds()
    {
        ArrayList<Long> checkIds = new ArrayList<>();
        for (MarkerCheck mCheck :checks) {
            checkIds.add((long) mCheck.id);
        }
        return checkIds;
    }
    private MarkerChecksActivity getContext() {
        return this;
    }
    /**
     * Stops location updates, saves the comment and returns three extras: markerCheck as JSON, the
     * unchanged markerDoc string and, when photos exist, a String array of Base64 JPEGs at quality
     * 100 in capture order. The photos extra is left out when no photo was taken.
     */
    private void finishChecking() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        commentString = additional.getText().toString();
        BSDCMarkerCheck markerCheck = buildMarkerCheck();
        Intent intent = new Intent();
        intent.putExtra("markerCheck", JSONHelper.toJson(markerCheck));
        intent.putExtra("markerDoc", markerWaitDoc);
        if (_btmList.size() > 0) {
            String[] _listBmpBase64 = new String[_btmList.size()];
            int indx = 0;
            for (Bitmap bm: _btmList) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                _listBmpBase64[indx] = BSUtils.toBase64Str(stream.toByteArray());
                indx++;
            }
            intent.putExtra("photos", _listBmpBase64);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    /**
     * Asks for an update every 10 s, at most every 5 s, at high accuracy; the same request serves
     * the settings check and requestLocationUpdates.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    /**
     * Both coordinates pass through BSUtils.round with 5 as the second argument before they are
     * stored.
     */
    private void setLatitude(double value) {
        latitude = BSUtils.round(value,5);
    }
    private void setLongitude(double value) {
        longitude = BSUtils.round(value,5);
    }
    /**
     * Checks the device location settings against mLocationRequest. On success it starts updates;
     * on a resolvable failure it launches the system resolution with its own request code, and
     * onActivityResult starts updates once it is accepted. On any other failure, or if the
     * resolution intent cannot be sent, nothing happens and no coordinates are collected.
     */
    private void editMode() {
        // Keeps a reference to the activity because inside the anonymous listener this refers to
        // the listener.
        MarkerChecksActivity activity = this;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(
                BSSpakoApp.appContext);
        createLocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        SettingsClient client = LocationServices.getSettingsClient(BSSpakoApp.appContext);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                startLocationUpdates();
            }
        });
        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(activity, LOCATION_SETTINGS_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                }
            }
        });
    }
    /**
     * Requests updates only when both fine and coarse location are granted; otherwise asks for
     * both with request code 1, and onRequestPermissionsResult comes back here once both are
     * granted. A null Looper delivers callbacks on the calling thread.
     */
    private void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(BSSpakoApp.appContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(BSSpakoApp.appContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback,
                    null /* Looper */);
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    1
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    /**
     * Back and cancel finish without finishChecking, so location updates are also removed here.
     */
    @Override
    protected void onDestroy() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        super.onDestroy();
    }

    /**
     * Opens the regulation picker with the IDs already listed, under MARKER_CHECK_REQUEST_CODE.
     */
    public void btnAddUserableRegulations(View view) {
        Intent userableIntent = new Intent(BSSpakoApp.appContext, UserableRegulationActivity.class);
        userableIntent.putExtra("existRegs", JSONHelper.toJson(collectCheckIds()));
        startActivityForResult(userableIntent, MARKER_CHECK_REQUEST_CODE);
    }

    /**
     * Validation runs in a fixed order: every checkable row must be set, and a comment is required
     * once any row is FALSE. If the valid-marker rule is already FALSE, the result returns without
     * a tag read; otherwise the tag is read to confirm the marker. Example: rows TRUE and FALSE
     * with an empty comment show the required-comment toast and return nothing.
     */
    public void btnFinishClick(View view) {
        if (!isFilledChecks()) {
            BSSpakoApp.toastShowLong(BSSpakoApp.app.getString(R.string.check_not_filled_checks));
        } else if (!isSucceedCheck() && additional.getText().toString().equals("")) {
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.check_required_comment));
        } else if (getIsValidValue() == BSECheckValue.FALSE){
            finishChecking();
        } else {
            finishCheckMarker();
        }
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    public void btnCancelCheckClick(View view) {
        finish();
    }

    /**
     * Launches the camera app, which returns a thumbnail Bitmap; if no app handles the intent,
     * only a toast is shown.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            BSSpakoApp.toastShowLong("Ошибка открытия");
            // display error state to the user
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled: the picker's selected regulations become rows, an
        // accepted location settings dialog starts the updates, and the camera's thumbnail from the
        // data extra is added to _btmList and shown in imgContainer.
        if (requestCode == LOCATION_SETTINGS_REQUEST_CODE && resultCode == RESULT_OK) {
            startLocationUpdates();
        }
        if (requestCode == MARKER_CHECK_REQUEST_CODE && resultCode == RESULT_OK) {
            addUserableChecks(new Gson().fromJson(data.getStringExtra("selectedRegs"), new TypeToken<ArrayList<UserableCheck>>() {}.getType()));
        }
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
            _btmList.add(imageBitmap);
            final ImageView  im = new ImageView(BSSpakoApp.appContext);
            im.setMaxHeight(50);
            im.setImageBitmap(imageBitmap);
            imgContainer.addView(im);

            // ACTION_DOWN schedules mLongPressed after the system long-press timeout, and a move
            // or release cancels it, so it runs only when the finger stays down that long.
            // Returning true consumes every touch on the thumbnail.
            im.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        handler.postDelayed(mLongPressed, ViewConfiguration.getLongPressTimeout());
                    }
                    if ((event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_UP)) {
                        handler.removeCallbacks(mLongPressed);
                    }
                    return true;
                }
            });


        }
    }

    public void btnAddImgClick(View view) {

        dispatchTakePictureIntent();
    }

    /**
     * Created during activity construction on the main thread, so posted runnables run on that
     * thread.
     */
    final Handler handler = new Handler();
    Runnable mLongPressed = new Runnable() {
        public void run() {
            BSSpakoApp.toastShowLong("Long press!");

        }
    };
}
