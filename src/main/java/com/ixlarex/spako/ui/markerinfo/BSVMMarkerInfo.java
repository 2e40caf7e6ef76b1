/*
 * Backs the marker details screen, showing a marker's serial number, date, coordinates, address,
 * name, type and comment through data binding, and in edit mode records a new placement.
 * attachView reads the fragment arguments, wires the type spinner and fills the fields from a
 * marker passed as JSON or by loading it by serial number. In edit mode it checks location
 * settings, subscribes to fused location updates and reverse-geocodes each fix into the address.
 * Saving validates the fields, reads an NFC tag to take its id as the serial number, blocks the
 * tag, then stores the placement through BSService and returns to the placement screen. detachView
 * stops location updates and clears the writing flag.
 */
package com.ixlarex.spako.ui.markerinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.databinding.Bindable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.JSONHelper;
import com.ixlarex.spako.MainActivity;
import com.ixlarex.spako.NFCActivity;
import com.ixlarex.spako.BR;
import com.ixlarex.spako.R;
import com.ixlarex.spako.common.BSExeption;
import com.ixlarex.spako.data.dc.BSDCMarker;
import com.ixlarex.spako.data.models.BSMarker;
import com.ixlarex.spako.data.models.BSMarkerPutOnDuty;
import com.ixlarex.spako.ui.base.viewmodel.BSBaseViewModel;
import com.ixlarex.spako.ui.base.viewmodel.ViewMode;
import com.ixlarex.spako.util.BSUtils;
import com.ixlarex.spako.util.nfc.BSNFCHelper;
import com.ixlarex.spako.util.nfc.IBSNFCTag;
import com.ixlarex.spako.util.services.BSService;
import com.google.android.gms.common.api.GoogleApiClient;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jdeferred2.Deferred;
import org.jdeferred2.Promise;
import org.jdeferred2.impl.DeferredObject;

public class BSVMMarkerInfo extends BSBaseViewModel<MarkerInfoFragment> {

    public long sn;
    /**
     * Stays 0 unless updateData supplies a marker id; it is passed as-is into the saved placement.
     */
    public long id;
    public String initDT;
    private String action;
    private String name = "";
    private String additional = "";
    private String showMarker;
    private String showSn;

    /**
     * List order defines the type ids: position plus one is the id, so the first entry is id 1 and
     * the third is id 3.
     */
    private List<String> markerTypes = new ArrayList<String>(3);

    private FusedLocationProviderClient mFusedLocationClient;
    private LocationManager locationManager;
    private LocationRequest mLocationRequest;
    private Geocoder geocoder;

    private GoogleApiClient mGoogleApiClient;

    private double latitude;
    private double longitude;
    private String address = "";

    private Spinner spinner;
    private long markerTypeId;

    /**
     * True while a save is running, from placeMarker until a failure or detach; exposed as a
     * bindable property.
     */
    private boolean isStartWrite = false;

    AdapterView.OnItemSelectedListener mTypeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Converts the 0-based position into a 1-based type id, so selecting the third entry
            // (position 2) stores 3.
            markerTypeId = ++position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    void setSpinner(String markerType) {
        if (markerType == null || markerType.equals(""))
            return;
        // Looks up the entry by its label; an unknown label leaves the selection unchanged.
        int pos = markerTypes.indexOf(markerType);
        if (pos == -1)
            return;
        spinner.setSelection(pos);
    }

    void setSpinner(long markerTypeID) {
        // Id 0 is treated as unset and leaves the spinner as it is.
        if (markerTypeID == 0)
            return;
        // Reverses the listener's mapping: id 3 selects position 2, which fires the listener and
        // stores 3 again.
        spinner.setSelection((int) --markerTypeID);
    }

    private ArrayAdapter<String> markerTypeAdapter;

