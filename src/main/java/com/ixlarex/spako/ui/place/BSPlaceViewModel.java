/*
 * Runs the marker-placing screen. The start button turns a running flag on and off, and that flag
 * controls NFC reading and navigation blocking. Each tag read, or the manual button, opens
 * MarkerPlaceActivity, and its result reloads the placed-marker list and syncs it when the device
 * is online. The recycler adapter shares the markerPlace list, so every reload clears it and
 * refills it from BSService. A sync sets the blocked flag until the service promise settles. NFC
 * reads are one-shot promises, so after each read, read error or returning activity, reading is
 * started again while the screen is running.
 */
package com.ixlarex.spako.ui.place;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Bindable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.JSONHelper;
import com.ixlarex.spako.MainActivity;
import com.ixlarex.spako.MarkerPlaceActivity;
import com.ixlarex.spako.NFCActivity;
import com.ixlarex.spako.BR;
import com.ixlarex.spako.R;
import com.ixlarex.spako.common.BSExeption;
import com.ixlarex.spako.data.models.BSMarker;
import com.ixlarex.spako.ui.base.BSViewModel;
import com.ixlarex.spako.util.bindingadapter.BSRecyclerBindingAdapter;
import com.ixlarex.spako.util.nfc.BSNFCHelper;
import com.ixlarex.spako.util.nfc.IBSNFCTag;
import com.ixlarex.spako.util.services.BSService;

import java.util.AbstractList;
import java.util.ArrayList;

import org.jdeferred2.Promise;
import org.jdeferred2.multiple.MultipleResults;

public class BSPlaceViewModel extends BSViewModel<PlaceFragment> implements BSRecyclerBindingAdapter.OnItemClickListener<BSMarker>  {
    private boolean _isLoading = false;
    private boolean _isBlocked = false;
    private String _selectedTab = "tag1";
    /**
     * The request codes tell results apart in onActivityResult; only MARKER_PLACE_REQUEST_CODE
     * causes a reload and a sync.
     */
    private int MARKER_PLACE_REQUEST_CODE = 1;
    private int MARKER_SHOW_PLACE_REQUEST_CODE = 2;
    /**
     * The adapter receives this same list instance, so clearing or filling it changes what the
     * recycler shows.
     */
    private AbstractList<BSMarker> markerPlace = new ArrayList<>();
    private BSRecyclerBindingAdapter<BSMarker> _markerAdapterPlace;

    @Bindable
    public boolean getIsLoading() {
        return this._isLoading;
    }

    @Bindable
    public boolean getIsBlocked() {
        return this._isBlocked;
    }

    public void setIsLoading(boolean value) {
        this._isLoading=value;
        this.notifyPropertyChanged(BR.isLoading);
    }

    public void setIsBlocked(boolean value) {
        this._isBlocked=value;
        this.notifyPropertyChanged(BR.isBlocked);
    }

    public void setSelectedTab(String value) {
        this._selectedTab=value;
    }

    public String getSelectedTab() {
        return this._selectedTab;
    }


    public BSPlaceViewModel() {
        super();

        this._markerAdapterPlace = new BSRecyclerBindingAdapter<>(R.layout.marker_item_place_bind, BR.vm, markerPlace);
        // A tapped row opens the editor for an already placed marker, but only while placing is
        // running.
        this._markerAdapterPlace.setOnItemClickListener((position, item) -> openPlacedActivity(item));
        this._isLoading = false;
    }

    @Override
    public void attachView(PlaceFragment v, Bundle savedInstanceState) {
        super.attachView(v, savedInstanceState);

        this.taskTitle = v.getResources().getString(R.string.title_menu_place);
        // The fragment reuses one cached view model, so a recreated view can find placing still
        // running; startAction(false) then resumes it without deleting local data and turns NFC
        // and tag reading back on.
        if (this.getIsLoading()) {
            this.startAction(false);
        }
    }

    @Override
    public void isReady() {
        super.isReady();
        this.updatePlaceData();
    }

    @Override
    public void onItemClick(int position, BSMarker item) {
    }

    @Override
    public void onClickStart(View view) {
        // toggles between running and stopped placing
        if (this.getIsLoading()) {
            this.stopAction();
        } else {
            this.startAction(true);
        }

    }

