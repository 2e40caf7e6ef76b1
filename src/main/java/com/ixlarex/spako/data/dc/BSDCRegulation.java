/*
 * Regulation with id, name and the deletion, Checkable and Userable flags. The model constructor
 * copies all five from a BSTPRegulation. The no-arg constructor leaves the defaults of 0, null and
 * false.
 */
package com.ixlarex.spako.data.dc;

import com.ixlarex.spako.data.db.model.BSTPRegulation;

public class BSDCRegulation {
    public long ID;
    public String Name;
    public boolean IsDeleted;
    public boolean Checkable;
    public boolean Userable;

    public BSDCRegulation() {

    }

    public BSDCRegulation(BSTPRegulation bstpRegulation) {
        ID = bstpRegulation.getId();
        Name = bstpRegulation.getName();
        Checkable = bstpRegulation.getCheckable();
        Userable = bstpRegulation.getUserable();
        IsDeleted = bstpRegulation.getIsDeleted();
    }
}
