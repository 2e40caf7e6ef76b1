/*
 * Lightweight employee record with a user id, a name and an optional department. Both filled
 * constructors set IsDeleted to false. Only the five-argument one fills DepartmentID and
 * DepartmentName, which otherwise stay 0 and null.
 */
package com.ixlarex.spako.data.dc;

public class BSDCEmployeeLite{

    public long ID;
    public long UserID;
    public String Name;
    public long DepartmentID;
    public String DepartmentName;
    public boolean IsDeleted;

    public BSDCEmployeeLite(){}

    public BSDCEmployeeLite(long id, long userId, String name) {
        ID = id;
        UserID = userId;
        Name = name;
        IsDeleted = false;
    }

    public BSDCEmployeeLite(long id, long userId, String name, long departmentID, String departmentName) {
        ID = id;
        UserID = userId;
        Name = name;
        DepartmentID = departmentID;
        DepartmentName = departmentName;
        IsDeleted = false;
    }
}
