// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A named series of (x, y) points.
package org.afree.data.xy;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    public final String name;
    public final List<float[]> points = new ArrayList<>();

    public XYSeries(String name) {
        this.name = name;
    }

    /** Adds the point (x, y). */
    public void add(float x, float y) {
        // This stub keeps points in the order they were added; the library's XYSeries sorts them
        // by x by default.
        points.add(new float[]{x, y});
    }
}
