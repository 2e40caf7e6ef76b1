/*
 * Narrows the base callback to String errors and adds default shortcuts, so implementers write
 * only onResponse and callers choose onSuccess or onError.
 */
package com.ixlarex.spako.data.interfaces.result;

public interface IBSResult<TSuccess> extends IBSBaseResult<TSuccess, String> {
    void onResponse(BSEResultType priResultType, TSuccess pSuccess, String pError);

    default void onSuccess(TSuccess pSuccess) {
        // Success passes an empty string, not null, as the error argument.
        onResponse(BSEResultType.Success, pSuccess, "");
    }

    default void onError(String error) {
        // Error passes a null payload, so implementations must check the result type before using
        // pSuccess.
        onResponse(BSEResultType.Error, null, error);
    }
}
