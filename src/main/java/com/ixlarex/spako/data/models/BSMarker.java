/*
 * Client-side view of a marker that the UI reads through its getters. It can be built from a local
 * BSTPMarker row, copying only non-null columns, and it turns the sync state into a localized
 * status text and color. Dates are stored as ISO-format strings and reformatted for display when
 * read, and coordinates are rounded when read. The getters use the application's string and color
 * resources, so BSSpakoApp.app must be set before they are called.
 */
package com.ixlarex.spako.data.models;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.R;
import com.ixlarex.spako.data.db.model.BSESyncState;
import com.ixlarex.spako.data.db.model.BSTPMarker;
import com.ixlarex.spako.util.BSUtils;

import java.text.ParseException;
import java.util.Date;

public class BSMarker {
    public long ID;
    public long SN;
    public long ProductID;
    public long MarkerTypeID;
    public long PlacementID;
    public long CheckRuleID;
    public long AssignRuleID;
    public String Name;
    public double Latitude;
    public double Longitude;
    public String InitDT;
    public String Address;
    public String Comment;

    public String stateInfo;
    public int colorCode;

    /**
     * Drives getStateInfo and getColorCode; when it is null they return an empty text and color 0.
     */
    public BSESyncState syncState;
    public String errorMessage;

    public BSMarker() {
    }

    public BSMarker(String Name, double Latitude, double Longitude) {
        this.Name = Name;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
    }

    /**
     * Each BSTPMarker getter returns a boxed value, so every copy is guarded, because unboxing a
     * null would throw. A skipped column leaves the field at 0 or null.
     */
    public BSMarker(BSTPMarker Marker) {
        if (Marker.getMarkerID() != null)
            this.ID = Marker.getMarkerID();
        if (Marker.getSn() != null)
            this.SN = Marker.getSn();
        if (Marker.getMarkerTypeID() != null)
            this.MarkerTypeID = Marker.getMarkerTypeID();
        if (Marker.getPlacementID() != null)
            this.PlacementID = Marker.getPlacementID();
        if (Marker.getCheckRuleID() != null)
            this.CheckRuleID = Marker.getCheckRuleID();
        if (Marker.getAssignRuleID() != null)
            this.AssignRuleID = Marker.getAssignRuleID();
        if (Marker.getName() != null)
            this.Name = Marker.getName();
        if (Marker.getLatitude() != null)
            this.Latitude = Marker.getLatitude();
        if (Marker.getLongitude() != null)
            this.Longitude = Marker.getLongitude();
        if (Marker.getInitDT() != null)
            this.InitDT = BSUtils.formatDate(Marker.getInitDT(), BSSpakoApp.app.getString(R.string.date_iso_format));
        if (Marker.getAddress() != null)
            this.Address = Marker.getAddress();

        if (Marker.getComment() != null)
            this.Comment = Marker.getComment();

        if (Marker.getErrorMessage() != null) {
            // Escape sequences (a backslash and one of t, b, r, n, f or a quote) are removed
            // before the message is stored.
            this.errorMessage = Marker.getErrorMessage().replaceAll("\\\\[tbrnf\"]", "");
        }

        // A missing sync state is treated as NONE, so syncState is never null for a marker built
        // this way, and such rows show the NONE status and color.
        this.syncState = BSESyncState.getEnumValue(Marker.getSyncState() != null ? Marker.getSyncState() : BSESyncState.NONE.getValue());
    }

    public String getSN() {
        return Long.toString(SN);
    }

    public double getLatitude() {
        // Passes 5 to BSUtils.round on every read, while the field itself keeps its full value;
        // getLongitude does the same.
        return BSUtils.round(Latitude, 5);
    }

    public double getLongitude() {
        return BSUtils.round(Longitude, 5);
    }

    /**
     * Parses InitDT with the ISO format and reformats it with the full format; if parsing fails,
     * the error is logged and an empty string is returned.
     */
    public String getInitDT() {
        Date initDTdate;
        try {
            initDTdate = BSUtils.parseDate(InitDT, BSSpakoApp.app.getString(R.string.date_iso_format));
            return BSUtils.formatDate(initDTdate, BSSpakoApp.app.getString(R.string.date_full_format));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Maps each sync state to a localized message; any state beyond the three handled gives an
     * empty string.
     */
    public String getStateInfo() {
        if (syncState == null) {
            return "";
        }
        switch (syncState) {
            case NONE:
                return BSSpakoApp.app.getString(R.string.init_status_success);
            case WAIT_SYNC:
                return BSSpakoApp.app.getString(R.string.init_status_wait_sync);
            case ERROR_SYNC:
                return BSSpakoApp.app.getString(R.string.init_status_sync_error);
            default:
                return "";
        }
    }

    /**
     * Uses the same mapping as getStateInfo but returns a resolved color int, where 0 means no
     * color for null or unhandled states.
     */
    public int getColorCode() {
        if (syncState == null) {
            return 0;
        }
        switch (syncState) {
            case NONE:
                return BSSpakoApp.app.getColor(R.color.colorBtnStart);
            case WAIT_SYNC:
                return BSSpakoApp.app.getColor(R.color.waitSync);
            case ERROR_SYNC:
                return BSSpakoApp.app.getColor(R.color.colorBtnStop);
            default:
                return 0;
        }
    }
}
