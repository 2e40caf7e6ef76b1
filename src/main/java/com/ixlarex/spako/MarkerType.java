/*
 * Plain holder for a marker type's numeric id and name.
 */
package com.ixlarex.spako;

public class MarkerType {
    public long id;
    public String name;
}
