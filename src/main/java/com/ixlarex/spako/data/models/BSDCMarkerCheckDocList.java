/*
 * Plain data holder for a marker check document: the checked marker, when and where it was
 * checked, a fault flag and a comment.
 */
package com.ixlarex.spako.data.models;

public class BSDCMarkerCheckDocList {
    public long ID;
    public String DocNm = null;
    public BSMarker Marker;
    public String CheckedDT;
    public boolean IsFaulty;
    public double Longitude;
    public double Latitude;
    public String Comment;
}
