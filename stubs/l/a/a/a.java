// Part of the stand-in for the chart library that ChartView uses (a renderer that can't be had here).
// A chart: a title over a plot, drawn into the area given to e.
package l.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import l.a.a.r.e_2;
import l.a.a.r.g_2;
import l.a.a.t.a0;
import l.a.c.e.i_2;

public class a {
    private final String title;
    private final Title titleStyle = new Title();
    private final a0 plot;
    private final List<e_2> progressListeners = new ArrayList<>();
    private final List<g_2> changeListeners = new ArrayList<>();
    private boolean legend;
    private l.a.c.d_2 background = new l.a.c.d_2(0xFFFFFFFF);

    public a(String title, a0 plot) {
        this.title = title;
        this.plot = plot;
    }

    public void a(e_2 listener) { progressListeners.add(listener); }
    public void b(g_2 listener) { changeListeners.add(listener); }
    /** Shows or hides the legend (never drawn here). */
    public void B(boolean visible) { legend = visible; }
    public void z(l.a.c.d_2 color) { background = color; }
    public Title n() { return titleStyle; }
    public a0 p() { return plot; }

    /** Draws the chart into area on canvas and records the plot area in info. */
    public void e(Canvas canvas, i_2 area, PointF anchor, d_2 info) {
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
