// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// A colour, as ARGB.
package l.a.c;

public class d_2 {
    public final int argb;

    public d_2(int argb) {
        this.argb = argb;
    }
}
