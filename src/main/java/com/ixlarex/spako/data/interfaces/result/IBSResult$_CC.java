/*
 * Static helpers that run the same logic as IBSResult's default methods, taking the target
 * callback as an explicit first argument and forwarding to its onResponse.
 */
package com.ixlarex.spako.data.interfaces.result;

public final class IBSResult$_CC {
    public static void $default$onResponse(IBSResult result, BSEResultType priResultType, Object pSuccess, Object pError) {
        // pError is cast to String before forwarding, so a non-String error object throws
        // ClassCastException here.
        result.onResponse(priResultType, pSuccess, (String) pError);
    }

    public static void $default$onSuccess(IBSResult result, Object pSuccess) {
        // Mirrors onSuccess: Success with the payload and an empty error string.
        result.onResponse(BSEResultType.Success, pSuccess, "");
    }

    public static void $default$onError(IBSResult result, String error) {
        result.onResponse(BSEResultType.Error, null, error);
    }
}
