/*
 * Single callback receiving a typed success value.
 */
package com.ixlarex.spako.util.net;

public interface IBSSuccessResponse<TSuccess> {
    void onSuccess(TSuccess success);
}
