/*
 * Id and name of a check-rule type, filled in by BSDCCheckRuleList.
 */
package com.ixlarex.spako.data.dc;

public class BSDCCheckRuleType {
    public long ID;
    public String Name;

    public BSDCCheckRuleType(){}

    public BSDCCheckRuleType(long ID, String Name){
        this.ID = ID;
        this.Name = Name;
    }
}
