// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// A named series of (x, y) points.
package l.a.b.n;

import java.util.ArrayList;
import java.util.List;

public class j_2 {
    public final String name;
    public final List<float[]> points = new ArrayList<>();

    public j_2(String name) {
        this.name = name;
    }

    /** Adds the point (x, y). */
    public void f(float x, float y) {
        points.add(new float[]{x, y});
    }
}