    @Override
    public void onBtnClick(View view) {
        Button btn = (Button) view;
        // The cast assumes the click came from a Button; only btnStartPlace is handled, and it
        // passes serial 0, meaning no tag was read.
        if (btn.getId() == R.id.btnStartPlace) {
            this.openWaitPlaceActivity(0);
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        super.saveInstanceState(outState);
        // Stores the running flag under "IS_LOADING" in the saved bundle.
        outState.putBoolean("IS_LOADING", this.getIsLoading());
    }

    private void startAction(boolean newAction) {
        NetworkInfo networkInfo = ((MainActivity) this.getView().getActivity()).networkInfo;
        // When offline, a fresh start shows an error and returns with the running flag still
        // false; a resumed start only reloads the local list and then continues.
        if ((networkInfo == null) || (!networkInfo.isConnected())) {
            if (newAction) {
                BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_network_error));
                return;
            } else {
                this.updatePlaceData();
            }
        } else {
            if (newAction) {
                // A fresh online start syncs, then deletes the synced local placed markers, and
                // also calls setNewDates; a resumed start only syncs.
                this.syncAndDeletePlaceData();
                this.setNewDates();
            } else {
                this.syncPlaceData();
            }
        }

        // The flag must be set before enableNFC, because enableNFC turns NFC on only while the
        // flag is true.
        this.setIsLoading(true);
        ((MainActivity) this.getView().getActivity()).blockNavigation();
        this.enableNFC();
        this.startReadMarker();

    }

    private void stopAction() {
        //set isLoading = false
        NetworkInfo networkInfo = ((MainActivity) this.getView().getActivity()).networkInfo;
        // When offline, stopping only shows a toast and the screen keeps running.
        if ((networkInfo != null) && (networkInfo.isConnected())) {
            if (BSNFCHelper.getIsGlobalEnable()) {
                BSNFCHelper nfc = this.getNfcHelper();
                // With no NFC helper the method returns here, before the sync and before the flag
                // is cleared.
                if (nfc == null) return;
                nfc.clearNFCMarkerListener();
            }

            this.syncPlaceData();
            this.returnDates();
            ((MainActivity) this.getView().getActivity()).unBlockNavigationForAdmin();
            // The flag is cleared before disableNFC, because disableNFC turns NFC off only when
            // the flag is false.
            this.setIsLoading(false);
            this.disableNFC();
        } else
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_network_error));
    }

    public void updatePlaceData() {
        // Empties the shared list and notifies the adapter, then loadMarkerPlace refills it from
        // the service.
        markerPlace.clear();
        this.getMarkerAdapterPlace().notifyDataSetChanged();
        this.loadMarkerPlace();
    }

    public void syncPlaceData() {
        this.setIsBlocked(true);
        Promise<MultipleResults, ?, ?> res = BSService.instance().syncPlacedMarkers();
        // A null promise means there is nothing to wait for, so the list is reloaded and unblocked
        // at once.
        if (res == null) {
            this.updatePlaceData();
            this.setIsBlocked(false);
            return;
        }

        // The always callback runs whether the sync resolves or rejects, so the screen is always
        // unblocked and reloaded.
        res.always((state, result, rejection) -> {
            this.updatePlaceData();
            this.setIsBlocked(false);
        });

        // The success toast appears only when the promise resolves.
        res.then(data -> {
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_success_info));
        });
    }

    public void syncAndDeletePlaceData() {
        this.setIsBlocked(true);
        Promise<MultipleResults, ?, ?> res = BSService.instance().syncPlacedMarkers();
        if (res == null) {
            BSService.instance().deletePlacedMarkersFromDB();
            this.updatePlaceData();
            this.setIsBlocked(false);
            return;
        }

        // This runs in always, so it follows a rejected sync too; only the placed markers that
        // are synced are deleted, and rejected ones stay for the next sync.
        res.always((state, result, rejection) -> {
            BSService.instance().deletePlacedMarkersFromDB();
            this.updatePlaceData();
            this.setIsBlocked(false);
        });

        res.then(data -> {
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_success_info));
        });
    }

    private void readedMarker(IBSNFCTag marker) {
        long sn = marker.getId();
        String errMsg = marker.checkBlock();
        // A non-null result from checkBlock is an error message; the tag is refused and reading is
        // started again through the handler.
        if (errMsg != null) {
            BSSpakoApp.toastShow(errMsg);
            BSSpakoApp.handler.post(() -> this.startReadMarker());
            return;
        }

        this.openWaitPlaceActivity(sn);
    }

    private BSNFCHelper getNfcHelper() {
        // The cast assumes the hosting activity is an NFCActivity; a null helper shows a long
        // toast, and every caller then returns early.
        BSNFCHelper nfc = ((NFCActivity) this.getView().getActivity()).getNfcHelper();
        if (nfc == null) {
            BSSpakoApp.toastShowLong("NFC устройство не доступно");
        }

        return nfc;
    }

    private void enableNFC() {
        if (!BSNFCHelper.getIsGlobalEnable()) return;

        BSNFCHelper nfc = this.getNfcHelper();
        if (nfc == null) return;

        try {
            if (this.getIsLoading())
                nfc.Enable();
        } catch (BSExeption bsExeption) {
            BSSpakoApp.toastShow(bsExeption.getMessage());
            bsExeption.printStackTrace();
        }
    }

    private void disableNFC() {
        if (!BSNFCHelper.getIsGlobalEnable()) return;

        BSNFCHelper nfc = this.getNfcHelper();
        if (nfc == null) return;

        try {
            if (!this.getIsLoading())
                nfc.Disable();
        } catch (BSExeption bsExeption) {
            BSSpakoApp.toastShow(bsExeption.getMessage());
            bsExeption.printStackTrace();
        }
    }

    /**
     * Brings the NFC state in line with the running flag, enabling it while running and disabling
     * it otherwise.
     */
    public void manageNFCState() {
        if (this.getIsLoading()) {
            this.enableNFC();
        } else {
            this.disableNFC();
        }

    }

    private void startReadMarker() {
        if (!BSNFCHelper.getIsGlobalEnable()) return;

        BSNFCHelper nfc = this.getNfcHelper();
        if (nfc == null) return;
        // Each call waits for a single tag; a success goes to readedMarker, and an error shows its
        // message and posts a new read.
        Promise<IBSNFCTag, String, Void> res = nfc.readMessage();
        res.then(marker -> this.readedMarker(marker), err -> {
            BSSpakoApp.toastShowLong(err);
            BSSpakoApp.handler.post(() -> this.startReadMarker());
        });
    }

    public void openPlace(BSMarker marker, String intentAction, long sn) {
        MainActivity ma = (MainActivity) this.getView().getActivity();

        // Marker JSON takes precedence over the serial; for example, a null marker with sn 0 opens
        // the fragment with neither value.
        if (marker != null) {
            String markerJson = JSONHelper.toJson(marker);
            ma.openMarkerInfoFragment(intentAction, markerJson, null);
        } else if (sn > 0) {
            ma.openMarkerInfoFragment(intentAction, null, (new Long(sn)).toString());
        } else {
            ma.openMarkerInfoFragment(intentAction, null, null);
        }
    }

    public void openWaitPlaceActivity(long sn) {
        //isLoading is true open place
        if (!this.getIsLoading()) return;

        Intent myIntent = new Intent(BSSpakoApp.appContext, MarkerPlaceActivity.class);
        // isPlaced false marks a new placement; the serial is the tag id, or 0 from the manual
        // button.
        myIntent.putExtra("serial", sn);
        myIntent.putExtra("isPlaced", false);

        this.getView().startActivityForResult(myIntent, MARKER_PLACE_REQUEST_CODE);
    }

    public void openPlacedActivity(BSMarker marker) {
        //isLoading is true open place
        if (!this.getIsLoading()) return;

        String markerJson = JSONHelper.toJson(marker);
        Intent myIntent = new Intent(BSSpakoApp.appContext, MarkerPlaceActivity.class);
        myIntent.putExtra("Marker", markerJson);
        // isPlaced true sends the existing marker as JSON for showing or editing.
        myIntent.putExtra("isPlaced", true);

        this.getView().startActivityForResult(myIntent, MARKER_SHOW_PLACE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NetworkInfo networkInfo = ((MainActivity) this.getView().getActivity()).networkInfo;
        // Only a successful new placement reloads the list and syncs it when online; results from
        // the show-placed screen change nothing here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MARKER_PLACE_REQUEST_CODE) {
                // reload placed markers and sync them when online
                this.loadMarkerPlace();
                if ((networkInfo != null) && (networkInfo.isConnected())) this.syncPlaceData();
            }
        }

        // A successful read does not start another read, so reading starts again here after any
        // result while placing is still running.
        if (this.getIsLoading()) {
            BSSpakoApp.handler.post(() -> this.startReadMarker());
        }
    }

    public BSRecyclerBindingAdapter<BSMarker> getMarkerAdapterPlace() {
        return this._markerAdapterPlace;
    }

    private void loadMarkerPlace() {
        markerPlace.clear();
        this.getMarkerAdapterPlace().notifyDataSetChanged();
        // Clearing first makes the list hold exactly the rows from the query.
        markerPlace.addAll(BSService.instance().getPlaceMarkerQuery());
    }

}
