/*
 * Marker-type row copied from a BSTPMarkerType model: its id, name and deletion flag. toString
 * returns the name, so the object reads as its name wherever it is turned into text.
 */
package com.ixlarex.spako.data.dc;

import com.ixlarex.spako.data.db.model.BSTPMarkerType;

public class BSDCMarkerTypeList {

    public long ID;
    public boolean IsDeleted;
    public String Name;

    public BSDCMarkerTypeList(){}

    public BSDCMarkerTypeList(BSTPMarkerType bstpMarkerType){
        ID = bstpMarkerType.getId();
        Name = bstpMarkerType.getName();
        IsDeleted = bstpMarkerType.getIsDeleted();
    }

    @Override
    public String toString(){
        return Name;
    }
}
