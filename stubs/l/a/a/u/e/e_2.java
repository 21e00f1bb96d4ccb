// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// A line-and-shape renderer: the series' line paint and width, its point shape and colour.
package l.a.a.u.e;

import android.graphics.Paint;

import l.a.c.d_2;

public class e_2 {
    public final Paint outline, fill;
    public boolean linesVisible = true, shapesVisible, shapesFilled, useFillPaint;
    public l.a.c.e.e_2 shape;
    public float lineWidth = 1;
    public d_2 color = new d_2(0xFF0000A0);

    public e_2(Paint outline, Paint fill, boolean shapesVisible) {
        this.outline = outline;
        this.fill = fill;
        this.shapesVisible = shapesVisible;
    }

    public void b1(int series, boolean visible) { shapesVisible = visible; }
    public void S0(boolean filled) { shapesFilled = filled; }
    public void M1(boolean useFill) { useFillPaint = useFill; }
    public void k1(int series, l.a.c.e.e_2 shape) { this.shape = shape; }
    public void n1(int series, float width) { lineWidth = width; }
    public void i1(int series, d_2 color) { this.color = color; }
}
