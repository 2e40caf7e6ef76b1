/*
 * Runs the marker-check screen. It fills three recycler lists (pre-checks assigned to the
 * employee, pre-checks assigned to the department, and completed checks) and a map of waiting
 * markers. onClickStart toggles a check session: starting it syncs, sets isLoading, blocks
 * navigation and begins an NFC read loop, and stopping it syncs again and reverses those steps.
 * While a session is active, a scanned tag or a tapped waiting row opens MarkerChecksActivity for
 * the matching marker, and onActivityResult stores the result, reloads the lists and restarts the
 * read loop. The waiting lists are filled synchronously from local queries in BSService, while
 * completed checks arrive asynchronously from BSApi and are converted into BSVMMarkerCheck rows
 * before their adapter is notified.
 */
package com.ixlarex.spako.ui.check;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Bindable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.ixlarex.spako.BSECheckValue;
import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.JSONHelper;
import com.ixlarex.spako.MainActivity;
import com.ixlarex.spako.MarkerCheck;
import com.ixlarex.spako.MarkerChecksActivity;
import com.ixlarex.spako.MarkerNearbyActivity;
import com.ixlarex.spako.MarkerPlaceActivity;
import com.ixlarex.spako.NFCActivity;
import com.ixlarex.spako.BR;
import com.ixlarex.spako.R;
import com.ixlarex.spako.common.BSExeption;
import com.ixlarex.spako.data.db.model.BSESyncState;
import com.ixlarex.spako.data.db.model.BSTPMarker;
import com.ixlarex.spako.data.db.model.BSTPMarkerDao;
import com.ixlarex.spako.data.dc.BSDCCheckSetRegulationNested;
import com.ixlarex.spako.data.dc.BSDCMarkerCheck;
import com.ixlarex.spako.data.dc.BSDCMarkerCheckDoc;
import com.ixlarex.spako.data.dc.BSDCMarkerCheckDocListPagedCollection;
import com.ixlarex.spako.data.dc.BSDCMarkerPreCheckDocListPagedCollection;
import com.ixlarex.spako.data.dc.CheckAdditional;
import com.ixlarex.spako.data.dc.QueryParams;
import com.ixlarex.spako.data.models.BSDCMarkerCheckDocList;
import com.ixlarex.spako.data.models.BSDCMarkerPreCheckDocList;
import com.ixlarex.spako.data.models.BSMarker;
import com.ixlarex.spako.ui.base.BSViewModel;
import com.ixlarex.spako.ui.viewmodels.BSVMMarkerCheck;
import com.ixlarex.spako.ui.viewmodels.CheckState;
import com.ixlarex.spako.util.BSUtils;
import com.ixlarex.spako.util.bindingadapter.BSRecyclerBindingAdapter;
import com.ixlarex.spako.util.net.BSApi;
import com.ixlarex.spako.util.net.IBSSuccessResponse;
import com.ixlarex.spako.util.nfc.BSNFCHelper;
import com.ixlarex.spako.util.nfc.IBSNFCTag;
import com.ixlarex.spako.util.services.BSProperties;
import com.ixlarex.spako.util.services.BSService;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdeferred2.Promise;

