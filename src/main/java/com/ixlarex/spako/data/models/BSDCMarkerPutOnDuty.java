/*
 * Field bag describing a marker to be put on duty, with its rule identifiers, position and free
 * text. Both constructors copy every field from their arguments, except Data, which is always the
 * literal "Data".
 */
package com.ixlarex.spako.data.models;

public class BSDCMarkerPutOnDuty {
    public long ID;
    public long SN;
    public String Name;
    public String Data;
    public double Latitude;
    public double Longitude;
    public long MarkerTypeID;
    public long PlacementID;
    /**
     * Unlike the other rule identifiers, CheckRuleID is a String here, while BSMarker and
     * BSMarkerPutOnDuty hold it as long.
     */
    public String CheckRuleID;
    public long AssignRuleID;
    public String Comment;
    public String Address;

    public BSDCMarkerPutOnDuty() {
    }

    /**
     * This is the full form including ID. Address comes last here, but in BSMarkerPutOnDuty it
     * follows the coordinates, so positional calls are not interchangeable between the two
     * classes.
     */
    public BSDCMarkerPutOnDuty(long ID, long SN, String Name, double Latitude, double Longitude,
                               long MarkerTypeID, long PlacementID, String CheckRuleID, long AssignRuleID,
                               String Comment, String Address) {
        this.ID = ID;
        this.SN = SN;
        this.Name = Name;
        this.Data = "Data";
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.MarkerTypeID = MarkerTypeID;
        this.PlacementID = PlacementID;
        this.CheckRuleID = CheckRuleID;
        this.AssignRuleID = AssignRuleID;
        this.Comment = Comment;
        this.Address = Address;
    }

    /**
     * Matches the full form without ID, which keeps its default of 0.
     */
    public BSDCMarkerPutOnDuty(long SN, String Name, double Latitude, double Longitude, long MarkerTypeID,
                               long PlacementID, String CheckRuleID, long AssignRuleID, String Comment, String Address) {
        this.SN = SN;
        this.Name = Name;
        this.Data = "Data";
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.MarkerTypeID = MarkerTypeID;
        this.PlacementID = PlacementID;
        this.CheckRuleID = CheckRuleID;
        this.AssignRuleID = AssignRuleID;
        this.Comment = Comment;
        this.Address = Address;
    }
}
