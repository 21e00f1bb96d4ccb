// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// The chart factory.
package org.afree.chart;

import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.plot.XYPlot;
import org.afree.data.xy.XYDataset;

public class ChartFactory {
    /** A line chart of the data set, with its titles; the legend is never drawn here. */
    public static AFreeChart createXYLineChart(String title, String xTitle, String yTitle, XYDataset dataset,
                                               PlotOrientation orientation, boolean legend, boolean tooltips, boolean urls) {
        // Orientation, tooltips and urls are ignored here, so x always runs across; the library
        // swaps the axes for HORIZONTAL.
        return new AFreeChart(title, new XYPlot(dataset, xTitle, yTitle));
    }
}
