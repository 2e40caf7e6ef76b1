/*
 * Binds the generic paged result shape to check-document list rows.
 */
package com.ixlarex.spako.data.dc;

import com.ixlarex.spako.data.models.BSDCMarkerCheckDocList;

public class BSDCMarkerCheckDocListPagedCollection extends BSPagedCollection<BSDCMarkerCheckDocList> {
}
