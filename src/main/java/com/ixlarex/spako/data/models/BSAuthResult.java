/*
 * Binds BSResponse to BSDCAuthTokenResult, giving a concrete response class for the auth token
 * result.
 */
package com.ixlarex.spako.data.models;

import com.ixlarex.spako.data.dc.BSDCAuthTokenResult;
import com.ixlarex.spako.util.net.BSResponse;

public class BSAuthResult extends BSResponse<BSDCAuthTokenResult> {
}
