/*
 * Declares one callback that receives the outcome kind together with a success payload and an
 * error payload.
 */
package com.ixlarex.spako.data.interfaces.result;

public interface IBSBaseResult<TSuccess, TError> {
    void onResponse(BSEResultType priResultType, TSuccess pSuccess, TError pError);
}
