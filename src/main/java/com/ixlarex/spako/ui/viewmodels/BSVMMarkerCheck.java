/*
 * Provides a display model for a marker check, copied from a stored BSTPMarker row together with
 * its check set. It combines two states: sync state and check outcome. Sync problems always win;
 * for example, a SUCCESS check still waiting to sync shows the wait-sync label and color, and only
 * a row with neither sync flag shows its check outcome.
 */
package com.ixlarex.spako.ui.viewmodels;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.R;
import com.ixlarex.spako.data.db.model.BSESyncState;
import com.ixlarex.spako.data.db.model.BSTPMarker;
import com.ixlarex.spako.util.BSUtils;

import java.util.Date;

public class BSVMMarkerCheck {

    public CheckState state;
    public String stateInfo;
    public int colorCode;

    public BSESyncState syncState;

    public long id;
    public long sn;
    public long docId;
    public long recordId;
    public long markerTypeID;
    public String title;
    public double latitude;
    public double longitude;
    public String address;
    public Date checkDT;
    public String regulations;
    public String errorMessage;

    public BSVMMarkerCheck() {
    }

    public BSVMMarkerCheck(BSTPMarker marker) {
        // id takes the marker id, while recordId keeps the row's own id; the two are different
        // fields.
        this.id = marker.getMarkerID();
        this.sn = marker.getSn();
        this.docId = marker.getDocId();
        this.recordId = marker.getId();
        this.markerTypeID = marker.getMarkerTypeID();
        this.title = marker.getName();
        this.latitude = marker.getLatitude();
        this.longitude = marker.getLongitude();
        this.address = marker.getAddress();
        this.checkDT = marker.getCheckDT();
        this.regulations = marker.getCheckSet().getRegulations();
        // A null error message stays null; otherwise its escape sequences (a backslash and one of
        // t, b, r, n, f or a quote) are removed before it is stored.
        this.errorMessage =
                marker.getErrorMessage() != null ?
                        marker.getErrorMessage().replaceAll("\\\\[tbrnf\"]", "")
                        : null;
        // Null or unknown check-state codes end up as NONE, because getEnumValue falls back to it.
        this.state = CheckState.getEnumValue(marker.getCheckState() != null ? marker.getCheckState().intValue() : CheckState.NONE.getValue());
        this.syncState = BSESyncState.getEnumValue(marker.getSyncState() != null ? marker.getSyncState().intValue() : BSESyncState.NONE.getValue());
    }

    public double getLatitude() {
        return BSUtils.round(this.latitude, 5);
    }

    public double getLongitude() {
        return BSUtils.round(this.longitude, 5);
    }

    public String getCheckDT() {
        return BSUtils.formatDate(this.checkDT, R.string.date_full_format);
    }

    public String getStateInfo() {
        switch (this.syncState) {
            case WAIT_SYNC:
                return BSSpakoApp.app.getString(R.string.check_status_wait_sync);
            case ERROR_SYNC:
                return BSSpakoApp.app.getString(R.string.check_status_sync_error);
            default:
                // The inner switch is reached only when there is no sync issue. NONE falls through
                // to an empty label.
                switch (this.state) {
                    case CHECK:
                        return BSSpakoApp.app.getString(R.string.check_status_check);
                    case SUCCESS:
                        return BSSpakoApp.app.getString(R.string.check_status_success);
                    case FAIL:
                        return BSSpakoApp.app.getString(R.string.check_status_fail);
                }
                return "";
        }
    }

    public int getColorCode() {
        switch (this.syncState) {
            case WAIT_SYNC:
                return BSSpakoApp.app.getColor(R.color.waitSync);
            case ERROR_SYNC:
                // ERROR_SYNC and a FAIL check share the same stop-button color.
                return BSSpakoApp.app.getColor(R.color.colorBtnStop);
            default:
                switch (this.state) {
                    case CHECK:
                        return BSSpakoApp.app.getColor(R.color.black);
                    case SUCCESS:
                        return BSSpakoApp.app.getColor(R.color.colorBtnStart);
                    case FAIL:
                        return BSSpakoApp.app.getColor(R.color.colorBtnStop);
                }
                return 0;
        }
    }
}
