/*
 * Plain data record holding a numeric id, a name and an employee id.
 */
package com.ixlarex.spako;

public class AssignRule {
	public long id;
	public String name;
	public int employeeId;
}
