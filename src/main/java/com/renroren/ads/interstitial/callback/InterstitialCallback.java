/*
 * A single notice that an interstitial has been shown; it carries no data.
 */
package com.renroren.ads.interstitial.callback;

public interface InterstitialCallback {
    void onAdShown();
}
