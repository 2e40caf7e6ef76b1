/*
 * Plain public-field holder for a data string, an int productID and a long sn.
 */
package com.ixlarex.spako;

public class MarkerInitParams {
    public String data;
    public int productID;
    public long sn;
}
