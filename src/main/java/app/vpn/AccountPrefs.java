/*
 * Writes three account strings (display name, account status and user UUID) under their own keys
 * in one preferences file opened at construction. The three setters are independent and may be
 * called in any order.
 */
package app.vpn;

import android.content.Context;
import android.content.SharedPreferences;

import q1.g_2;

/**
 * Stores account fields in the private "garsalio" preferences file.
 */
public final class AccountPrefs {
    public final Context appContext;
    public final SharedPreferences prefs;

    public AccountPrefs(Context context) {
        g_2.e(context, "context");
        // Holding the application context means a short-lived context passed in is not retained by
        // this object.
        this.appContext = context.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = this.appContext.getSharedPreferences("garsalio", 0);
    }

    public final void saveDisplayName(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        g_2.d(sharedPreferences, "prefs");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("display_name", str);
        // apply() updates the in-memory map at once and writes to disk asynchronously, so a read
        // right after sees the new value; a null str removes the key, as
        // SharedPreferences.Editor.putString defines.
        edit.apply();
    }

    public final void saveAccountStatus(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        g_2.d(sharedPreferences, "prefs");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("account_status", str);
        edit.apply();
    }

    public final void saveUserUuid(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        g_2.d(sharedPreferences, "prefs");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("user_uuid", str);
        edit.apply();
    }
}
