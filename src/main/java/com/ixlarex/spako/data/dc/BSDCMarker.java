/*
 * Marker with serial number, name, init time as text, coordinates and comment. Its marker type is
 * typed as a placement, and it also carries BP state and an assign rule.
 */
package com.ixlarex.spako.data.dc;

public class BSDCMarker {
    public long ID;
    public long SN;
    public String Name;
    public String InitDT;
    public double Longitude;
    public double Latitude;
    public String Comment;
    public BSDCPlacementLite MarkerType;
    public long MarkerTypeID;
    public long productID;
    public BPDC BP;
    public BSDCAssignRuleList AssignRule;
}
