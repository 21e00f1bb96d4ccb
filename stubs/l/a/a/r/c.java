// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// A chart change event.
package l.a.a.r;

public class c {
}
