// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// An axis: its colours, fonts, range and tick units.
package org.afree.chart.axis;

import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;

public class ValueAxis {
    public final String label;
    public boolean visible = true, autoRange = true;
    public SolidColor lineColor, labelColor, tickColor;
    public Font labelFont, tickFont;
    public double lower, upper, lowerMargin, upperMargin;
    public TickUnitSource tickUnits;

    public ValueAxis(String label) {
        this.label = label;
    }

    public void setVisible(boolean visible) { this.visible = visible; }
    public void setAxisLinePaintType(SolidColor color) { lineColor = color; }
    public void setLabelPaintType(SolidColor color) { labelColor = color; }
    public void setTickLabelPaintType(SolidColor color) { tickColor = color; }
    /**
     * Margins, fonts, tick units and label and tick colours are only stored here, and XYPlot never
     * reads them; the library pads the auto range by the margins and draws labels and ticks.
     */
    public void setLowerMargin(double margin) { lowerMargin = margin; }
    public void setUpperMargin(double margin) { upperMargin = margin; }
    public void setLabelFont(Font font) { labelFont = font; }
    public void setTickLabelFont(Font font) { tickFont = font; }
    public void setStandardTickUnits(TickUnitSource units) { tickUnits = units; }

    /** Fixes the range. */
    public void setRange(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
        autoRange = false;
    }
}
