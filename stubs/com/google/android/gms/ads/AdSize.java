// Stand-in for the ad SDK's banner size: a width and a height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /** The standard banner, 320x50. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
