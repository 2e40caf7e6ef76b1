/*
 * Binds the generic paged result shape to check-rule list rows.
 */
package com.ixlarex.spako.data.dc;

public class BSDCCheckRuleListPagedCollection extends BSPagedCollection<BSDCCheckRuleList> {
}
