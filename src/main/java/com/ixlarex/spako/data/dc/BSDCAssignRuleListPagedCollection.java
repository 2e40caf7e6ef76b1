/*
 * Binds the generic paged result shape to assign-rule list rows.
 */
package com.ixlarex.spako.data.dc;

public class BSDCAssignRuleListPagedCollection extends BSPagedCollection<BSDCAssignRuleList> {
}
