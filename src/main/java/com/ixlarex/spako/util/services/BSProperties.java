/*
 * Persists login state (tokens, user and organisation ids, roles and device details) in the
 * private "Login" SharedPreferences file. A single eagerly built instance is shared through
 * instance(). Every setter writes through apply(), so the disk write is asynchronous but later
 * reads see the new value at once. Token objects pass through JSONHelper on the way in and out,
 * while the String overloads store or return the raw JSON unchanged.
 */
package com.ixlarex.spako.util.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.JSONHelper;
import com.ixlarex.spako.data.dc.BSDCToken;
import com.facebook.AccessToken;

import java.util.Set;

public class BSProperties {
    private SharedPreferences loginPreferences;
    /**
     * Built when the class is first loaded, so BSSpakoApp.appContext must already be set at that
     * point for the constructor to open the preferences.
     */
    private static volatile BSProperties _instance = new BSProperties();


    public static BSProperties instance() {
        return _instance;
    }

    protected BSProperties() {
        loginPreferences = BSSpakoApp.appContext.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    public String getAppToken() {
        return loginPreferences.getString("AppToken", null);
    }

    public void setAppToken(String value) {
        loginPreferences.edit().putString("AppToken", value).apply();
    }

    public String getAccessTokenJson() {
        return loginPreferences.getString("AccessToken", null);
    }

    /**
     * Returns null when nothing is stored; otherwise parses the stored JSON back into a BSDCToken,
     * the same form that setAccessToken(BSDCToken) writes.
     */
    public BSDCToken getAccessToken() {
        String jsonString = loginPreferences.getString("AccessToken", null);
        if (jsonString == null) {
            return null;
        }
        return JSONHelper.fromJson(jsonString, BSDCToken.class);
    }

    public void setAccessToken(String value) {
        loginPreferences.edit().putString("AccessToken", value).apply();
    }

    public void setAccessToken(BSDCToken value) {
        loginPreferences.edit().putString("AccessToken", JSONHelper.toJson(value)).apply();
    }

    public String getRefreshTokenJson() {
        return loginPreferences.getString("RefreshToken", null);
    }

    public BSDCToken getRefreshToken() {
        String jsonString = loginPreferences.getString("RefreshToken", null);
        if (jsonString == null) {
            return null;
        }
        return JSONHelper.fromJson(jsonString, BSDCToken.class);
    }

    public void setRefreshToken(String value) {
        loginPreferences.edit().putString("RefreshToken", value).apply();
    }

    public void setRefreshToken(BSDCToken value) {
        loginPreferences.edit().putString("RefreshToken", JSONHelper.toJson(value)).apply();
    }

    public boolean getIsLoggedIn() {
        return loginPreferences.getBoolean("isLoggedIn", false);
    }

    public void setIsLoggedIn(boolean value) {
        loginPreferences.edit().putBoolean("isLoggedIn", value).apply();
    }

    /**
     * Counts as logged in if the stored flag is set or the Facebook SDK holds a current, unexpired
     * access token; either one alone is enough.
     */
    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return (getIsLoggedIn() || (accessToken != null && !accessToken.isExpired()));
    }

    /**
     * Defaults to 0 when unset, which BSESecurityRole maps to PUBLIC.
     */
    public long getRoleId() {
        return loginPreferences.getLong("roleId", 0);
    }

    public void setRoleId(long value) {
        loginPreferences.edit().putLong("roleId", value).apply();
    }

    /**
     * Null when no roles were ever saved or after they were cleared; BSSecurity treats that as
     * holding no permissions.
     */
    public Set<String> getRoles() {
        return loginPreferences.getStringSet("roles", null);
    }

    public void setRoles(Set<String> values) {
        loginPreferences.edit().putStringSet("roles", values).apply();
    }

    public String getUserName() {
        return loginPreferences.getString("userName", null);
    }

    public void setUserName(String value) {
        loginPreferences.edit().putString("userName", value).apply();
    }

    public long getUserId() {
        return loginPreferences.getLong("userId", 0);
    }

    public void setUserId(long value) {
        loginPreferences.edit().putLong("userId", value).apply();
    }

    public long getEmployeeId() {
        return loginPreferences.getLong("employeeId", 0);
    }

    public void setEmployeeId(long value) {
        loginPreferences.edit().putLong("employeeId", value).apply();
    }

    public long getDepartmentId() { return loginPreferences.getLong("departmentId", 0); }

    public void setDepartmentId(long value) {
        loginPreferences.edit().putLong("departmentId", value).apply();
    }

    public String getDeviceId() {
        return loginPreferences.getString("deviceId",null);
    }

    public void setDeviceId(String value){
        loginPreferences.edit().putString("deviceId",value).apply();
    }
    public String getAppVersion() {
        return loginPreferences.getString("appVersion",null);
    }

    public void setAppVersion(String value){
        loginPreferences.edit().putString("appVersion",value).apply();
    }

    /**
     * Storing null for a key removes it, so both token getters return null afterwards.
     */
    public void removeTokens() {
        loginPreferences.edit().putString("AccessToken", null).apply();
        loginPreferences.edit().putString("RefreshToken", null).apply();
    }

    /**
     * Clears only the user id, name and employee id; roles, role id, department and tokens are
     * left as they are.
     */
    public void removeUserData(){
        setUserId(0);
        setUserName(null);
        setEmployeeId(0);
    }

    public void setPublicKey(String value){
        loginPreferences.edit().putString("publicKey", value).apply();
    }

    public String getPublicKey(){
        return loginPreferences.getString("publicKey",null);
    }
}
