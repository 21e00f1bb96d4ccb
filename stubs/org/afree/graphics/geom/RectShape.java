// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A rectangle: the area to draw in, x, y, width, height.
package org.afree.graphics.geom;

public class RectShape {
    public final int x, y, width, height;

    public RectShape(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
