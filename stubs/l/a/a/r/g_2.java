// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// Told of a chart's changes.
package l.a.a.r;

public interface g_2 {
    void t(c event);
}
