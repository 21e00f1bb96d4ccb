// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// An axis: its colours, fonts, range and tick units.
package l.a.a.o;

import l.a.c.d_2;
import l.a.c.e.c;

public class v {
    public final String label;
    public boolean visible = true, autoRange = true;
    public d_2 lineColor, labelColor, tickColor;
    public c labelFont, tickFont;
    public double lower, upper, lowerMargin, upperMargin;
    public m tickUnits;

    public v(String label) {
        this.label = label;
    }

    public void b0(boolean visible) { this.visible = visible; }
    public void X(d_2 color) { lineColor = color; }
    public void V(d_2 color) { labelColor = color; }
    public void a0(d_2 color) { tickColor = color; }
    public void y0(double margin) { lowerMargin = margin; }
    public void D0(double margin) { upperMargin = margin; }
    public void W(c font) { labelFont = font; }
    public void Z(c font) { tickFont = font; }
    public void C0(m units) { tickUnits = units; }

    /** Fixes the range. */
    public void z0(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
        autoRange = false;
    }
}
