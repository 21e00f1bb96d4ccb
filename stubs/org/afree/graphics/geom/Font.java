// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A font: name, style and size in pixels.
package org.afree.graphics.geom;

public class Font {
    public final String name;
    public final int style, size;

    public Font(String name, int style, int size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }
}
