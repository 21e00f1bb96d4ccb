// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// The area to draw in: x, y, width, height.
package l.a.c.e;

public class i_2 {
    public final int x, y, width, height;

    public i_2(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
