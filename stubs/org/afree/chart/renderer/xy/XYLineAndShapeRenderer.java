// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A line-and-shape renderer: the series' line paint and width, its point shape and colour.
package org.afree.chart.renderer.xy;

import android.graphics.Paint;

import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.OvalShape;

public class XYLineAndShapeRenderer {
    public final Paint outline, fill;
    public boolean linesVisible = true, shapesVisible, shapesFilled, useFillPaint;
    public OvalShape shape;
    public float lineWidth = 1;
    public SolidColor color = new SolidColor(0xFF0000A0);

    public XYLineAndShapeRenderer(Paint outline, Paint fill, boolean shapesVisible) {
        this.outline = outline;
        this.fill = fill;
        this.shapesVisible = shapesVisible;
    }

    /**
     * This stub ignores the series index, so one setting holds for every series; the library keeps
     * each setting per series.
     */
    public void setSeriesShapesVisible(int series, boolean visible) { shapesVisible = visible; }
    public void setBaseShapesFilled(boolean filled) { shapesFilled = filled; }
    public void setUseFillPaint(boolean useFill) { useFillPaint = useFill; }
    public void setSeriesShape(int series, OvalShape shape) { this.shape = shape; }
    public void setSeriesStroke(int series, float width) { lineWidth = width; }
    public void setSeriesPaintType(int series, SolidColor color) { this.color = color; }
}
