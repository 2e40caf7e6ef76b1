/*
 * Binds the generic paged result shape to lightweight employee rows.
 */
package com.ixlarex.spako.data.dc;

public class BSDCEmployeeLitePagedCollection extends BSPagedCollection<BSDCEmployeeLite> {
}
