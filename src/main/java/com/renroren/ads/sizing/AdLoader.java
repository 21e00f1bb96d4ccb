/*
 * Requests Amazon ads through DTBAdRequest and reports the response, or null on failure, to the
 * caller's listener. Interstitial requests carry only the slot. Banner requests first map a Google
 * AdSize onto one of three fixed sizes with selectSize, falling back to 320x50.
 */
package com.renroren.ads.sizing;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.renroren.ads.common.size.AdSize;

public class AdLoader {
    public interface AdResultListener {
        void onAdResult(DTBAdResponse response);
    }

    private static int defaultSizeIndex = 1;
    private static final AdSize[] adSizes = {
            new AdSize(300, 250), new AdSize(320, 50), new AdSize(728, 90)
    };

    // Picks the fitting size that covers the largest share (at least 75%) of the available area.
    private static AdSize selectSize(com.google.android.gms.ads.AdSize adSize) {
        // The int product is computed first and then converted to float.
        float maxArea = adSize.getWidth() * adSize.getHeight();
        AdSize bestSize = null;
        float bestAreaFactor = 0.0f;
        for (AdSize size : adSizes) {
            // A zero or negative dimension fits nothing and falls back to the default.
            if (size.width <= adSize.getWidth() && size.height <= adSize.getHeight()) {
                // For 320x50 available, only 320x50 fits and its factor is 1.0. For 728x250 (area
                // 182000), the best fit is 300x250 at about 0.41, which is below 0.75, so the
                // default index 1, 320x50, is returned.
                float areaFactor = (size.width * size.height) / maxArea;
                if (areaFactor >= 0.75f && areaFactor > bestAreaFactor) {
                    bestSize = size;
                    bestAreaFactor = areaFactor;
                }
            }
        }
        return bestSize == null ? adSizes[defaultSizeIndex] : bestSize;
    }

    private static void requestAd(DTBAdSize request, AdResultListener listener) {
        DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(request);
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onSuccess(DTBAdResponse ad) {
                listener.onAdResult(ad);
            }

            @Override
            public void onFailure(AdError error) {
                // Failure arrives as a null response, so listeners must handle null.
                listener.onAdResult(null);
            }
        });
    }

    public static void loadBannerAd(String slot, com.google.android.gms.ads.AdSize size, AdResultListener listener) {
        AdSize adSize = selectSize(size);
        requestAd(new DTBAdSize(adSize.width, adSize.height, slot), listener);
    }

    public static void loadAmazonAd(String slot, AdResultListener listener) {
        requestAd(new DTBAdSize.DTBInterstitialAdSize(slot), listener);
    }
}
