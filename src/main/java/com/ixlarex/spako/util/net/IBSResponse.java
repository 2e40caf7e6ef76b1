/*
 * Success callback plus the success value's class, with errors reported as plain strings.
 */
package com.ixlarex.spako.util.net;

public interface IBSResponse<TSuccess> extends IBSClassType<TSuccess>, IBSSuccessResponse<TSuccess> {
    void onError(String error);
}
