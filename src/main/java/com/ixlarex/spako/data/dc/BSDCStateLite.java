/*
 * State id and name; the sole constructor requires both.
 */
package com.ixlarex.spako.data.dc;

public class BSDCStateLite {
    public BSDCStateLite(long id, String name) {
        ID = id;
        Name = name;
    }
    public long ID;
    public String Name;
}
