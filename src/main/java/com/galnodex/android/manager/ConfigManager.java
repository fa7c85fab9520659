/*
 * Stores the session in a private SharedPreferences file named "config". onInit must run before
 * any getter or setter, because mPreferences is only assigned there. Each setter commits at once,
 * so the value is written when the call returns, and HttpManager.initDefaultHeaders reads the
 * token from here.
 */
package com.galnodex.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.AuthStatus;
import com.galnodex.android.interfaces.IManager;

/**
 * The session (token, logged-in flag, auth status), kept in SharedPreferences so that it
 * survives a restart of the app.
 */
public class ConfigManager implements IManager {

    private static final String PREFS_NAME = "config";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGINED = "logined";
    private static final String KEY_AUTH_STATUS = "authStatus";

    private SharedPreferences mPreferences;

    public void onInit() {
        mPreferences = GalnoDexApplication.getInstance().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    @Override
    public void onExit() {
        // do nothing
    }

    public String getToken() {
        // Until a token is stored this returns an empty string, not null.
        return mPreferences.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        mPreferences.edit().putString(KEY_TOKEN, token).commit();
    }

    public boolean isLogined() {
        return mPreferences.getBoolean(KEY_LOGINED, false);
    }

    public void setLogined(boolean logined) {
        mPreferences.edit().putBoolean(KEY_LOGINED, logined).commit();
    }

    public void setAuthStatus(String authStatus) {
        mPreferences.edit().putString(KEY_AUTH_STATUS, authStatus).commit();
    }

    public boolean isAuthed() {
        // Only a stored value equal to AuthStatus.AUTH counts. With nothing stored,
        // AuthStatus.NONE is the value compared.
        return AuthStatus.AUTH.equals(mPreferences.getString(KEY_AUTH_STATUS, AuthStatus.NONE));
    }

}
