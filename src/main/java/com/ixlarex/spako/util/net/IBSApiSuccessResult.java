/*
 * Result contract that adds a typed success payload to the status.
 */
package com.ixlarex.spako.util.net;

interface IBSApiSuccessResult<T> extends IBSApiResult<T> {
    T getResult();
}
