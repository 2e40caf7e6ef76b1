/*
 * Assign-rule row built from a BSTPAssignRule model. The constructor copies the id, name and
 * deletion flag, and pairs each foreign id with a nested lite object made from the same model's id
 * and name. TypeID, DepartmentID and EmployeeID therefore match their nested objects. toString
 * gives the name.
 */
package com.ixlarex.spako.data.dc;

import com.ixlarex.spako.data.db.model.BSTPAssignRule;

public class BSDCAssignRuleList {

    public long ID;
    public boolean IsDeleted;
    public String Name;
    public long TypeID;
    public BSDCAssignRuleType AssignRuleType;
    public long DepartmentID;
    public BSDCDepartmentLite Department;
    public long EmployeeID;
    public BSDCEmployeeLite Employee;

    public BSDCAssignRuleList(){}

    public BSDCAssignRuleList(BSTPAssignRule bstpAssignRule){
        ID = bstpAssignRule.getId();
        Name = bstpAssignRule.getName();

        TypeID = bstpAssignRule.getAssignRuleTypeId();
        AssignRuleType = new BSDCAssignRuleType(
                bstpAssignRule.getAssignRuleTypeId(),
                bstpAssignRule.getAssignRuleTypeName()
        );

        DepartmentID = bstpAssignRule.getDepartmentId();
        Department = new BSDCDepartmentLite(
                bstpAssignRule.getDepartmentId(),
                bstpAssignRule.getDepartmentName()
        );

        EmployeeID = bstpAssignRule.getEmployeeId();
        // Only the id, user id and name come from the rule, so the employee's department fields
        // stay 0 and null.
        Employee = new BSDCEmployeeLite(
                bstpAssignRule.getEmployeeId(),
                bstpAssignRule.getUserId(),
                bstpAssignRule.getEmployeeName()
        );

        IsDeleted = bstpAssignRule.getIsDeleted();
    }

    @Override
    public String toString(){
        return Name;
    }
}
