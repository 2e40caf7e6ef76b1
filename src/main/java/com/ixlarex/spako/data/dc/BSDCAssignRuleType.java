/*
 * Id and name of an assign-rule type, filled in by BSDCAssignRuleList.
 */
package com.ixlarex.spako.data.dc;

public class BSDCAssignRuleType {
    public long ID;
    public String Name;

    public BSDCAssignRuleType(){}

    public BSDCAssignRuleType(long ID, String Name){
        this.ID = ID;
        this.Name = Name;
    }
}
