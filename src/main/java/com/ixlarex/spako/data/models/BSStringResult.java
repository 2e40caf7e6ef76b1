/*
 * Binds BSResponse to a String payload, giving a concrete response class.
 */
package com.ixlarex.spako.data.models;

import com.ixlarex.spako.util.net.BSResponse;

public class BSStringResult extends BSResponse<String> {
}
