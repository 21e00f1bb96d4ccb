/*
 * Application subclass that stores itself as a static instance and then starts attribution
 * tracking, initializes the consent manager with a key from resources, and triggers a remote
 * config fetch. getInstance returns null until onCreate has run.
 */
package com.bridemex.drivingtest;

import com.appsflyer.AppsFlyerLib;
import com.bridemex.dttiefreemium.R;

import app.base.BaseApplication;

import shared.core.consent.ConsentManager;

public class DrivingApp extends BaseApplication {
    private static DrivingApp instance;

    public static DrivingApp getInstance() {
        return instance;
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);
        ConsentManager.init(this, getString(R.string.app_didomi_api_key));
        RemoteConfigHelper.fetchRemoteConfig();
    }
}
