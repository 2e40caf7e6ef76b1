/*
 * Binds the generic paged result shape to pre-check document list rows.
 */
package com.ixlarex.spako.data.dc;

import com.ixlarex.spako.data.models.BSDCMarkerPreCheckDocList;

public class BSDCMarkerPreCheckDocListPagedCollection extends BSPagedCollection<BSDCMarkerPreCheckDocList> {
}
