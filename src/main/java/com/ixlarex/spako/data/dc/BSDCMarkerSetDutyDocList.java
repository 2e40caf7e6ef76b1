/*
 * Duty-setting document row with number, posting and deletion flags, marker, comment and
 * coordinates.
 */
package com.ixlarex.spako.data.dc;

import com.ixlarex.spako.data.models.BSMarker;

public class BSDCMarkerSetDutyDocList {
    public long ID;
    public boolean IsDeleted;
    public String DocNm;
    public boolean IsPosting;
    public BSMarker Marker;
    public String Comment;
    public double Longitude;
    public double Latitude;
}
