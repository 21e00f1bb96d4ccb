/*
 * Wraps the app's default SharedPreferences in one lazily created shared instance, giving typed
 * reads with fallback defaults, a reset that rewrites every setting, and a setter for the selected
 * permission.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {
    private SharedPreferences   prefs;
    /**
     * Created by the first getInstance call and reused afterwards, so the context passed on later
     * calls is ignored.
     */
    private static AppPreferences  instance;

    AppPreferences(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static AppPreferences getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppPreferences(ctx);
        }

        return instance;
    }

    public boolean isAutoAdvance() {
        return prefs.getBoolean("pref_key_auto_advance",
                true);
    }

    public String getSelectPermission() {
        return prefs.getString("pref_key_select_permission",
                "B");
    }

    /**
     * The sound key acts as the marker: when it is absent, resetPreferences writes all settings,
     * so a first run starts with sound off even though isSoundEnabled alone falls back to true.
     */
    public void ensureDefaults() {
        if (!prefs.contains("pref_key_sound"))
            resetPreferences();
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean("pref_key_sound", true);
    }

    public int getOrderBy() {
        return prefs.getInt("pref_key_order_by", 0);
    }

    public void resetPreferences() {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("pref_key_select_permission", "B");
        ed.putBoolean("pref_key_auto_advance", true);
        ed.putBoolean("pref_key_sound", false);
        ed.putInt("pref_key_order_by", 0);
        ed.putString("pref_key_select_permission", "B");
        ed.apply();
    }

    public void setSelectPermission(String permit) {
        prefs.edit().putString("pref_key_select_permission", permit).apply();
    }
}
