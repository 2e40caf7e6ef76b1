/*
 * Photo with a file name, a content type and raw byte data.
 */
package com.ixlarex.spako.data.dc;

public class BsPhotoDC {
    public String Name;
    public String ContentType;
    public byte[] Data;
}
