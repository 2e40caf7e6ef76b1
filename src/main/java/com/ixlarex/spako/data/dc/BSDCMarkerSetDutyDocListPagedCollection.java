/*
 * Binds the generic paged result shape to duty-setting document rows.
 */
package com.ixlarex.spako.data.dc;

public class BSDCMarkerSetDutyDocListPagedCollection extends BSPagedCollection<BSDCMarkerSetDutyDocList> {
}
