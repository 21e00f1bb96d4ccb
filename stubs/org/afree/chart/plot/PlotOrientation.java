// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A plot orientation.
package org.afree.chart.plot;

public enum PlotOrientation {
    VERTICAL, HORIZONTAL
}
