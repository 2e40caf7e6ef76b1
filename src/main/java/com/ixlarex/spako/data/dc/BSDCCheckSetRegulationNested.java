/*
 * Links a check-set entry to a regulation, both by id and by object.
 */
package com.ixlarex.spako.data.dc;

public class BSDCCheckSetRegulationNested {

    public long ID;
    public long RegulationID;

    public BSDCRegulation Regulation;
}
