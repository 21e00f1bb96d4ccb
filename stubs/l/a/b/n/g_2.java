// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// A data set: series of (x, y) points.
package l.a.b.n;

import java.util.List;

public interface g_2 {
    List<j_2> series();
}
