// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// Rendering info: the plot area of the last drawing.
package l.a.a;

import android.graphics.RectF;

public class d_2 {
    public final RectF plotArea = new RectF();
}
