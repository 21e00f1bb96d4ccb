// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A collection of series.
package org.afree.data.xy;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesCollection implements XYDataset {
    private final List<XYSeries> series = new ArrayList<>();

    public void addSeries(XYSeries s) {
        series.add(s);
    }

    @Override
    public List<XYSeries> series() {
        return series;
    }
}
