/*
 * An immutable pair of width and height, with no unit or range checks.
 */
package com.renroren.ads.common.size;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
