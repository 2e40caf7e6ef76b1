/*
 * Base result contract exposing only a status string; T is not used here.
 */
package com.ixlarex.spako.util.net;

interface IBSApiResult<T> {
    String getStatus();
}
