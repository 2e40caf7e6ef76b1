/*
 * Department id and name; the constructor always sets IsDeleted to false.
 */
package com.ixlarex.spako.data.dc;

public class BSDCDepartmentLite {
    public long ID;
    public String Name;
    public boolean IsDeleted;

    public BSDCDepartmentLite(long id, String name){
        ID = id;
        Name = name;
        IsDeleted = false;
    }
}
