/*
 * Check rule kept locally for the place screen: name, type id and name, check value.
 */
package com.ixlarex.spako.data.db.model;

/**
 * One field per BSTPCHECK_RULE column, read and written by BSTPCheckRuleDao through the full
 * constructor and these accessors.
 */
public class BSTPCheckRule {

    /**
     * The key is supplied by the caller and bound into _id, not generated by SQLite.
     */
    private long id;
    private String name;
    private long checkRuleTypeId;
    private String checkRuleTypeName;
    /**
     * An int, unlike the long ids; the DAO binds it widened to long and reads it back with getInt.
     */
    private int checkValue;
    private boolean isDeleted;

    /**
     * Leaves numbers at 0, strings null and isDeleted false.
     */
    public BSTPCheckRule() {
    }

    /**
     * Parameter order equals the column order readEntity uses.
     */
    public BSTPCheckRule(long id, String name, long checkRuleTypeId, String checkRuleTypeName, int checkValue, boolean isDeleted) {
        this.id = id;
        this.name = name;
        this.checkRuleTypeId = checkRuleTypeId;
        this.checkRuleTypeName = checkRuleTypeName;
        this.checkValue = checkValue;
        this.isDeleted = isDeleted;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCheckRuleTypeId() {
        return checkRuleTypeId;
    }

    public void setCheckRuleTypeId(long checkRuleTypeId) {
        this.checkRuleTypeId = checkRuleTypeId;
    }

    public String getCheckRuleTypeName() {
        return checkRuleTypeName;
    }

    public void setCheckRuleTypeName(String checkRuleTypeName) {
        this.checkRuleTypeName = checkRuleTypeName;
    }

    public int getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(int checkValue) {
        this.checkValue = checkValue;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

}
