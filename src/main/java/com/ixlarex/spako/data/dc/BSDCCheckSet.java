/*
 * Check set with a start time kept as text, a marker type id and its nested regulations.
 */
package com.ixlarex.spako.data.dc;

import java.util.List;

public class BSDCCheckSet {

    public long ID;
    public String BeginDT;
    public long MarkerTypeID;
    public List<BSDCCheckSetRegulationNested> CheckSetRegulations;
    public boolean IsDeleted;

}
