/*
 * Check result for one marker, with its position, comment, per-regulation outcomes and photos as
 * Base64 strings. isFullChecked summarises the outcomes.
 */
package com.ixlarex.spako.data.dc;

import java.util.ArrayList;
import java.util.List;

public class BSDCMarkerCheck {
    public long ID;
    /**
     * ProductID defaults to 1 and Data to a fixed text.
     */
    public long ProductID = 1;
    public long SN;
    public double Latitude;
    public double Longitude;
    public String Comment;
    public List<BSDCMarkerCheckRegulation> Regulations;
    public String Data = "Data";
    public List<String> Base64Photos;

    public BSDCMarkerCheck(long id, long sn, double latitude, double longitude, String comment, List<BSDCMarkerCheckRegulation> regulations){
        ID = id;
        SN = sn;
        Latitude = latitude;
        Longitude = longitude;
        Comment = comment;
        Regulations = regulations;

        Base64Photos = new ArrayList<>();
    }

    /**
     * True only when every CheckValue is true, so an empty list gives true; a null CheckValue
     * fails on unboxing.
     */
    public boolean isFullChecked(){
        for (BSDCMarkerCheckRegulation item : Regulations) {
            if (!item.CheckValue){
                return false;
            }
        }
        return true;
    }
}
