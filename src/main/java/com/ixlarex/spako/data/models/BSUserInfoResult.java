/*
 * Binds BSResponse to BSDCCRMUserShortInfo, giving a concrete response class.
 */
package com.ixlarex.spako.data.models;

import com.ixlarex.spako.data.dc.BSDCCRMUserShortInfo;
import com.ixlarex.spako.util.net.BSResponse;

public class BSUserInfoResult extends BSResponse<BSDCCRMUserShortInfo> {


}
