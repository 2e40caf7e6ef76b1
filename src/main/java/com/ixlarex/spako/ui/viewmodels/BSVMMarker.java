/*
 * Provides a display model for a marker, built from a stored BSTPMarker row. Its getters produce
 * text for binding: the serial number as a string, rounded coordinates, a formatted init time, and
 * a status label and color taken from the sync state.
 */
package com.ixlarex.spako.ui.viewmodels;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.R;
import com.ixlarex.spako.data.db.model.BSESyncState;
import com.ixlarex.spako.data.db.model.BSTPMarker;
import com.ixlarex.spako.util.BSUtils;

import java.util.Date;

public class BSVMMarker {

    public String stateInfo;
    public int colorCode;

    public BSESyncState syncState;

    public long id;
    public long sn;
    public long markerTypeID;
    public String name;
    public double latitude;
    public double longitude;
    public Date initDT;
    public String comment;
    public long productID;

    public BSVMMarker() {
    }

    public BSVMMarker(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public BSVMMarker(BSTPMarker marker) {
        this.id = marker.getId();
        this.sn = marker.getSn();
        this.markerTypeID = marker.getMarkerTypeID();
        this.name = marker.getName();
        this.latitude = marker.getLatitude();
        this.longitude = marker.getLongitude();
        this.initDT = marker.getInitDT();
        // A null sync state in the row is treated as the NONE value before lookup.
        this.syncState = BSESyncState.getEnumValue(marker.getSyncState() != null ? marker.getSyncState().intValue() : BSESyncState.NONE.getValue());
    }

    public String getSn() {
        return Long.toString(this.sn);
    }

    public double getLatitude() {
        // The raw value is kept in the field; only the getter rounds it, using BSUtils.round with
        // precision 5.
        return BSUtils.round(this.latitude, 5);
    }

    public double getLongitude() {
        return BSUtils.round(this.longitude, 5);
    }

    public String getInitDT() {
        return BSUtils.formatDate(this.initDT, R.string.date_full_format);
    }

    public String getStateInfo() {
        // Only WAIT_SYNC and ERROR_SYNC produce a label; every other state yields an empty string.
        switch (this.syncState) {
            case WAIT_SYNC:
                return BSSpakoApp.app.getString(R.string.check_status_wait_sync);
            case ERROR_SYNC:
                return BSSpakoApp.app.getString(R.string.check_status_sync_error);
            default:
                return "";
        }
    }

    public int getColorCode() {
        switch (this.syncState) {
            case WAIT_SYNC:
                return BSSpakoApp.app.getColor(R.color.waitSync);
            case ERROR_SYNC:
                return BSSpakoApp.app.getColor(R.color.colorBtnStop);
            default:
                // Other states return color int 0, so no status color is applied.
                return 0;
        }
    }
}
