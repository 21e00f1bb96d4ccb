// Stand-in for the ad bidder's slot size: a banner of width x height, or (a) an interstitial.
package com.amazon.device.ads;

public class a1 {
    public final int width, height;
    public final String slot;

    public a1(int width, int height, String slot) {
        this.width = width;
        this.height = height;
        this.slot = slot;
    }

    /** An interstitial slot: the whole screen. */
    public static class a extends a1 {
        public a(String slot) {
            super(0, 0, slot);
        }
    }
}
