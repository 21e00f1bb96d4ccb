/*
 * Loads Firebase Remote Config and exposes the notification and ad-interval settings as typed
 * values. fetchRemoteConfig registers the bundled defaults, then fetches and activates. Each
 * getter reads the shared Firebase instance directly, so before activation it returns the bundled
 * defaults, or zero or false if those are not set yet.
 */
package com.bridemex.drivingtest;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bridemex.dttiefreemium.R;

/**
 * Abstraccion para consulta de valores de RemoteConfig
 */
public class RemoteConfigHelper {
    //region constants
    static final String NOTIFY_TIME_KEY = "time_notify";
    static final String FREC_ORDINARY_KEY = "frec_notify_ordinary",
                        FREC_LARGE_KEY = "frec_notify_large";
    private static final String INTERVAL_TEST_AD_KEY = "interval_ad_test";

    private static final String LOCAL_ENABLED_KEY = "local_notify_enabled";
    //endregion

    private static FirebaseRemoteConfig remoteConfig;

    public static void fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // The fetch is chained after the defaults finish loading; the 60-second argument is the
        // minimum fetch interval, so calls within a minute of a fetch reuse cached values.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                .addOnCompleteListener(defaultsTask ->
                    remoteConfig.fetch(60L) // seconds
                        .addOnCompleteListener(task -> {
                            // Fetched values take effect only after activate; a failed fetch
                            // leaves the previously active values in place.
                            if(task.isSuccessful())
                                remoteConfig.activate();
                        }));
    }

    public static int getTimeNotify() {
        // The cast truncates long values that fall outside the int range.
        return (int) FirebaseRemoteConfig.getInstance().getLong(NOTIFY_TIME_KEY);
    }

    public static int getFrecNotifyOrdinary() {
        return (int) FirebaseRemoteConfig.getInstance().getLong(FREC_ORDINARY_KEY);
    }

    public static int getFrecNotifyLarge() {
        return (int) FirebaseRemoteConfig.getInstance().getLong(FREC_LARGE_KEY);
    }

    public static int getIntervalAdTest() {
        return (int) FirebaseRemoteConfig.getInstance().getLong(INTERVAL_TEST_AD_KEY);
    }

    /**
     * Determina si se activan las notificaciones locales.
     */
    public static boolean isLocalNotifyEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean(LOCAL_ENABLED_KEY);
    }
}
