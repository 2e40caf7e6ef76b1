/*
 * Field bag for putting a marker on duty, with lowercase names and all rule identifiers stored as
 * long. Every constructor sets data to the literal "Data" and copies the rest from its arguments,
 * except the short form, which fixes the three rule identifiers.
 */
package com.ixlarex.spako.data.models;

public class BSMarkerPutOnDuty {
    public long id;
    public long sn;
    public String name;
    public String data;
    public double latitude;
    public double longitude;
    public long markerTypeID;
    public long placementID;
    public long checkRuleID;
    public long assignRuleID;
    public String comment;
    public String address;

    public BSMarkerPutOnDuty() {
    }

    /**
     * This is the full form. The address sits right after the coordinates, an order that differs
     * from BSDCMarkerPutOnDuty, so the two constructors cannot be called with the same argument
     * order.
     */
    public BSMarkerPutOnDuty(long id, long sn, String name, double latitude, double longitude, String address,
                             long markerTypeID, long placementID, long checkRuleID, long assignRuleID,
                             String comment) {
        this.id = id;
        this.sn = sn;
        this.name = name;
        this.data = "Data";
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.markerTypeID = markerTypeID;
        this.placementID = placementID;
        this.checkRuleID = checkRuleID;
        this.assignRuleID = assignRuleID;
        this.comment = comment;
    }

    /**
     * Omits id and address, leaving id at 0 and address null.
     */
    public BSMarkerPutOnDuty(long sn, String name, double latitude, double longitude,
                             long markerTypeID, long placementID, long checkRuleID, long assignRuleID, String comment) {
        this.sn = sn;
        this.name = name;
        this.data = "Data";
        this.latitude = latitude;
        this.longitude = longitude;
        this.markerTypeID = markerTypeID;
        this.placementID = placementID;
        this.checkRuleID = checkRuleID;
        this.assignRuleID = assignRuleID;
        this.comment = comment;
    }

    /**
     * Takes only the marker type among the identifiers and sets placementID, checkRuleID and
     * assignRuleID to 2 whatever the caller intends; the rest come from the arguments.
     */
    public BSMarkerPutOnDuty(long id, long sn, String name, double latitude, double longitude, String address,
                             long markerTypeID, String comment) {
        this.id = id;
        this.sn = sn;
        this.name = name;
        this.data = "Data";
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.markerTypeID = markerTypeID;
        this.placementID = 2;
        this.checkRuleID = 2;
        this.assignRuleID = 2;
        this.comment = comment;
    }
}
