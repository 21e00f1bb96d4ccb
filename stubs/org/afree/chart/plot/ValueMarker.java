// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A value marker: a line across the plot at a range value.
package org.afree.chart.plot;

public class ValueMarker {
    public final float value;
    public final int color;
    public final float width;

    public ValueMarker(float value, int rgb, float width) {
        this.value = value;
        this.color = 0xFF000000 | rgb;
        this.width = width;
    }
}
