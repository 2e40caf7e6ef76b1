/*
 * Carries an access token and a refresh token together as one authentication result.
 */
package com.ixlarex.spako.data.dc;

public class BSDCAuthTokenResult {

    public BSDCToken AccessToken;
    public BSDCToken RefreshToken;

    public BSDCAuthTokenResult(){}

    public BSDCAuthTokenResult(BSDCToken atoken, BSDCToken rtoken){
        AccessToken = atoken;
        RefreshToken = rtoken;
    }
}
