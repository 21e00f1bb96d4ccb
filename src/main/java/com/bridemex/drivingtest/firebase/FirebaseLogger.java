/*
 * Logs an event that has only a name and no parameters, using the analytics instance for the
 * application object from DrivingApp.
 */
package com.bridemex.drivingtest.firebase;

import com.bridemex.drivingtest.DrivingApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends app events to Firebase Analytics.
 */
public class FirebaseLogger {
    public static void logEvent(String name) {
        FirebaseAnalytics.getInstance(DrivingApp.getInstance()).logEvent(name, null);
    }
}
