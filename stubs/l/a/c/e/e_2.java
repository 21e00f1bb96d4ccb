// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// A rectangle shape: x, y, width, height.
package l.a.c.e;

public class e_2 {
    public final float x, y, width, height;

    public e_2(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
