/*
 * Keeps the access and refresh tokens in memory, mirrored to BSProperties, and coordinates
 * refreshing them. Callers add deferreds to requestQueue and then call refreshToken. It starts at
 * most one refresh request at a time and settles every queued deferred when that request
 * completes. A failed refresh or a missing refresh token logs the user out. The access token's
 * payload can also be decoded into BSDCTokenData.
 */
package com.ixlarex.spako.util.services;

import android.util.Base64;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.JSONHelper;
import com.ixlarex.spako.R;
import com.ixlarex.spako.data.dc.BSDCAuthTokenResult;
import com.ixlarex.spako.data.dc.BSDCToken;
import com.ixlarex.spako.data.dc.BSDCTokenData;
import com.ixlarex.spako.util.net.BSApi;

import java.util.ArrayList;

import org.jdeferred2.Deferred;
import org.jdeferred2.Promise;

public class BSTokens {
    private BSDCToken _accessToken;
    private BSDCToken _refreshToken;
    /**
     * True while a refresh request is in flight; this stops refreshToken from sending a second
     * one.
     */
    private boolean _isLoading=false;
    private static volatile BSTokens _instance = new BSTokens();
    public ArrayList<Deferred<BSDCAuthTokenResult, String, Void>> requestQueue = new ArrayList<>();

    public static BSTokens instance() {
        return _instance;
    }

    /**
     * Loads the persisted tokens during construction, which happens when the class is first used.
     */
    protected BSTokens() {
        getTokensFromProperties();
    }

    public BSDCToken getAccessToken() {
        return _accessToken;
    }

    private void setAccessToken(BSDCToken value) {
        _accessToken=value;
    }

    public BSDCToken getRefreshToken() {
        return _refreshToken;
    }

    private void setRefreshToken(BSDCToken value) {
        _refreshToken=value;
    }

    public boolean getIsLoading() {
        return _isLoading;
    }

    private void setIsLoading(boolean value) {
        _isLoading=value;
    }
    public void getTokensFromProperties() {
        setAccessToken(BSProperties.instance().getAccessToken());
        setRefreshToken(BSProperties.instance().getRefreshToken());
    }

    public void setTokensIntoProperties() {
        BSProperties.instance().setAccessToken(getAccessToken());
        BSProperties.instance().setRefreshToken(getRefreshToken());
    }

    public void setTokens(BSDCToken accessToken, BSDCToken refreshToken) {
        setAccessToken(accessToken);
        setRefreshToken(refreshToken);
        setTokensIntoProperties();
    }

    public void removeTokens() {
        setAccessToken(null);
        setRefreshToken(null);
        BSProperties.instance().removeTokens();
    }

    public void refreshToken() {
        BSDCToken refreshToken = instance().getRefreshToken();
        // Without a refresh token the queue is emptied and the user is logged out; the queued
        // deferreds are neither resolved nor rejected here.
        if (refreshToken == null) {
            requestQueue.clear();
            BSService.instance().logout();
            return;
        }
        String errorMessage=BSSpakoApp.app.getString(R.string.login_required_login);
        // Nothing is sent when the queue is empty or a refresh is already running. Deferreds added
        // in the meantime are still settled by the running request's callbacks, because those
        // callbacks iterate the same list.
        if (requestQueue.size()>0 && !getIsLoading())
        {
            setIsLoading(true);
            Promise<BSDCAuthTokenResult, String, Void> promise = BSApi.instance().RefreshToken(refreshToken.Value);
            promise.then(data -> {
                // The new tokens are saved before the waiting requests are resolved, so those
                // requests can read them back.
                setTokens(data.AccessToken, data.RefreshToken);
                for (Deferred<BSDCAuthTokenResult, String, Void> def : requestQueue) {
                    def.resolve(data);
                }
                requestQueue.clear();
                setIsLoading(false);
            }, err -> {
                for (Deferred<BSDCAuthTokenResult, String, Void> def : requestQueue) {
                    def.reject(errorMessage);
                }
                requestQueue.clear();
                BSService.instance().logout();
                setIsLoading(false);
            });
        }
    }

    public Promise<BSDCAuthTokenResult, String, Void> refreshTokenSimple(String refreshToken) {
        Promise<BSDCAuthTokenResult, String, Void> res = BSApi.instance().RefreshToken(refreshToken);
        res.then(data -> setTokens(data.AccessToken, data.RefreshToken));
        return res;
    }

    /**
     * Splits the token value on dots and decodes the second segment, URL-safe Base64 as in a JWT,
     * as JSON; this requires a held access token with at least two segments.
     */
    public BSDCTokenData decodeAccessToken() {
        BSDCToken accessToken=getAccessToken();
        String[] tokenParams=accessToken.Value.split("\\.");
        byte[] decodedBytes = Base64.decode(tokenParams[1], Base64.URL_SAFE);
        String tokenJson = new String(decodedBytes);
        return JSONHelper.fromJson(tokenJson,BSDCTokenData.class);
    }

}
