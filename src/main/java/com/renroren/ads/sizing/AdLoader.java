package com.renroren.ads.sizing;

import com.amazon.device.ads.a1;
import com.amazon.device.ads.k0;
import com.amazon.device.ads.p0;
import com.amazon.device.ads.y0;
import com.amazon.device.ads.z0;
import com.google.android.gms.ads.g_2;
import com.renroren.ads.common.size.AdSize;

public class AdLoader {
    public interface AdResultListener {
        void onAdResult(z0 response);
    }

    private static int defaultSizeIndex = 1;
    private static final AdSize[] adSizes = {
            new AdSize(300, 250), new AdSize(320, 50), new AdSize(728, 90)
    };

    // Picks the fitting size that covers the largest share (at least 75%) of the available area.
    private static AdSize selectSize(g_2 adSize) {
        // Example: 360x300 gives 108000. 300x250 covers about 69%, which is below the threshold,
        // and nothing else qualifies, so the default 320x50 is returned.
        float maxArea = adSize.c() * adSize.a();
        AdSize bestSize = null;
        float bestAreaFactor = 0.0f;
        for (AdSize size : adSizes) {
            // c() is compared as the width and a() as the height. A zero or negative dimension
            // fits nothing and falls back to the default.
            if (size.width <= adSize.c() && size.height <= adSize.a()) {
                float areaFactor = (size.width * size.height) / maxArea;
                if (areaFactor >= 0.75f && areaFactor > bestAreaFactor) {
                    bestSize = size;
                    bestAreaFactor = areaFactor;
                }
            }
        }
        // defaultSizeIndex 1 selects 320x50.
        return bestSize == null ? adSizes[defaultSizeIndex] : bestSize;
    }

    private static void requestAd(a1 request, AdResultListener listener) {
        y0 loader = new y0();
        loader.w(request);
        loader.p(new p0() {
            @Override
            public void b(z0 ad) {
                listener.onAdResult(ad);
            }

            // Failures are reported as a null response, so listeners must accept null.
            @Override
            public void a(k0 error) {
                listener.onAdResult(null);
            }
        });
    }

    public static void loadBannerAd(String slot, g_2 size, AdResultListener listener) {
        AdSize adSize = selectSize(size);
        requestAd(new a1(adSize.width, adSize.height, slot), listener);
    }

    public static void loadAmazonAd(String slot, AdResultListener listener) {
        requestAd(new a1.a(slot), listener);
    }
}
