/*
 * Binds the generic BSResponse payload to BsSignMarkerInfo, giving a concrete, nameable response
 * class.
 */
package com.ixlarex.spako.data.dc.responses;

import com.ixlarex.spako.data.dc.BsSignMarkerInfo;
import com.ixlarex.spako.util.net.BSResponse;

public class BsSignMarkerInfoResponse extends BSResponse<BsSignMarkerInfo> {
}
