// Stand-in for the AppsFlyer attribution SDK (an outside service): it logs what it gets.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        Log.i("AppsFlyer", "init " + devKey);
        return this;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // Only logs the event; the real SDK reports it to AppsFlyer.
        Log.i("AppsFlyer", "event " + eventName + " " + eventValues);
    }
}
