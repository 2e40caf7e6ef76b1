/*
 * Stand-in for the Facebook SDK's AccessToken: there is no Facebook session, so there is never a
 * current token.
 */
package com.facebook;

public final class AccessToken {
    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public boolean isExpired() {
        return true;
    }
}
