// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// The chart factory.
package l.a.a;

import l.a.a.t.a0;
import l.a.a.t.u;
import l.a.b.n.g_2;

public class c {
    /** A line chart of the data set, with its titles. */
    public static a a(String title, String xTitle, String yTitle, g_2 dataset, u orientation,
                      boolean legend, boolean tooltips, boolean urls) {
        a chart = new a(title, new a0(dataset, xTitle, yTitle));
        chart.B(legend);
        return chart;
    }
}
