/*
 * Stand-in for the Facebook SDK's LoginManager: there is no Facebook session to log out of.
 */
package com.facebook.login;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
