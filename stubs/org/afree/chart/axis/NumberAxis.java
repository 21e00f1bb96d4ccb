// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A number axis; here only the source of whole-number tick units.
package org.afree.chart.axis;

public class NumberAxis {
    /** Whole-number tick units. */
    public static TickUnitSource createIntegerTickUnits() {
        // This stub gives a single step of 1, where the library gives a ladder of whole-number
        // units (1, 2, 5, 10 and so on).
        return new TickUnitSource(1);
    }
}
