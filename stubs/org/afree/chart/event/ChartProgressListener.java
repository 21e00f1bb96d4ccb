// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// Told of a chart's progress.
package org.afree.chart.event;

public interface ChartProgressListener {
    void chartProgress(ChartProgressEvent event);
}