    /**
     * The labels and adapter are built here, before any view exists; attachView later hands the
     * adapter to the spinner.
     */
    public BSVMMarkerInfo() {
        markerTypes.add("Огнетушитель");
        markerTypes.add("Пожарный щит");
        markerTypes.add("Гидрант");
        markerTypeAdapter = new ArrayAdapter<String>(BSSpakoApp.appContext, android.R.layout.simple_spinner_item, markerTypes);
        geocoder = new Geocoder(BSSpakoApp.appContext, Locale.getDefault());
    }

    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            // Each location in the batch overwrites the previous one, so the last fix in the batch
            // wins.
            for (Location location : locationResult.getLocations()) {
                try {
                    List<Address> list;
                    // Asks the geocoder for at most one result and keeps only its first address
                    // line; when nothing is returned the previous address stays.
                    list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty())
                        setAddress(list.get(0).getAddressLine(0));
                } catch (IOException e) {
                    // A geocoder I/O failure is only logged; the coordinates below are still
                    // updated.
                    e.printStackTrace();
                }
                setLatitude(location.getLatitude());
                setLongitude(location.getLongitude());
            }
        }
    };

    public void setSn(String _sn) {
        // Parses the text as a long; text that is not a number throws.
        setSn(new Long(_sn));
    }

    public void setSn(long _sn) {
        sn = _sn;
        // Each setter raises a change notification with its own fixed property id so the bound
        // views refresh; a setter without one, such as setAdditional, does not refresh views.
        notifyPropertyChanged(BR.sn);

    }

    @Bindable
    public String getSn() {
        return Long.toString(sn);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public void setLatitude(double Latitude) {
        this.latitude = Latitude;
        notifyPropertyChanged(BR.latitude);
    }

    @Bindable
    public String getLatitude() {
        // Rounds to five decimal places before turning the value into text, so the screen shows
        // the same precision that is saved.
        return new Double(BSUtils.round(latitude, 5)).toString();
    }

    public String getLatitudeStr() {
        return String.format("N: %s", getLatitude());
    }


    public void setLongitude(double longitude) {
        this.longitude = longitude;
        notifyPropertyChanged(BR.longitude);

    }

    @Bindable
    public String getLongitude() {
        return new Double(BSUtils.round(longitude, 5)).toString();
    }

    public String getLongitudeStr() {
        return String.format("E: %s", getLongitude());
    }

    @Bindable
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(BR.address);
    }

    @Bindable
    public String getInitDT() {
        // A missing date shows a localized message instead of an empty field.
        if (initDT == null)
            return BSSpakoApp.app.getString(R.string.error_date_not_determined);
        Date dateVal = null;
        try {
            // The stored value is in the ISO format and is reformatted into the short format for
            // display; a parse failure shows an empty string.
            dateVal = BSUtils.parseDate(initDT, BSSpakoApp.app.getString(R.string.date_iso_format));
            return BSUtils.formatDate(dateVal, BSSpakoApp.app.getString(R.string.date_short_format));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setInitDT(String initDT) {
        this.initDT = initDT;
        notifyPropertyChanged(BR.initDT);
    }

    public void setInitDT(Date initDT) {
        // Stores the date as ISO text so the getter can parse it back, then calls the text setter
        // to raise the notification.
        this.initDT = BSUtils.formatDate(initDT, BSSpakoApp.app.getString(R.string.date_iso_format));
        setInitDT(this.initDT);
    }
    @Bindable
    public boolean getIsStartWrite() {
        return isStartWrite;
    }

    public void setIsStartWrite(boolean value) {
        isStartWrite = value;
        notifyPropertyChanged(BR.isStartWrite);
    }
    @Bindable
    public boolean getIsReadOnly() {
        // Read-only is not stored separately; it is derived from the view mode.
        return getViewMode() == ViewMode.VIEW;
    }

    public void setIsReadOnly(boolean value) {
        setViewMode(value ? ViewMode.VIEW : ViewMode.EDIT);
        notifyPropertyChanged(BR.isReadOnly);
    }

    @Override
    public void attachView(MarkerInfoFragment view, Bundle savedInstanceState, View rootView) {
        // super receives only the first two arguments; rootView is used here to find the spinner.
        super.attachView(view, savedInstanceState);

        ((MainActivity)getView().getActivity()).hideNavigation();

        Bundle arg = view.getArguments();
        long sSn = 0;
        if (arg != null) {
            showMarker = arg.getString(MarkerInfoFragment.ARG_MARKER);
            showSn = arg.getString(MarkerInfoFragment.ARG_SN);
            action = arg.getString(MarkerInfoFragment.ARG_ACTION);
        }
        // Edit mode starts the location work at once; any other action only shows data.
        if (Intent.ACTION_EDIT.equals(action)) {
            setViewMode(ViewMode.EDIT);
            editMode();
        } else {
            setViewMode(ViewMode.VIEW);
        }
        try {
            // A missing or non-numeric serial number leaves sSn at 0, which skips loading.
            sSn = new Long(showSn);
        } catch (Exception e) {
        }

        // The spinner must be set up before updateData runs, since updateData selects the stored
        // type through it.
        spinner = rootView.findViewById(R.id.markType);
        spinner.setAdapter(markerTypeAdapter);
        spinner.setOnItemSelectedListener(mTypeListener);

        // A marker passed as JSON takes precedence; the serial number is used only when no marker
        // was given.
        if (showMarker != null) {
            BSMarker marker = JSONHelper.fromJson(showMarker, BSMarker.class);
            updateData(marker);
        } else if (sSn > 0) {
            loadMarker(sSn);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        isReady();
        if (mFusedLocationClient != null) {
            // Removes the callback so no more fixes arrive after the screen is gone.
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        // Clears the writing flag in case a save was still running.
        stopAction();
    }

    private void _closeView() {
        MainActivity ma = ((MainActivity)getView().getActivity());
        ma.openMarkerPlace();
        ma.showNavigation();
    }

    private BSMarkerPutOnDuty getBSMarkerPutOnDuty() throws BSExeption {
        // Checks run in this order: serial number, coordinates, address, name; the first failing
        // one throws with its message. A coordinate of exactly 0 on either axis counts as missing.
        if (sn <= 0) throw new BSExeption("Некорректные параметры");
        if (latitude == 0 || longitude == 0) {
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_error_coordinates));
        }
        if (address.equals("")) {
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_error_address));
        }
        if (name.equals("")) {
            throw new BSExeption(BSSpakoApp.app.getString(R.string.place_error_name));
        }

        // Coordinates are rounded to five decimal places, as on screen; markerTypeId is whatever
        // the spinner listener last stored.
        return new BSMarkerPutOnDuty(
                id,
                sn,
                this.name,
                BSUtils.round(this.latitude, 5),
                BSUtils.round(this.longitude, 5),
                this.address, markerTypeId, additional);
    }

    private BSNFCHelper getNfcHelper() {
        BSNFCHelper nfc = ((NFCActivity)getView().getActivity()).getNfcHelper();
        // A missing helper is reported to the user and returned as null, so callers must check for
        // it.
        if (nfc == null) BSSpakoApp.toastShowLong("NFC устройство не доступно");
        return nfc;
    }

    private Promise<Long, String, Void> _getMarkerId(BSNFCHelper nfc) {
        Deferred<Long, String, Void> getIdDef = new DeferredObject<>();
        // if ID is exists then return it
        if (id != 0) {
            getIdDef.resolve(id);
            return getIdDef.promise();
        }
        Promise<IBSNFCTag, String, Void> markerRes = nfc.readMessage();
        markerRes.then(res -> {
            getIdDef.resolve(res.getId());
        }, BSSpakoApp::toastShowLong);
        return getIdDef.promise();
    }

    private void savePlacedMarker(IBSNFCTag marker) {
        BSSpakoApp.toastShowLong(BSSpakoApp.app.getString(R.string.place_attach_marker));
        // The tag is blocked first, and only after that succeeds is the placement built and saved.
        Promise<IBSNFCTag, String, Void> nfcRes = marker.block();
        // pipe turns each outcome into one Void promise: success leads to the database save, while
        // a BSExeption or a block failure becomes a rejection carrying its message.
        Promise<Void, String, Void> result = nfcRes.pipe(done -> {
            try {
                return BSService.instance().savePlacedMarkerIntoDB(getBSMarkerPutOnDuty());
            } catch (BSExeption bsExeption) {
                bsExeption.printStackTrace();
                return  new DeferredObject<Void, String, Void>().reject(bsExeption.getMessage());
            }
        }, fail -> new DeferredObject<Void, String, Void>().reject(fail));
        result.then(res -> {
            // On success the screen closes, and detachView later resets the writing flag.
            _closeView();
            // alert to the user
            BSSpakoApp.toastShowLong(BSSpakoApp.app.getString(R.string.place_success_info));
        }, err -> {
           BSSpakoApp.toastShowLong(err);
           // On failure the screen stays open and the writing flag is cleared so the user can try
           // again.
           stopAction();
        });
    }

    private void placeMarker() {
        // When NFC is globally disabled, the save does nothing and shows no message.
        if (!BSNFCHelper.getIsGlobalEnable())
            return;
        BSNFCHelper nfc = getNfcHelper();
        if (nfc == null) return;

        // Sets the writing flag before waiting for the tag.
        startAction();

        BSSpakoApp.toastShowLong("Поднесите устройство к метке для записи");
        Promise<IBSNFCTag, String, Void> markerRead = nfc.readMessage();
        markerRead.then(res -> {
            // The tag's id becomes the serial number before saving, so the serial check in
            // getBSMarkerPutOnDuty sees the tag's value.
            setSn(res.getId());
            savePlacedMarker(res);
        }, err -> {
            BSSpakoApp.toastShowLong(err);
            stopAction();
        });
    }

    private void startAction() {
        setIsStartWrite(true);
    }
    private void stopAction() {
        setIsStartWrite(false);
    }

    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        // Asks for a fix every 10 seconds (10*1000 ms), accepts updates as often as every 5
        // seconds, and requests high accuracy.
        mLocationRequest.setInterval(10*1000);
        mLocationRequest.setFastestInterval(5*1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void editMode() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(BSSpakoApp.appContext);
        createLocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(BSSpakoApp.appContext);
        // Checks that the device location settings meet the request before subscribing to updates.
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(getView().getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // Updates start only after the settings check succeeds.
                startLocationUpdates();
            }
        });

        Activity act = getView().getActivity();

        task.addOnFailureListener(getView().getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // When the settings problem can be resolved, the system dialog is shown on
                        // the activity with request code 1, and the result is delivered to that
                        // activity.
                        resolvable.startResolutionForResult(act, 1);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    private void startLocationUpdates() {
        // Both fine and coarse permissions must be granted; otherwise they are requested with code
        // 1 and no updates start in this call.
        if (ContextCompat.checkSelfPermission(BSSpakoApp.appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        &&      ContextCompat.checkSelfPermission(BSSpakoApp.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A null looper makes the callback run on the calling thread's looper.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
        } else {
            ActivityCompat.requestPermissions(getView().getActivity(), new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    1
            );
        }
    }

    private void loadMarker(long sn) {
        // On success the serial number and the marker's date are shown; on failure only the serial
        // number is shown.
        Promise<BSDCMarker, String, Void> res = BSService.instance().getMarker(1L, sn);
        res.then(data -> {
            setSn(sn);
            setInitDT(data.InitDT);
        }, err -> setSn(sn));
    }

    public void updateData(BSMarker data) {
        if (data == null) return;
        // id has no bindable property, so it is assigned directly without a notification.
        id = data.ID;
        setSn(data.SN);
        setInitDT(data.InitDT);
        setLatitude(data.Latitude);
        setLongitude(data.Longitude);
        setAddress(data.Address);
        setName(data.Name);
        setAdditional(data.Comment);
        // The type is applied through the spinner, whose listener then sets markerTypeId.
        setSpinner(data.MarkerTypeID);
    }

    //region button's handles
    public void onSaveClick(View view){
        // These checks run before any NFC step, so the user gets feedback without presenting a
        // tag. The order differs from getBSMarkerPutOnDuty (name before address), and the serial
        // number is not checked here because it is taken from the tag later.
        if (latitude == 0 || longitude == 0) { BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.place_error_coordinates)); return; }
        if (name.equals("")) { BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.place_error_name)); return; }
        if (address.equals("")) { BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.place_error_address)); return; }

        placeMarker();
    }

    public void onCancelClick(View view){
        // Cancel leaves without saving and restores the navigation.
        _closeView();
    }
    //endregion
}
