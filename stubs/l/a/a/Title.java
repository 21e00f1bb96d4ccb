// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// A chart's title: its colour and font.
package l.a.a;

import l.a.c.d_2;
import l.a.c.e.c;

public class Title {
    public d_2 color = new d_2(0xFF000000);
    public c font;

    /** Sets the colour. */
    public void V(d_2 color) {
        this.color = color;
    }

    /** Sets the font. */
    public void U(c font) {
        this.font = font;
    }
}
