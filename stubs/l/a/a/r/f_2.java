// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// A chart progress event.
package l.a.a.r;

public class f_2 {
}
