// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// A plot orientation.
package l.a.a.t;

public enum u {
    p, h
}
