// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// Tick units for a number axis.
package org.afree.chart.axis;

public class TickUnitSource {
    public final double step;

    TickUnitSource(double step) {
        this.step = step;
    }
}
