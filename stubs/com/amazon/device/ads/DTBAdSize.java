// Stand-in for the ad bidder's slot size: a banner of width x height, or (DTBInterstitialAdSize) an interstitial.
package com.amazon.device.ads;

public class DTBAdSize {
    public final int width, height;
    public final String slot;

    public DTBAdSize(int width, int height, String slot) {
        this.width = width;
        this.height = height;
        this.slot = slot;
    }

    /** An interstitial slot: the whole screen. */
    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slot) {
            super(0, 0, slot);
        }
    }
}
