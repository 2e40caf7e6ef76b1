/*
 * Callback pair receiving either a typed success value or a typed error.
 */
package com.ixlarex.spako.util.net;

public interface IBSBaseResponse<TSuccess, TError> {
    void onSuccess(TSuccess success);

    void onError(TError error);
}