public class BSCheckViewModel  extends BSViewModel<CheckFragment> {
    /**
     * Request codes for startActivityForResult; onActivityResult compares against them to tell a
     * finished check (1) from a pick on the nearby-markers screen (3), while a return from the
     * place screen (2) only reaches the read-loop restart.
     */
    private int MARKER_CHECK_REQUEST_CODE = 1;
    private int MARKER_SHOW_PLACE_REQUEST_CODE = 2;
    private int MARKER_SHOW_NEARBY_MARKERS = 3;
    private GoogleMap map;
    private MapView mapView;
    private TabHost tabHost;
    /**
     * Half-width, in degrees, of the square search box around a map tap, parsed once from a string
     * resource when the view model is built; a value that is not a float makes construction throw
     * NumberFormatException.
     */
    private final float _coordDelta = Float.parseFloat(BSSpakoApp.app.getString(R.string.param_coordinates_delta));
    /**
     * Stores the map and tries to draw markers at once; newLatLngBounds in setMapMarker throws
     * IllegalStateException if the map has no size yet, so drawing is then deferred to
     * onMapLoadedCallback; the listeners are set in both branches because the exception skips the
     * rest of the try block.
     */
    public OnMapReadyCallback onMapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            map = googleMap;
            map.setOnMarkerClickListener(onMarkerClickListener);
            try{
                setMapMarker();
                map.setOnInfoWindowClickListener(onInfoWindowClickListener);
                map.setOnMapClickListener(onMapClickListener);
            }catch (IllegalStateException e){
                map.setOnMapLoadedCallback(onMapLoadedCallback);
                map.setOnInfoWindowClickListener(onInfoWindowClickListener);
                map.setOnMapClickListener(onMapClickListener);
            }
        }
    };
    /**
     * Each map marker's tag is the docId set in setMapMarker, so the click resolves the stored
     * BSTPMarker through it; returning false keeps the map's default marker-click behaviour of
     * centring and showing the info window.
     */
    public GoogleMap.OnMarkerClickListener onMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            BSTPMarker markerDBInstance = BSService.instance().getMarkerFromDBByDocId((Long) marker.getTag());
            if(markerDBInstance == null){
                return false;
            }
            BSMarker markerViewInstance = new BSMarker(markerDBInstance);
            // The place comment is copied onto the view object explicitly before it is serialized
            // for MarkerPlaceActivity.
            markerViewInstance.Comment = markerDBInstance.getPlaceComment();
            openPlacedActivity(markerViewInstance);
            return false;
        }
    };
    private GoogleMap.OnInfoWindowClickListener onInfoWindowClickListener = new GoogleMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            // Same lookup as the marker click: no stored record for the tag means nothing opens.
            BSTPMarker markerDBInstance = BSService.instance().getMarkerFromDBByDocId((Long) marker.getTag());
            if(markerDBInstance == null){
                return;
            }
            BSMarker markerViewInstance = new BSMarker(markerDBInstance);
            markerViewInstance.Comment = markerDBInstance.getPlaceComment();
            openPlacedActivity(markerViewInstance);
        }
    };
    /**
     * Collects every waiting marker inside an inclusive box of plus or minus _coordDelta around
     * the tap; e.g. with a delta of 0.001 and a tap at latitude 54.000, latitudes from 53.999 to
     * 54.001 pass, provided the longitude passes the same test. An empty result opens nothing;
     * otherwise the list goes as JSON to MarkerNearbyActivity, whose chosen docId comes back
     * through onActivityResult.
     */
    private GoogleMap.OnMapClickListener onMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            ArrayList<BSVMMarkerCheck> nearbyMarkers = new ArrayList<>();
            for (BSVMMarkerCheck marker : markerVMWaitCheck) {
                if(
                    marker.latitude >= latLng.latitude - _coordDelta &&
                    marker.latitude <= latLng.latitude + _coordDelta &&
                    marker.longitude >= latLng.longitude - _coordDelta &&
                    marker.longitude <= latLng.longitude + _coordDelta
                ){
                    nearbyMarkers.add(marker);
                }
            }
            if(nearbyMarkers.size() > 0){
                String nearbyMarkersDoc = JSONHelper.toJson(nearbyMarkers);
                Intent intent = new Intent(BSSpakoApp.appContext, MarkerNearbyActivity.class);
                intent.putExtra("nearbyMarkers", nearbyMarkersDoc);
                getView().startActivityForResult(intent, MARKER_SHOW_NEARBY_MARKERS);
            }
        }
    };
    /**
     * Every waiting pre-check from the local query; it feeds only the map markers and the tap
     * search, and no adapter is built on it.
     */
    private AbstractList<BSVMMarkerCheck> markerVMWaitCheck = new ArrayList<>();
    /**
     * Raw pre-check DTOs; addWaitItems fills this list, and it is the source for both
     * saveWaitChecksIntoDB and collectWaitChecks.
     */
    private AbstractList<BSDCMarkerPreCheckDocList> markerWaitCheckEmployee = new ArrayList<>();
    /**
     * Rows shown in the employee list; the code only mutates these row lists in place and then
     * notifies the adapter built around them.
     */
    private AbstractList<BSVMMarkerCheck> markerVMWaitCheckEmployee = new ArrayList<>();
    private BSRecyclerBindingAdapter<BSVMMarkerCheck> _markerAdapterWaitCheckEmployee = new BSRecyclerBindingAdapter<BSVMMarkerCheck>(R.layout.doc_marker_check_item_bind, BR.vm, markerVMWaitCheckEmployee);
    private AbstractList<BSDCMarkerPreCheckDocList> markerWaitCheckDepartment = new ArrayList<>();
    private AbstractList<BSVMMarkerCheck> markerVMWaitCheckDepartment = new ArrayList<>();
    private BSRecyclerBindingAdapter<BSVMMarkerCheck> _markerAdapterWaitCheckDepartment = new BSRecyclerBindingAdapter<BSVMMarkerCheck>(R.layout.doc_marker_check_item_bind, BR.vm, markerVMWaitCheckDepartment);
    /**
     * Raw completed-check DTOs; collectCheckedChecks builds one row per DTO in the same order, so
     * a row position in markerVMChecked indexes this list in openCheckedActivity(int).
     */
    private AbstractList<BSDCMarkerCheckDocList> markerChecked = new ArrayList<>();
    private AbstractList<BSVMMarkerCheck> markerVMChecked = new ArrayList<>();
    private BSRecyclerBindingAdapter<BSVMMarkerCheck> _markerAdapterChecked = new BSRecyclerBindingAdapter<BSVMMarkerCheck>(R.layout.doc_marker_check_item_bind, BR.vm, markerVMChecked);
    /**
     * True while a check session runs; it gates opening wait-check screens, enabling or disabling
     * NFC, and restarting the read loop.
     */
    private boolean _isLoading = false;
    /**
     * True from the start of a sync until its promise resolves; exposed to the layout through
     * getIsBlocked.
     */
    private boolean _isBlocked = false;
    /**
     * Deferred drawing used when setMapMarker threw because the map was not laid out yet.
     */
    private GoogleMap.OnMapLoadedCallback onMapLoadedCallback = new GoogleMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            setMapMarker();
        }
    };
    /**
     * Map markers added by setMapMarker; chooseMarker searches them by tag.
     */
    private ArrayList<Marker> mapMarkers = new ArrayList<>();
    /**
     * Wires row taps. A waiting row opens only when its syncState is NONE and it has the required
     * regulation, and it opens with UNDEFINED because no tag was read, unlike NFC scans which pass
     * TRUE or FALSE. Completed rows open without the session check.
     */
    public BSCheckViewModel(){
        _markerAdapterWaitCheckEmployee.setOnItemClickListener(new BSRecyclerBindingAdapter.OnItemClickListener<BSVMMarkerCheck>() {
            @Override
            public void onItemClick(int position, BSVMMarkerCheck item) {
                if(item.syncState != BSESyncState.NONE){
                    return;
                }
                if(!checkRequiredRules(item)){
                    BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.check_not_existed_required_rules));
                    return;
                }
                // Returns silently unless a session is active, so tapping a waiting row before
                // Start does nothing after the rule check.
                openWaitCheckActivityEmployee(position, BSECheckValue.UNDEFINED);
            }
        });
        _markerAdapterWaitCheckDepartment.setOnItemClickListener(new BSRecyclerBindingAdapter.OnItemClickListener<BSVMMarkerCheck>() {
            @Override
            public void onItemClick(int position, BSVMMarkerCheck item) {
                if(item.syncState != BSESyncState.NONE){
                    return;
                }
                if(!checkRequiredRules(item)){
                    BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.check_not_existed_required_rules));
                    return;
                }
                openWaitCheckActivityDepartment(position, BSECheckValue.UNDEFINED);
            }
        });
        _markerAdapterChecked.setOnItemClickListener(new BSRecyclerBindingAdapter.OnItemClickListener<BSVMMarkerCheck>() {
            @Override
            public void onItemClick(int position, BSVMMarkerCheck item) {
                openCheckedActivity(position);
            }
        });
    }
    /**
     * Bindable so the layout is refreshed through notifyPropertyChanged in setIsLoading.
     */
    @Bindable
    public boolean getIsLoading() {
        return this._isLoading;
    }
    @Bindable
    public boolean getIsBlocked() { return this._isBlocked; }

    @Override
    public void attachView(CheckFragment view, Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        // taskTitle belongs to the base view model; it is set here from the check menu title.
        taskTitle = view.getResources().getString(R.string.title_menu_check);
    }

    /**
     * The lists load only once the base class reports the view ready, because loading touches the
     * adapters and the hosting activity.
     */
    @Override
    public void isReady() {
        super.isReady();
        updateCheckData();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * A single button toggles the session, and isLoading tells which way it goes.
     */
    @Override
    public void onClickStart(View v){
        if(getIsLoading()){
            stopAction();
        }
        else{
            startAction();
        }
    }
    public void setIsLoading(boolean value) {
        this._isLoading = value;
        notifyPropertyChanged(BR.isLoading);
    }
    public void setIsBlocked(boolean value) {
        this._isBlocked = value;
        notifyPropertyChanged(BR.isBlocked);
    }
    /**
     * True as soon as one employee row is still in BSESyncState.NONE; department rows are not
     * scanned, and an empty list gives false.
     */
    private boolean isReadyToCheck(){
        boolean readyToCheck = false;
        for(BSVMMarkerCheck markerCheck : markerVMWaitCheckEmployee){
            if(markerCheck.syncState == BSESyncState.NONE){
                readyToCheck = true;
                break;
            }
        }
        return readyToCheck;
    }
    /**
     * Clears every row list and notifies first, so stale rows disappear even though the completed
     * list refills only later, when loadMarkerChecked's promise resolves.
     */
    public void updateCheckData(){
        markerVMWaitCheckEmployee.clear();
        getMarkerAdapterWaitCheckEmployee().notifyDataSetChanged();
        markerVMWaitCheckDepartment.clear();
        getMarkerAdapterWaitCheckDepartment().notifyDataSetChanged();
        markerVMChecked.clear();
        getMarkerAdapterChecked().notifyDataSetChanged();
        loadMarkerWaitCheck();
        loadMarkerWaitCheckEmployee();
        loadMarkerWaitCheckDepartment();
        loadMarkerChecked();
        // map stays null until onMapReady runs, and onMapReady then draws from markerVMWaitCheck
        // itself.
        if(map != null){
            refreshMapMarkers();
        }
    }
    /**
     * A resolved promise reloads the lists, shows the success toast and clears isBlocked; a
     * rejected one shows the error and clears isBlocked too.
     */
    public void syncCheckData(){
        setIsBlocked(true);
        Promise<BSDCMarkerPreCheckDocListPagedCollection, String, Void> res = BSService.instance().syncAndUpdateMarkerPreCheck();
        res.then((BSDCMarkerPreCheckDocListPagedCollection data) -> {
            updateCheckData();
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_success_info));
            setIsBlocked(false);
        }, err -> {
            BSSpakoApp.toastShow(err);
            setIsBlocked(false);
        });
    }
    /**
     * Calls deleteErrorPreChecksFromDB after the sync and before the reload, so the local queries
     * in updateCheckData read the database after that deletion.
     */
    public void syncAndDeleteCheckData() {
        setIsBlocked(true);
        Promise<BSDCMarkerPreCheckDocListPagedCollection, String, Void> res = BSService.instance().syncAndUpdateMarkerPreCheck();
        res.then((BSDCMarkerPreCheckDocListPagedCollection data) -> {
            BSService.instance().deleteErrorPreChecksFromDB();
            updateCheckData();
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_success_info));
            setIsBlocked(false);
        }, err -> {
            BSSpakoApp.toastShow(err);
            setIsBlocked(false);
        });
    }

    /**
     * Requires a connected network and a hosting MainActivity. The sync returns at once and
     * finishes later. setIsLoading(true) must come before enableNFC and startReadMarker, because
     * enableNFC only enables NFC while isLoading is true.
     */
    private void startAction(){
        NetworkInfo networkInfo = ((MainActivity) getView().getActivity()).networkInfo;
        if (networkInfo != null && networkInfo.isConnected()) {
            syncAndDeleteCheckData();
            setNewDates();
            setIsLoading(true);
            ((MainActivity) getView().getActivity()).blockNavigation();
            enableNFC();
            startReadMarker();
        } else {
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_network_error));
        }
    }
    /**
     * setIsLoading(false) must come before disableNFC, which disables only when isLoading is
     * false; offline, the session stays active and only a toast is shown.
     */
    private void stopAction(){
        NetworkInfo networkInfo = ((MainActivity) getView().getActivity()).networkInfo;
        if (networkInfo != null && networkInfo.isConnected()) {
            syncCheckData();
            returnDates();
            ((MainActivity) getView().getActivity()).unBlockNavigationForAdmin();
            setIsLoading(false);
            disableNFC();
        } else {
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_network_error));
        }
    }
    /**
     * The hosting activity must be an NFCActivity; a null helper is reported with a long toast and
     * each caller then returns without acting.
     */
    private BSNFCHelper getNfcHelper(){
        BSNFCHelper nfc = ((NFCActivity) getView().getActivity()).getNfcHelper();
        if (nfc == null) {
            BSSpakoApp.toastShowLong( "NFC устройство не доступно");
        }
        return nfc;
    }
    /**
     * Does nothing when NFC is globally disabled, when no helper exists, or outside a session; a
     * BSExeption from Enable is shown as a toast instead of propagating.
     */
    private void enableNFC() {
        if(BSNFCHelper.getIsGlobalEnable()){
            BSNFCHelper nfc = getNfcHelper();
            if (nfc == null) return;
            try {
                if (getIsLoading()) {
                    nfc.Enable();
                }
            } catch (BSExeption bsExeption) {
                BSSpakoApp.toastShow(bsExeption.getMessage());
                bsExeption.printStackTrace();
            }
        }
    }
    /**
     * Mirrors enableNFC: it acts only when isLoading is false.
     */
    private void disableNFC(){
        if(BSNFCHelper.getIsGlobalEnable()){
            BSNFCHelper nfc = getNfcHelper();
            if (nfc == null) return;
            try {
                if (!getIsLoading()) {
                    nfc.Disable();
                }
            } catch (BSExeption bsExeption) {
                BSSpakoApp.toastShow(bsExeption.getMessage());
                bsExeption.printStackTrace();
            }
        }
    }
    /**
     * Reapplies the NFC state that matches isLoading, using the same guards as enableNFC and
     * disableNFC.
     */
    public void manageNFCState(){
        if(getIsLoading()){
            enableNFC();
        }
        else{
            disableNFC();
        }
    }
    /**
     * A single read: the promise settles for one tag or one error. Each failure path reposts this
     * method on the main handler, so the loop keeps going without recursing inside the callback. A
     * successful read that opens a check screen is restarted later from onActivityResult.
     */
    private void startReadMarker() {
        if(BSNFCHelper.getIsGlobalEnable()){
            BSNFCHelper nfc = getNfcHelper();
            if (nfc == null) return;
            Promise<IBSNFCTag, String, Void> res = nfc.readMessage();
            res
                    .then(tag -> checkReadMarker(tag), err -> {
                        BSSpakoApp.toastShowLong(err);
                        BSSpakoApp.handler.post(() -> startReadMarker());
                    });
        }
    }

    private void checkReadMarker(IBSNFCTag marker){
        // The tag id is matched against the sn field of the waiting rows.
        long sn = marker.getId();
        BSVMMarkerCheck foundMarker = getExistedMarker(sn);
        if(foundMarker == null){
            BSSpakoApp.toastShow(R.string.check_not_existed_error);
            BSSpakoApp.handler.post(() -> startReadMarker());
            return;
        }
        // As with row taps, a check that is already answered and waiting to sync is not reopened.
        if(foundMarker.syncState != BSESyncState.NONE){
            BSSpakoApp.handler.post(() -> startReadMarker());
            return;
        }
        if(!checkRequiredRules(foundMarker)){
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.check_not_existed_required_rules));
            BSSpakoApp.handler.post(() -> startReadMarker());
            return;
        }
        BSECheckValue bseCheckValue;
        // An Inited tag is passed to the check screen as isValid TRUE; any other status is passed
        // as FALSE.
        if(marker.getStatus() == IBSNFCTag.BSEMarkerStatus.Inited){
            bseCheckValue = BSECheckValue.TRUE;
        }else{
            bseCheckValue = BSECheckValue.FALSE;
        }
        openWaitCheckActivity(foundMarker, bseCheckValue);
    }
    /**
     * Linear search of the employee rows and then the department rows, so if both hold the same sn
     * the employee row wins; no match returns null.
     */
    private BSVMMarkerCheck getExistedMarker(long sn){
        for(BSVMMarkerCheck marker : markerVMWaitCheckEmployee){
            if(marker.sn == sn){
                return marker;
            }
        }
        for(BSVMMarkerCheck marker : markerVMWaitCheckDepartment){
            if(marker.sn == sn){
                return marker;
            }
        }
        return null;
    }
    /**
     * Parses the row's regulations JSON into a list and returns true at the first regulation whose
     * name equals the check_rule_correct_marker string and that is Checkable. For example, a
     * single matching name with Checkable false returns false.
     */
    private boolean checkRequiredRules(BSVMMarkerCheck marker){
        Type listType = new TypeToken<ArrayList<BSDCCheckSetRegulationNested>>(){}.getType();
        List<BSDCCheckSetRegulationNested> regulations = new Gson().fromJson(marker.regulations, listType);
        boolean existRuleCorrectMarker = false;
        for (BSDCCheckSetRegulationNested regulation : regulations){
            if(regulation.Regulation.Name.equals(BSSpakoApp.app.getString(R.string.check_rule_correct_marker)) && regulation.Regulation.Checkable){
                existRuleCorrectMarker = true;
            }
            if(existRuleCorrectMarker){
                return true;
            }
        }
        return false;
    }
    /**
     * The long is boxed to Long for equals, so it compares by value with the Long tags; every
     * marker with that docId gets its info window shown.
     */
    private void chooseMarker(long docId){
        for(Marker mapM : mapMarkers){
            if(mapM.getTag().equals(docId)){
                mapM.showInfoWindow();
            }
        }
    }
    /**
     * Same deferral as in onMapReady: a map without a layout gets its markers drawn on load.
     */
    private void refreshMapMarkers(){
        try{
            setMapMarker();
        }catch (IllegalStateException e){
            map.setOnMapLoadedCallback(onMapLoadedCallback);
        }
    }
    /**
     * position comes from the employee adapter's click, so it indexes markerVMWaitCheckEmployee;
     * this variant also forwards a check value for the isExist extra.
     */
    private void openWaitCheckActivityEmployee(int position, BSECheckValue bseCheckValue, BSECheckValue bseExistValue) {
        if(!getIsLoading()){
            return;
        }
        BSVMMarkerCheck mCheck = markerVMWaitCheckEmployee.get(position);
        openWaitCheckActivity(mCheck, bseCheckValue, bseExistValue);
    }
    private void openWaitCheckActivityEmployee(int position, BSECheckValue bseCheckValue) {
        if(!getIsLoading()){
            return;
        }
        BSVMMarkerCheck mCheck = markerVMWaitCheckEmployee.get(position);
        openWaitCheckActivity(mCheck, bseCheckValue);
    }
    /**
     * Same as the employee variant, but indexes the department rows.
     */
    private void openWaitCheckActivityDepartment(int position, BSECheckValue bseCheckValue, BSECheckValue bseExistValue) {
        if(!getIsLoading()){
            return;
        }
        BSVMMarkerCheck mCheck = markerVMWaitCheckDepartment.get(position);
        openWaitCheckActivity(mCheck, bseCheckValue, bseExistValue);
    }
    private void openWaitCheckActivityDepartment(int position, BSECheckValue bseCheckValue) {
        if(!getIsLoading()){
            return;
        }
        BSVMMarkerCheck mCheck = markerVMWaitCheckDepartment.get(position);
        openWaitCheckActivity(mCheck, bseCheckValue);
    }
    /**
     * Works because collectCheckedChecks keeps row order equal to markerChecked order.
     */
    private void openCheckedActivity(int position) {
        BSDCMarkerCheckDocList mDoc = markerChecked.get(position);
        openCheckedActivity(mDoc);
    }
    private void openWaitCheckActivity(BSDCMarkerPreCheckDocList mDoc){
        if(!getIsLoading()){
            return;
        }
        String data = JSONHelper.toJson(mDoc);
        Intent myIntent = new Intent(BSSpakoApp.appContext, MarkerChecksActivity.class);
        myIntent.putExtra("markerWaitDoc", data);
        myIntent.putExtra("isChecked", false);
        getView().startActivityForResult(myIntent, MARKER_CHECK_REQUEST_CODE);
    }
    /**
     * Sends the row as JSON together with isChecked false, the scanned or UNDEFINED value as
     * isValid, the existence value as isExist, and the raw regulations JSON string.
     */
    private void openWaitCheckActivity(BSVMMarkerCheck mCheck, BSECheckValue bseCheckValue, BSECheckValue bseExistValue){
        if(!getIsLoading()){
            return;
        }
        String data = JSONHelper.toJson(mCheck);
        Intent myIntent = new Intent(BSSpakoApp.appContext, MarkerChecksActivity.class);
        myIntent.putExtra("markerWaitDoc", data);
        myIntent.putExtra("isChecked", false);
        myIntent.putExtra("isValid", bseCheckValue.getValue());
        myIntent.putExtra("isExist", bseExistValue.getValue());
        myIntent.putExtra("regulations", mCheck.regulations);
        getView().startActivityForResult(myIntent, MARKER_CHECK_REQUEST_CODE);
    }
    /**
     * Same extras as the overload above, minus isExist.
     */
    private void openWaitCheckActivity(BSVMMarkerCheck mCheck, BSECheckValue bseCheckValue){
        if(!getIsLoading()){
            return;
        }
        String data = JSONHelper.toJson(mCheck);
        Intent myIntent = new Intent(BSSpakoApp.appContext, MarkerChecksActivity.class);
        myIntent.putExtra("markerWaitDoc", data);
        myIntent.putExtra("isChecked", false);
        myIntent.putExtra("isValid", bseCheckValue.getValue());
        myIntent.putExtra("regulations", mCheck.regulations);
        getView().startActivityForResult(myIntent, MARKER_CHECK_REQUEST_CODE);
    }
    /**
     * Needs a connection because the full document is fetched by ID to get its Regulations. The
     * screen receives the list summary as markerCheckedDoc and the fetched regulations as JSON.
     * Fetch errors are shown as a toast, and offline the user only gets a network error toast.
     */
    private void openCheckedActivity(BSDCMarkerCheckDocList mDoc) {
        NetworkInfo networkInfo = ((MainActivity) getView().getActivity()).networkInfo;
        if (networkInfo != null && networkInfo.isConnected()) {
            Promise<BSDCMarkerCheckDoc, String, Void> res = BSApi.instance().getMarkerCheckDocById(mDoc.ID);
            res.then(
                    (BSDCMarkerCheckDoc checkDoc) -> {
                        String data = JSONHelper.toJson(mDoc);
                        Intent myIntent = new Intent(BSSpakoApp.appContext, MarkerChecksActivity.class);
                        myIntent.putExtra("markerCheckedDoc", data);
                        myIntent.putExtra("isChecked", true);
                        String checkedRegulations = JSONHelper.toJson(checkDoc.Regulations);
                        myIntent.putExtra("checkedRegulations", checkedRegulations);
                        getView().startActivityForResult(myIntent, MARKER_CHECK_REQUEST_CODE);
                    }, BSSpakoApp::toastShow);
        } else {
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.action_network_error));
        }
    }
    /**
     * Opens the place screen in placed mode with the check-page title; the marker travels as JSON
     * under "Marker".
     */
    public void openPlacedActivity(BSMarker marker) {
        String markerJson = JSONHelper.toJson(marker);
        Intent myIntent = new Intent(BSSpakoApp.appContext, MarkerPlaceActivity.class);
        myIntent.putExtra("Marker", markerJson);
        myIntent.putExtra("isPlaced", true);
        myIntent.putExtra("title", BSSpakoApp.app.getString(R.string.act_page_check));
        getView().startActivityForResult(myIntent, MARKER_SHOW_PLACE_REQUEST_CODE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // The network state is read once up front and decides below whether the completed list
        // reloads and a sync runs.
        NetworkInfo networkInfo = ((MainActivity) getView().getActivity()).networkInfo;
        // A finished check is stored locally under the row's recordId, with its photos, before any
        // reload, so the reloaded local lists already reflect it; offline the result stays in the
        // database until a later sync.
        if (resultCode == Activity.RESULT_OK && requestCode == MARKER_CHECK_REQUEST_CODE) {
            String markerCheckJson = data.getStringExtra("markerCheck");
            String markerDocJson = data.getStringExtra("markerDoc");
            String[] photos = data.getStringArrayExtra("photos");
            BSDCMarkerCheck markerCheck = JSONHelper.fromJson(markerCheckJson, BSDCMarkerCheck.class);
            BSVMMarkerCheck markerDoc = JSONHelper.fromJson(markerDocJson, BSVMMarkerCheck.class);
            BSService.instance().updateMarkerDBRecordByMarkerCheck(markerCheck, markerDoc.recordId, photos);
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.check_successful_check));
            loadMarkerWaitCheck();
            loadMarkerWaitCheckEmployee();
            loadMarkerWaitCheckDepartment();
            if (networkInfo != null && networkInfo.isConnected()) {
                loadMarkerChecked();
                syncCheckData();
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == MARKER_SHOW_NEARBY_MARKERS) {
            // With no extra this defaults to 0, which then matches only a marker tagged 0.
            long extraDocId = data.getLongExtra("extraDocId", 0);
            chooseMarker(extraDocId);
        }
        // Runs for every returning screen and result code, because the NFC read that led to a
        // check screen has already settled and nothing else restarts the loop.
        if(getIsLoading()){
            BSSpakoApp.handler.post(() -> startReadMarker());
        }
    }
    public BSRecyclerBindingAdapter<BSVMMarkerCheck> getMarkerAdapterWaitCheckEmployee() {
        return this._markerAdapterWaitCheckEmployee;
    }
    public BSRecyclerBindingAdapter<BSVMMarkerCheck> getMarkerAdapterWaitCheckDepartment() {
        return this._markerAdapterWaitCheckDepartment;
    }
    public BSRecyclerBindingAdapter<BSVMMarkerCheck> getMarkerAdapterChecked() {
        return this._markerAdapterChecked;
    }
    /**
     * Removes the markers drawn before, then draws the current list; drawing is skipped for an
     * empty list because LatLngBounds.Builder.build throws IllegalStateException when no point was
     * included. Each waiting row gets a marker tagged with its docId, and the camera then fits all
     * points with 150 px padding. That camera move is the step that throws when the map has no
     * size yet, and the callers catch it.
     */
    private void setMapMarker() {
        map.clear();
        mapMarkers.clear();
        if (!markerVMWaitCheck.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            map.setMinZoomPreference(1);
            for (BSVMMarkerCheck m : markerVMWaitCheck) {
                LatLng point = new LatLng(m.latitude, m.longitude);
                MarkerOptions mo = new MarkerOptions().position(point).title(m.title);
                builder.include(point);
                Marker marker = map.addMarker(mo);
                marker.setTag(m.docId);
                mapMarkers.add(marker);
            }
            LatLngBounds bounds = builder.build();
            int padding = 150;
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            map.moveCamera(cu);
        }
    }
    /**
     * Builds employee rows from the raw DTOs with state CHECK and sync state NONE; an unparsable
     * CheckDT leaves checkDT unset but the row is still added.
     */
    private void collectWaitChecks() {
        markerVMWaitCheckEmployee.clear();
        for(BSDCMarkerPreCheckDocList preCheck: markerWaitCheckEmployee){
            BSVMMarkerCheck tmp = new BSVMMarkerCheck();
            tmp.title = preCheck.Marker.Name;
            tmp.id = preCheck.Marker.ID;
            tmp.latitude = preCheck.Marker.Latitude;
            tmp.longitude = preCheck.Marker.Longitude;
            tmp.address = preCheck.Marker.Address;
            tmp.state = CheckState.CHECK;
            tmp.syncState = BSESyncState.NONE;
            try {
                tmp.checkDT = BSUtils.parseDate(preCheck.CheckDT, R.string.date_iso_format);
            } catch (ParseException err) {
                err.printStackTrace();
            }
            markerVMWaitCheckEmployee.add(tmp);
        }
    }
    /**
     * Replaces the whole BSTPMarker table with the current pre-checks. One date parse failure
     * skips the remaining dates in that block, e.g. a bad InitDT leaves AdvancedDT and CheckDT
     * unset. A failed insert is logged and the loop moves on to the next record.
     */
    private void saveWaitChecksIntoDB(){
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        bstpMarkerDao.deleteAll();
        for(BSDCMarkerPreCheckDocList preCheck: markerWaitCheckEmployee){
            BSTPMarker tmp = new BSTPMarker();
            tmp.setId(preCheck.Marker.ID);
            tmp.setSn(preCheck.Marker.SN);
            tmp.setName(preCheck.Marker.Name);
            tmp.setLatitude(preCheck.Marker.Latitude);
            tmp.setLongitude(preCheck.Marker.Longitude);
            tmp.setMarkerTypeID(preCheck.Marker.MarkerTypeID);
            tmp.setCheckState(CheckState.CHECK.getValue());
            try {
                tmp.setInitDT(BSUtils.parseDate(preCheck.Marker.InitDT, R.string.date_iso_format));
                tmp.setAdvancedDT(BSUtils.parseDate(preCheck.AdvancedDT, R.string.date_iso_format));
                tmp.setCheckDT(BSUtils.parseDate(preCheck.CheckDT, R.string.date_iso_format));
            } catch (ParseException err) {
                err.printStackTrace();
            }
            tmp.setSyncState(0);
            try{
                bstpMarkerDao.insert(tmp);
            }catch (Exception err){
                err.printStackTrace();
            }
        }
    }
    /**
     * Rows for completed checks take FAIL or SUCCESS from IsFaulty, and their date comes from
     * CheckedDT.
     */
    private void collectCheckedChecks() {
        markerVMChecked.clear();
        for(BSDCMarkerCheckDocList checkDoc: markerChecked){
            BSVMMarkerCheck tmp = new BSVMMarkerCheck();
            tmp.title = checkDoc.Marker.Name;
            tmp.id = checkDoc.Marker.ID;
            tmp.latitude = checkDoc.Marker.Latitude;
            tmp.longitude = checkDoc.Marker.Longitude;
            tmp.address = checkDoc.Marker.Address;
            tmp.state = checkDoc.IsFaulty ? CheckState.FAIL : CheckState.SUCCESS;
            tmp.syncState = BSESyncState.NONE;
            try {
                tmp.checkDT = BSUtils.parseDate(checkDoc.CheckedDT,R.string.date_iso_format);
            } catch (ParseException err) {
                err.printStackTrace();
            }
            markerVMChecked.add(tmp);
        }
    }
    /**
     * Parses Comment as CheckAdditional, and any exception there gives FAIL. Otherwise the result
     * is SUCCESS only if every markerCheck is TRUE, so an empty list gives SUCCESS and a single
     * FALSE or UNDEFINED entry gives FAIL.
     */
    private CheckState computeCheckedState(BSDCMarkerCheckDocList checkedDoc) {
        List<MarkerCheck> checks = new ArrayList<>();
        CheckAdditional checkAdditional;
        try{
            checkAdditional = CheckAdditional.fromJson(checkedDoc.Comment);
            checks.addAll(checkAdditional.markerCheck);
        }catch(Exception e){
            return CheckState.FAIL;
        }
        for (MarkerCheck mCheck : checks) {
            if (mCheck.isChecked != BSECheckValue.TRUE) {
                return CheckState.FAIL;
            }
        }
        return CheckState.SUCCESS;
    }
    /**
     * Order matters: the raw list is replaced first, because saveWaitChecksIntoDB and
     * collectWaitChecks both read it, and the adapter is notified last.
     */
    private void addWaitItems(final BSDCMarkerPreCheckDocListPagedCollection res) {
        markerWaitCheckEmployee.clear();
        markerWaitCheckEmployee.addAll(res.Items);
        saveWaitChecksIntoDB();
        collectWaitChecks();
        getMarkerAdapterWaitCheckEmployee().notifyDataSetChanged();
    }
    /**
     * The raw list is replaced before collectCheckedChecks, which rebuilds the rows from it.
     */
    private void addCheckedItems(final BSDCMarkerCheckDocListPagedCollection res) {
        markerChecked.clear();
        markerChecked.addAll(res.Items);
        collectCheckedChecks();
        getMarkerAdapterChecked().notifyDataSetChanged();
    }
    /**
     * A synchronous local query; it holds every waiting pre-check for the map.
     */
    private void loadMarkerWaitCheck() {
        markerVMWaitCheck.clear();
        markerVMWaitCheck.addAll(BSService.instance().getMarkerPreCheckDocQuery());
    }
    /**
     * Refills the employee rows from the local employee query, notifying the adapter after the
     * clear and again after the refill.
     */
    private void loadMarkerWaitCheckEmployee() {
        IBSSuccessResponse response = (IBSSuccessResponse<BSDCMarkerPreCheckDocListPagedCollection>) collection -> addWaitItems(collection);
        long employeeId = BSProperties.instance().getEmployeeId();
        QueryParams params = new QueryParams();
        params.addFilter("AssignedEmployeeID", QueryParams.FilterOperation.Equal, String.valueOf(employeeId));
        String date = new SimpleDateFormat(BSSpakoApp.app.getString(R.string.date_iso_format)).format(new Date());
        params.addFilter("CheckDT", QueryParams.FilterOperation.GreaterThanOrEqual, date);
        params.addFilter("IsDeleted", QueryParams.FilterOperation.Equal, "false");
        params.addFilter("IsPosting", QueryParams.FilterOperation.Equal, "false");
        params.addSorter("CheckDT", false);
        markerVMWaitCheckEmployee.clear();
        getMarkerAdapterWaitCheckEmployee().notifyDataSetChanged();
        markerVMWaitCheckEmployee.addAll(BSService.instance().getMarkerPreCheckDocEmployeeQuery());
        getMarkerAdapterWaitCheckEmployee().notifyDataSetChanged();
    }
    /**
     * Same as the employee loader, but fills the department rows from the department query.
     */
    private void loadMarkerWaitCheckDepartment() {
        IBSSuccessResponse response = (IBSSuccessResponse<BSDCMarkerPreCheckDocListPagedCollection>) collection -> addWaitItems(collection);
        long departmentId = BSProperties.instance().getDepartmentId();
        QueryParams params = new QueryParams();
        params.addFilter("AssignedDepartmentID", QueryParams.FilterOperation.Equal, String.valueOf(departmentId));
        String date = new SimpleDateFormat(BSSpakoApp.app.getString(R.string.date_iso_format)).format(new Date());
        params.addFilter("CheckDT", QueryParams.FilterOperation.GreaterThanOrEqual, date);
        params.addFilter("IsDeleted", QueryParams.FilterOperation.Equal, "false");
        params.addFilter("IsPosting", QueryParams.FilterOperation.Equal, "false");
        params.addSorter("CheckDT", false);
        markerVMWaitCheckDepartment.clear();
        getMarkerAdapterWaitCheckDepartment().notifyDataSetChanged();
        markerVMWaitCheckDepartment.addAll(BSService.instance().getMarkerPreCheckDocDepartmentQuery());
        getMarkerAdapterWaitCheckDepartment().notifyDataSetChanged();
    }
    /**
     * An asynchronous server request for checks with CheckSetID above 0 that were created by the
     * current employee, sorted on CheckedDT. On success addCheckedItems replaces the list; errors
     * are shown as a toast and leave the list as it was.
     */
    private void loadMarkerChecked() {
        long employeeId = BSProperties.instance().getEmployeeId();
        QueryParams params = new QueryParams();
        params.addFilter("CheckSetID", QueryParams.FilterOperation.GreaterThan, "0");
        params.addFilter("CreatorID", QueryParams.FilterOperation.Equal, String.valueOf(employeeId));
        params.addSorter("CheckedDT", true);
        Promise<BSDCMarkerCheckDocListPagedCollection, String, Void> res = BSApi.instance().getMarkerCheckDoc(params);
        res.then((BSDCMarkerCheckDocListPagedCollection collection) -> addCheckedItems(collection), BSSpakoApp::toastShow);
    }
}
