/*
 * Placement row copied from a BSTPPlacement model: its id, name and deletion flag. toString
 * returns the name, so the object reads as its name wherever it is turned into text.
 */
package com.ixlarex.spako.data.dc;

import com.ixlarex.spako.data.db.model.BSTPPlacement;

public class BSDCPlacementLite {

    public long ID;
    public boolean IsDeleted;
    public String Name;

    public BSDCPlacementLite(){}

    public BSDCPlacementLite(BSTPPlacement bstpPlacement){
        ID = bstpPlacement.getId();
        Name = bstpPlacement.getName();
        IsDeleted = bstpPlacement.getIsDeleted();
    }

    @Override
    public String toString(){
        return Name;
    }
}
