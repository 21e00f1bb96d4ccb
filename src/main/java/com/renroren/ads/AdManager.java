/*
 * Asks AdLoader for a banner of the requested size and reports the result through the callback. A
 * null response fails with the size name, and any other response is passed on as a new AdView
 * sized from it.
 */
package com.renroren.ads;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renroren.ads.common.callback.AdCallback;
import com.renroren.ads.sizing.AdLoader;

/**
 * Loads banners: a bid of a size that fits is asked for, and the banner view made from it.
 */
public class AdManager {
    public static void loadBanner(Context context, String adUnitId, String adSizeName, AdSize adSize, AdCallback callback) {
        // adSizeName serves only to name a failure; the AdView takes the response's width and
        // height, which may differ from the size requested.
        AdLoader.loadBannerAd(adUnitId, adSize, response -> {
            if (response == null)
                callback.onAdFailed(adSizeName);
            else
                callback.onAdLoaded(new AdView(context, response.size.width, response.size.height));
        });
    }
}
