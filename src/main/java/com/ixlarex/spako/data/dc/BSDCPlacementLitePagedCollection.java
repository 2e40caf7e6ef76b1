/*
 * Binds the generic paged result shape to lightweight placement rows.
 */
package com.ixlarex.spako.data.dc;

public class BSDCPlacementLitePagedCollection extends BSPagedCollection<BSDCPlacementLite> {
}
