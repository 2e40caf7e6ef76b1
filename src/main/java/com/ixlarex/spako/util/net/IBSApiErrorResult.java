/*
 * Result contract that adds an error payload of type T to the status.
 */
package com.ixlarex.spako.util.net;

interface IBSApiErrorResult<T> extends IBSApiResult<T> {
    T getError();
}
