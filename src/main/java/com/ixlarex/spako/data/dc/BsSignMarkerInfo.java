/*
 * Record with a byte version and four string fields.
 */
package com.ixlarex.spako.data.dc;

public class BsSignMarkerInfo {
    public byte Version;
    public String Sign;
    public String Pack;
    public String Chc;
    public String Pwd;
}
