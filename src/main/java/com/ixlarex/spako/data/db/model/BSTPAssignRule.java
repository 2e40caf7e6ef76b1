/*
 * Assign rule kept locally for the place screen: the rule with its type, department and employee
 * ids and names as the server sent them, and the employee's user id.
 */
package com.ixlarex.spako.data.db.model;

/**
 * One field per BSTPASSIGN_RULE column; BSTPAssignRuleDao reads and writes it only through these
 * accessors and the full constructor, so a new field needs matching changes there.
 */
public class BSTPAssignRule {

    /**
     * The primary key is supplied by the caller, not generated: the DAO binds it on insert into
     * the _id column.
     */
    private long id;
    /**
     * May be null, like every name field here; the DAO then leaves the column NULL and reads NULL
     * back as null.
     */
    private String name;
    private long assignRuleTypeId;
    private String assignRuleTypeName;
    private long departmentId;
    private String departmentName;
    private long employeeId;
    private String employeeName;
    /**
     * Kept separately from employeeId; both are NOT NULL integer columns, so an unset value is
     * saved as 0.
     */
    private long userId;
    private boolean isDeleted;

    /**
     * Leaves ids at 0, names null and isDeleted false until setters fill them.
     */
    public BSTPAssignRule() {
    }

    /**
     * Argument order follows the table's column order, which is how BSTPAssignRuleDao.readEntity
     * passes the cursor values.
     */
    public BSTPAssignRule(long id, String name, long assignRuleTypeId, String assignRuleTypeName, long departmentId, String departmentName, long employeeId, String employeeName, long userId, boolean isDeleted) {
        this.id = id;
        this.name = name;
        this.assignRuleTypeId = assignRuleTypeId;
        this.assignRuleTypeName = assignRuleTypeName;
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.employeeId = employeeId;
        this.employeeName = employeeName;
        this.userId = userId;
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

    public long getAssignRuleTypeId() {
        return assignRuleTypeId;
    }

    public void setAssignRuleTypeId(long assignRuleTypeId) {
        this.assignRuleTypeId = assignRuleTypeId;
    }

    public String getAssignRuleTypeName() {
        return assignRuleTypeName;
    }

    public void setAssignRuleTypeName(String assignRuleTypeName) {
        this.assignRuleTypeName = assignRuleTypeName;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The getIsDeleted form is what the DAO calls for the isDeleted property; stored as 1 or 0.
     */
    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

}
