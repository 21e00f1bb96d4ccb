// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// A collection of series.
package l.a.b.n;

import java.util.ArrayList;
import java.util.List;

public class k_2 implements g_2 {
    private final List<j_2> series = new ArrayList<>();

    /** Adds a series. */
    public void X(j_2 s) {
        series.add(s);
    }

    @Override
    public List<j_2> series() {
        return series;
    }
}
