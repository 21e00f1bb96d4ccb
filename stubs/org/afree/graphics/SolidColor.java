// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A colour, as ARGB.
package org.afree.graphics;

public class SolidColor {
    public final int argb;

    public SolidColor(int argb) {
        this.argb = argb;
    }
}
