// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// An oval shape within the rectangle x, y, width, height.
package org.afree.graphics.geom;

public class OvalShape {
    public final float x, y, width, height;

    public OvalShape(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
