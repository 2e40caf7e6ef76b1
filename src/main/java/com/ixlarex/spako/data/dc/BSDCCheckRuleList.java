/*
 * Check-rule row copied from a BSTPCheckRule model. It holds the id, name, type, check value and
 * deletion flag, and wraps the type id and name in a BSDCCheckRuleType.
 */
package com.ixlarex.spako.data.dc;

import com.ixlarex.spako.data.db.model.BSTPCheckRule;

public class BSDCCheckRuleList {

    public long ID;
    public boolean IsDeleted;
    public String Name;
    public long TypeID;
    public BSDCCheckRuleType CheckRuleType;
    public int CheckValue;

    public BSDCCheckRuleList(){}

    public BSDCCheckRuleList(BSTPCheckRule bstpCheckRule){
        ID = bstpCheckRule.getId();
        Name = bstpCheckRule.getName();

        TypeID = bstpCheckRule.getCheckRuleTypeId();
        CheckRuleType = new BSDCCheckRuleType(
                bstpCheckRule.getCheckRuleTypeId(),
                bstpCheckRule.getCheckRuleTypeName()
        );

        CheckValue = bstpCheckRule.getCheckValue();

        IsDeleted = bstpCheckRule.getIsDeleted();
    }

    @Override
    public String toString(){
        // Returns null whenever CheckRuleType is unset, as after the no-arg constructor. Otherwise
        // Name "Depth" with CheckValue 5 gives "Depth (5)".
        if (CheckRuleType != null){
            return String.format("%s (%d)", Name, CheckValue);
        }
        return null;
    }
}
