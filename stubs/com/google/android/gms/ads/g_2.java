// Stand-in for the ad SDK's banner size: a width and a height in dp.
package com.google.android.gms.ads;

public class g_2 {
    /** The standard banner, 320x50. */
    public static final g_2 i = new g_2(320, 50);

    private final int width, height;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The width. */
    public int c() {
        return width;
    }

    /** The height. */
    public int a() {
        return height;
    }
}
