/*
 * Backs the register screen, where markers are set up by reading NFC tags one after another and
 * saving each as a locally stored marker. Pressing the button toggles a session: starting it syncs
 * and deletes earlier synced records, sets the loading flag, enables NFC and begins a read loop.
 * Each tag read stores a marker, reloads the list, syncs if the network is up and starts the next
 * read. Stopping clears the NFC listener, syncs and turns NFC off. The loading flag gates the NFC
 * calls, the blocked flag marks a sync in progress, and two lists (local markers and previous
 * markers) each feed their own adapter.
 */
package com.ixlarex.spako.ui.register;

import android.databinding.Bindable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.MainActivity;
import com.ixlarex.spako.NFCActivity;
import com.ixlarex.spako.BR;
import com.ixlarex.spako.R;
import com.ixlarex.spako.common.BSExeption;
import com.ixlarex.spako.data.dc.BSMarkerPagedCollection;
import com.ixlarex.spako.data.models.BSMarker;
import com.ixlarex.spako.data.repositories.BSMarkerRepo;
import com.ixlarex.spako.ui.base.BSViewModel;
import com.ixlarex.spako.util.BSUtils;
import com.ixlarex.spako.util.bindingadapter.BSRecyclerBindingAdapter;
import com.ixlarex.spako.util.nfc.BSNFCHelper;
import com.ixlarex.spako.util.nfc.IBSNFCTag;
import com.ixlarex.spako.util.services.BSService;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;

import org.jdeferred2.Promise;
import org.jdeferred2.multiple.MultipleResults;

public class BSRegisterViewModel extends BSViewModel<RegisterFragment> {
    private boolean _isLoading = false;

    @Bindable
    public boolean getIsLoading() {
        return _isLoading;
    }

    private boolean _isBlocked;

    @Bindable
    public boolean getIsBlocked() {
        return _isBlocked;
    }

    public void setIsLoading(boolean value) {
        _isLoading = value;
        notifyPropertyChanged(BR.isLoading);
    }

    public void setIsBlocked(boolean value) {
        _isBlocked = value;
        notifyPropertyChanged(BR.isBlocked);
    }

    private BSNFCHelper getNfcHelper() {
        // Assumes the hosting activity is an NFCActivity; on a null helper a long toast is shown
        // and every caller returns without doing anything.
        BSNFCHelper nfc = (((NFCActivity) this.getView().getActivity())).getNfcHelper();
        if (nfc == null)
            BSSpakoApp.toastShowLong("NFC устройство не доступно");
        return nfc;
    }

    private void enableNFC() {
        if (BSNFCHelper.getIsGlobalEnable()) {
            BSNFCHelper nfc = getNfcHelper();
            if (nfc == null)
                return;
            try {
                // Enabling happens only while a session is active, so startAction must set the
                // loading flag before calling this method.
                if (this.getIsLoading())
                    nfc.Enable();
            } catch (BSExeption exeption) {
                // NFC errors are shown as a toast and swallowed, so the session continues.
                BSSpakoApp.toastShow(exeption.getMessage());
                exeption.printStackTrace();
            }
        }
    }

    private void disableNFC() {
        if (BSNFCHelper.getIsGlobalEnable()) {
            BSNFCHelper nfc = getNfcHelper();
            if (nfc == null)
                return;
            try {
                // The mirror rule: NFC is disabled only once the loading flag is false, which is
                // why stopAction clears the flag before calling this method.
                if (!this.getIsLoading())
                    nfc.Disable();
            } catch (BSExeption exeption) {
                BSSpakoApp.toastShow(exeption.getMessage());
                exeption.printStackTrace();
            }
        }
    }

    public void manageNFCState() {
        // Reapplies the NFC hardware state that matches the current session flag.
        if (this.getIsLoading())
            enableNFC();
        else
            disableNFC();
    }

    private void initedMarker(IBSNFCTag tag) {
        NetworkInfo networkInfo = ((MainActivity) this.getView().getActivity()).networkInfo;
        // SAVE INITED TAG TO DB
        BSMarker marker = new BSMarker();
        // The tag id becomes the marker's SN and the current time, formatted with the ISO date
        // pattern, becomes its init time.
        marker.SN = tag.getId();
        marker.InitDT = BSUtils.formatDate(new Date(), BSSpakoApp.app.getString(R.string.date_iso_format));
        BSService.instance().saveInitedMarkerIntoDB(marker);

        // The local list is reloaded from the database right after the save, so the new marker
        // appears even when no network is available.
        updateInitMarker();

        // SYNC DATA IF AVAILABLE
        if (networkInfo != null && networkInfo.isConnected()) syncInitData();

        // SET NEXT TAG
        startInitMarker();
    }

