/*
 * Binds the generic paged result shape to marker-type rows.
 */
package com.ixlarex.spako.data.dc;

public class BSDCMarkerTypeListPagedCollection extends BSPagedCollection<BSDCMarkerTypeList> {
}
