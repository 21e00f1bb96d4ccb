// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// A font: name, style and size in pixels.
package l.a.c.e;

public class c {
    public final String name;
    public final int style, size;

    public c(String name, int style, int size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }
}
