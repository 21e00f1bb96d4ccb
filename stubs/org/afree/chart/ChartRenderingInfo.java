// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// Rendering info: the plot area of the last drawing.
package org.afree.chart;

import android.graphics.RectF;

public class ChartRenderingInfo {
    public final RectF plotArea = new RectF();
}
