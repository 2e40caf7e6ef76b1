/*
 * Binds BSResponse to a String payload, structurally the same as BSStringResult.
 */
package com.ixlarex.spako.data.models;

import com.ixlarex.spako.util.net.BSResponse;

public class BSTestResult extends BSResponse<String> {
}
