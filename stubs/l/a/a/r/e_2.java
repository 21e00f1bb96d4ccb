// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// Told of a chart's progress.
package l.a.a.r;

public interface e_2 {
    void i(f_2 event);
}
