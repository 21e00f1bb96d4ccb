// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A chart: a title over a plot, drawn into the area given to draw.
package org.afree.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.afree.chart.event.ChartChangeListener;
import org.afree.chart.event.ChartProgressListener;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.title.TextTitle;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.RectShape;

public class AFreeChart {
    private final String title;
    private final TextTitle titleStyle = new TextTitle();
    private final XYPlot plot;
    private final List<ChartProgressListener> progressListeners = new ArrayList<>();
    private final List<ChartChangeListener> changeListeners = new ArrayList<>();
    private boolean borderVisible = true;
    private SolidColor background = new SolidColor(0xFFFFFFFF);

    public AFreeChart(String title, XYPlot plot) {
        this.title = title;
        this.plot = plot;
    }

    /**
     * Listeners are only stored in this stub and never told of anything, unlike the library, which
     * tells change listeners when the chart changes and progress listeners when drawing starts and
     * finishes.
     */
    public void addProgressListener(ChartProgressListener listener) { progressListeners.add(listener); }
    public void addChangeListener(ChartChangeListener listener) { changeListeners.add(listener); }
    /** Shows or hides the border (never drawn here). */
    public void setBorderVisible(boolean visible) { borderVisible = visible; }
    public void setBackgroundPaintType(SolidColor color) { background = color; }
    public TextTitle getTitle() { return titleStyle; }
    public XYPlot getXYPlot() { return plot; }

    /** Draws the chart into area on canvas and records the plot area in info. */
    public void draw(Canvas canvas, RectShape area, PointF anchor, ChartRenderingInfo info) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(background.argb);
        canvas.drawRect(area.x, area.y, area.x + area.width, area.y + area.height, paint);
        float top = area.y;
        if (title != null && !title.isEmpty()) {
            paint.setColor(titleStyle.color.argb);
            paint.setTextSize(titleStyle.font == null ? 18 : titleStyle.font.size);
            top += paint.getTextSize() * 1.5f;
            canvas.drawText(title, area.x + (area.width - paint.measureText(title)) / 2, top - paint.getTextSize() / 2, paint);
        }
        float pad = Math.min(area.width, area.height) * 0.05f;
        RectF plotArea = new RectF(area.x + pad, top + pad, area.x + area.width - pad, area.y + area.height - pad);
        if (info != null)
            info.plotArea.set(plotArea);
        plot.draw(canvas, plotArea);
    }
}
