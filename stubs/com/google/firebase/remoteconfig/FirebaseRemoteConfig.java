// Working replacement for Firebase Remote Config, which can't be had here: values come from the
// defaults map of an XML resource; there is no server, so a fetch always fails.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Reads the entries (key, value) of a defaultsMap XML resource of the running application. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, Object> defaults = new HashMap<>();
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG)
                    tag = parser.getName();
                else if (event == XmlPullParser.END_TAG)
                    tag = null;
                else if (event == XmlPullParser.TEXT && "key".equals(tag))
                    key = parser.getText().trim();
                else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null)
                    defaults.put(key, parser.getText().trim());
            }
        } catch (Exception e) {
            Log.e("RemoteConfig", "defaults not read", e);
            return new Task<>(false, null);
        }
        return setDefaultsAsync(defaults);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet())
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        return new Task<>(true, null);
    }

    /** No remote server exists here: the fetch fails and the defaults stay in force. */
    public Task<Void> fetch(long minimumFetchIntervalSeconds) {
        return new Task<>(false, null);
    }

    /** Activates the last fetched values; nothing is ever fetched, so nothing changes. */
    public Task<Boolean> activate() {
        return new Task<>(true, false);
    }

    /** The value as a long, 0 when missing or not a number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(values.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, counts as true, and anything else, a missing key
        // included, is false; Firebase also accepts values such as 1 or yes.
        return Boolean.parseBoolean(values.get(key));
    }
}
