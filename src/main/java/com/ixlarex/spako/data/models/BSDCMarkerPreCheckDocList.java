/*
 * Plain data holder for a marker pre-check document: the marker, its check time, check set,
 * assigned employee and department, and an advanced time.
 */
package com.ixlarex.spako.data.models;

public class BSDCMarkerPreCheckDocList {
    public long ID;
    public String DocNm = null;
    public BSMarker Marker;
    public String CheckDT;
    public long CheckSetID;
    public long AssignedEmployeeID;
    public long AssignedDepartmentID;
    public String AdvancedDT;
}
