// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A data set: series of (x, y) points.
package org.afree.data.xy;

import java.util.List;

public interface XYDataset {
    List<XYSeries> series();
}