    private void startInitMarker() {
        if (BSNFCHelper.getIsGlobalEnable()) {
            BSNFCHelper nfc = getNfcHelper();
            if (nfc == null)
                return;
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.init_attach_marker));
            // The raw read is piped through IBSNFCTag::initialize, so the success branch only sees
            // a tag that has already been initialized.
            Promise<IBSNFCTag, String, Void> result = nfc.readMessage()
                    .pipe(IBSNFCTag::initialize);
            // Neither branch checks the loading flag. On a failure the read is re-posted through
            // the app handler, so one bad tag does not end the loop; stopAction clears the NFC
            // marker listener when the session ends.
            result.then(tag -> initedMarker(tag), err -> {
                BSSpakoApp.toastShow(err);
                // RESTART READING
                BSSpakoApp.handler.post(() -> startInitMarker());
            });
        }
    }

    public void updateInitMarker() {
        this.markerNow.clear();
        this.getMarkerAdapterNow().notifyDataSetChanged();
        loadMarkerNow();
    }

    public void updateInitData() {
        this.markerNow.clear();
        this.getMarkerAdapterNow().notifyDataSetChanged();
        this.markerPrevious.clear();
        this.getMarkerAdapterPrevious().notifyDataSetChanged();
        loadMarkerNow();
        loadMarkerPrevious();
    }

    /**
     * Blocks the UI while a sync runs. A null promise is handled as an immediate completion.
     */
    public void syncInitData() {
        setIsBlocked(true);
        Promise<MultipleResults, ?, ?> result = BSService.instance().syncInitedMarkers();
        if (result == null) {
            updateInitData();
            setIsBlocked(false);
            return;
        }
        // The always callback runs whether the sync succeeds or fails, so both lists are reloaded
        // and the block is lifted in either case. Only a successful sync shows the success toast.
        result.always((s, results, resultsLists) -> {
            updateInitData();
            setIsBlocked(false);
        });
        result.then(data -> BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_success_info)));
    }

    public void syncAndDeleteInitData() {
        setIsBlocked(true);
        Promise<MultipleResults, ?, ?> result = BSService.instance().syncInitedMarkers();
        if (result == null) {
            BSService.instance().deleteInitedMarkersFromDB();
            updateInitData();
            setIsBlocked(false);
            return;
        }
        // Local inited markers that are synced are deleted here after the sync settles; rows the
        // server rejected or that were read meanwhile stay for the next sync.
        result.always((s, results, resultsLists) -> {
            BSService.instance().deleteInitedMarkersFromDB();
            updateInitData();
            setIsBlocked(false);
        });
        result.then(data -> BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_success_info)));
    }

    private void startAction() {
        NetworkInfo networkInfo = ((MainActivity) this.getView().getActivity()).networkInfo;
        // A session can be started or stopped only while the MainActivity reports a connected
        // network; otherwise just a toast appears.
        if (networkInfo == null || !networkInfo.isConnected()) {
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_network_error));
        } else {
            // Order matters: earlier local records are synced and cleared first, then the loading
            // flag is set before enableNFC so its gate passes, and only then does the read loop
            // start.
            syncAndDeleteInitData();
            setNewDates();
            this.setIsLoading(true);
            ((MainActivity) this.getView().getActivity()).blockNavigation();
            enableNFC();
            startInitMarker();
        }
    }

    private void stopAction() {
        NetworkInfo networkInfo = ((MainActivity) this.getView().getActivity()).networkInfo;
        if (networkInfo == null || !networkInfo.isConnected()) {
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_network_error));
        } else {
            if (BSNFCHelper.getIsGlobalEnable()) {
                BSNFCHelper nfc = getNfcHelper();
                // Without an NFC helper there is no listener to clear, and the session still ends.
                if (nfc != null)
                    nfc.clearNFCMarkerListener();
            }
            this.syncInitData();
            returnDates();
            ((MainActivity) this.getView().getActivity()).unBlockNavigationForAdmin();
            this.setIsLoading(false);
            disableNFC();
        }
    }

    public BSRecyclerBindingAdapter<BSMarker> getMarkerAdapterNow() {
        return this._markerAdapterNow;
    }

    public BSRecyclerBindingAdapter<BSMarker> getMarkerAdapterPrevious() {
        return this._markerAdapterPrevious;
    }

    /**
     * Each adapter holds one of these two list instances. The lists are only ever cleared and
     * refilled in place, never replaced, so the adapters keep seeing the current data. They are
     * declared above the adapters so they are already assigned when the adapter initializers run.
     */
    private AbstractList<BSMarker> markerNow = new ArrayList<>();
    private AbstractList<BSMarker> markerPrevious = new ArrayList<>();
    private BSRecyclerBindingAdapter<BSMarker> _markerAdapterNow = new BSRecyclerBindingAdapter<>(R.layout.marker_item_reg_bind, BR.vm, this.markerNow);
    private BSRecyclerBindingAdapter<BSMarker> _markerAdapterPrevious = new BSRecyclerBindingAdapter<>(R.layout.marker_item_reg_bind, BR.vm, this.markerPrevious);

    void insertInitedMarker(BSMarker marker) {
        // The newest marker goes at the top of the list.
        this.markerNow.add(0, marker);
        this.getMarkerAdapterNow().notifyItemInserted(0);
    }

    @Override
    public void attachView(RegisterFragment view, Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);

        taskTitle = view.getResources().getString(R.string.title_menu_register);
    }

    private void loadMarkerNow() {
        this.markerNow.clear();
        this.getMarkerAdapterNow().notifyDataSetChanged();
        // Filled synchronously from the local query provided by BSService.
        this.markerNow.addAll(BSService.instance().getInitMarkerQuery());
        this.getMarkerAdapterNow().notifyDataSetChanged();
    }

    private void loadMarkerPrevious() {
        Promise<BSMarkerPagedCollection, String, Void> result = BSMarkerRepo.instance().getRegisterPreviousMarker();
        // The previous list is filled asynchronously. On failure the error string is toasted and
        // the list, already cleared by updateInitData, stays empty.
        result.then(data -> {
                    this.markerPrevious.clear();
                    this.markerPrevious.addAll(data.Items);
                    this.getMarkerAdapterPrevious().notifyDataSetChanged();
                }
                , BSSpakoApp::toastShow);
    }

    @Override
    public void isReady() {
        super.isReady();
        // Both lists are loaded once the base view model reports it is ready.
        this.updateInitData();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void onClickStart(View view) {
        // One button toggles the session according to the loading flag.
        if (this.getIsLoading())
            stopAction();
        else startAction();
    }
}
