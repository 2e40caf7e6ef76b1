/*
 * Binds the generic paged result shape to regulation rows.
 */
package com.ixlarex.spako.data.dc;

public class BSDCRegulationPagedCollection extends BSPagedCollection<BSDCRegulation> {
}
