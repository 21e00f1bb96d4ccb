// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// An XY plot: draws the data set's series as lines, scaled to the range axis and the domain of the
// points, and its value markers as lines.
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.afree.chart.axis.ValueAxis;
import org.afree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.afree.data.xy.XYDataset;
import org.afree.data.xy.XYSeries;
import org.afree.graphics.SolidColor;

public class XYPlot {
    final XYDataset dataset;
    final ValueAxis domainAxis, rangeAxis;
    final List<ValueMarker> markers = new ArrayList<>();
    SolidColor background = new SolidColor(0xFFFFFFFF);
    boolean domainGrid = true, rangeGrid = true;
    XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(new Paint(), new Paint(), true);

    public XYPlot(XYDataset dataset, String xTitle, String yTitle) {
        this.dataset = dataset;
        domainAxis = new ValueAxis(xTitle);
        rangeAxis = new ValueAxis(yTitle);
    }

    public void addRangeMarker(ValueMarker marker) { markers.add(marker); }
    public void setBackgroundPaintType(SolidColor color) { background = color; }
    /**
     * This stub ignores the gridline paint and never draws gridlines, while the library draws them
     * at the ticks in this paint.
     */
    public void setDomainGridlinePaintType(SolidColor color) { }
    public void setRangeGridlinePaintType(SolidColor color) { }
    public void setDomainGridlinesVisible(boolean visible) { domainGrid = visible; }
    public void setRangeGridlinesVisible(boolean visible) { rangeGrid = visible; }
    public void setRenderer(XYLineAndShapeRenderer renderer) { this.renderer = renderer; }
    public ValueAxis getDomainAxis() { return domainAxis; }
    public ValueAxis getRangeAxis() { return rangeAxis; }

    public void draw(Canvas canvas, RectF area) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(background.argb);
        canvas.drawRect(area, paint);

        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (XYSeries series : dataset.series())
            for (float[] p : series.points) {
                minX = Math.min(minX, p[0]);
                maxX = Math.max(maxX, p[0]);
                minY = Math.min(minY, p[1]);
                maxY = Math.max(maxY, p[1]);
            }
        // The range axis line is drawn even when that axis is hidden, and the domain always spans
        // the points' x extent even if a domain range was set, unlike the library.
        double lower = rangeAxis.autoRange ? minY : rangeAxis.lower;
        double upper = rangeAxis.autoRange ? maxY : rangeAxis.upper;
        if (upper <= lower)
            upper = lower + 1;
        if (maxX <= minX) {
            minX -= 1;
            maxX += 1;
        }

        Paint axis = new Paint(paint);
        axis.setStrokeWidth(1);
        axis.setColor(rangeAxis.lineColor == null ? 0xFF000000 : rangeAxis.lineColor.argb);
        canvas.drawLine(area.left, area.top, area.left, area.bottom, axis);
        if (domainAxis.visible)
            canvas.drawLine(area.left, area.bottom, area.right, area.bottom, axis);

        for (ValueMarker marker : markers) {
            Paint line = new Paint(paint);
            line.setColor(marker.color);
            line.setStrokeWidth(marker.width);
            float y = y(marker.value, lower, upper, area);
            canvas.drawLine(area.left, y, area.right, y, line);
        }

        Paint line = new Paint(paint);
        line.setColor(renderer.color.argb);
        line.setStrokeWidth(renderer.lineWidth);
        Paint shape = renderer.useFillPaint ? renderer.fill : line;
        for (XYSeries series : dataset.series()) {
            float lastX = 0, lastY = 0;
            for (int i = 0; i < series.points.size(); i++) {
                float[] p = series.points.get(i);
                float x = area.left + (p[0] - minX) / (maxX - minX) * area.width();
                float y = y(p[1], lower, upper, area);
                if (i > 0)
                    canvas.drawLine(lastX, lastY, x, y, line);
                if (renderer.shapesVisible && renderer.shape != null)
                    canvas.drawOval(x + renderer.shape.x, y + renderer.shape.y,
                            x + renderer.shape.x + renderer.shape.width, y + renderer.shape.y + renderer.shape.height, shape);
                lastX = x;
                lastY = y;
            }
        }
    }

    private static float y(double value, double lower, double upper, RectF area) {
        return (float) (area.bottom - (value - lower) / (upper - lower) * area.height());
    }
}
