// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// Tick units for a number axis.
package l.a.a.o;

public class m {
    public final double step;

    m(double step) {
        this.step = step;
    }

    /** Whole-number tick units. */
    public static m H0() {
        return new m(1);
    }
}
