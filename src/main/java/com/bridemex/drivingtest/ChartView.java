package com.bridemex.drivingtest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bridemex.dttiefreemium.R;

import java.util.ArrayList;

import l.a.a.a;
import l.a.a.d_2;
import l.a.a.o.m;
import l.a.a.r.e_2;
import l.a.a.r.f_2;
import l.a.a.r.g_2;
import l.a.b.n.j_2;
import l.a.b.n.k_2;
import l.a.c.e.c;
import l.a.c.e.i_2;

/**
 * Draws the values of points as a series and, when markersEnabled, overlays crosshair or range
 * markers on top.
 */
public class ChartView extends View implements e_2, g_2 {

    public boolean markersEnabled;
    public boolean crosshairMode;
    public boolean rangeMode;

    public int[] selectedIndex = new int[2];
    public int[] xPositions = new int[2];
    public int[] yPositions = new int[2];

    public String seriesName;
    private PointF touchPoint;

    a chart;
    d_2 drawState = null;
    ArrayList<ProgressPoint> points;
    public int pointCount;

    /**
     * With null points pointCount stays 0 and the series is empty.
     */
    public ChartView(Context context, ArrayList<ProgressPoint> points, String name, int type, boolean markers) {
        super(context);

        new Handler();
        drawState = new d_2();

        this.markersEnabled = markers;
        this.seriesName = name;

        this.points = points;
        if (points != null)
            pointCount = points.size();


        // Create the chart object
        chart = createChart(context);

        // Establecer el listener de eventos
        chart.a(this);
        chart.b(this);

    }

    /**
     * Sizes are in sp and converted with the display metrics, so text, lines and markers scale
     * with the user's font size.
     */
    private a createChart(Context context) {
        // Propiedades del gráfico
        float textSize = 14;
        float textSizeTitle = 18;
        float lineSize = 2;
        float pointRadius = 6;
        c font = new c( "Arial", 0, (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics() ) );
        c fontTitle = new c( "Arial", 0, (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSizeTitle, context.getResources().getDisplayMetrics() ) );
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, lineSize, context.getResources().getDisplayMetrics());
        float pointWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pointRadius, context.getResources().getDisplayMetrics());
        l.a.c.d_2 backgroundColor = new l.a.c.d_2( Color.TRANSPARENT );
        l.a.c.d_2 textColor = new l.a.c.d_2( Color.WHITE);

        // Crear el gráfico
        l.a.b.n.g_2 dataset = createDataSet();
        String chartTitle = context.getString(R.string.title_graph_test);
        String xTitle = context.getString(R.string.tests_done);
        String yTitle = context.getString(R.string.graph_y_name);
        a chart = l.a.a.c.a(chartTitle, xTitle, yTitle, dataset, l.a.a.t.u.p, false, true, false);

        // Eliminar la leyenda
        chart.B( false );

        // Ajustar el título
        chart.z( backgroundColor );
        chart.n().V(textColor);
        chart.n().U(fontTitle);

        l.a.a.t.a0 xyPlot = chart.p();

        xyPlot.B0(new l.a.a.t.z( 35.f, 0xFF0000, lineWidth ));

        // Configuración del fondo
        xyPlot.w0(backgroundColor);
        xyPlot.H2(backgroundColor);
        xyPlot.y2(backgroundColor);
        xyPlot.G2(false);
        xyPlot.x2(false);

        // Ajustar el estilo de la línea
        Paint outline, fill;
        outline = new Paint();
        fill = new Paint();
        // Both ends share one color, so the gradient paints a single flat color.
        LinearGradient linearGradient = new LinearGradient(0, 0, 200, 200, 0x800000A0, 0x800000A0, Shader.TileMode.CLAMP);
        outline.setShader(linearGradient);
        fill.setShader(linearGradient);
        l.a.a.u.e.e_2 lineStyle = new l.a.a.u.e.e_2(outline, fill, false);

        lineStyle.b1(0, true);
        lineStyle.S0(true);

        lineStyle.M1(true);
        // Offsetting by half the size centres the marker on each point.
        lineStyle.k1(0, new l.a.c.e.e_2(-pointWidth /2, -pointWidth /2, pointWidth, pointWidth));
        lineStyle.n1(0, lineWidth);
        lineStyle.i1(0, new l.a.c.d_2(Color.LTGRAY));

        // Publicar el estilo en el plot
        xyPlot.L2( lineStyle );

        // Configurar estilo de los ejes
        l.a.a.o.v xAxis = xyPlot.c1();
        xAxis.b0( false );
        xAxis.X( textColor );
        xAxis.V( textColor );
        xAxis.a0( textColor );
        xAxis.y0(0.0);
        xAxis.D0(0.0);
        xAxis.W(font);
        xAxis.Z(font);

        l.a.a.o.v yAxis = xyPlot.C1();
        yAxis.X( textColor );
        yAxis.a0( textColor );
        yAxis.V( textColor );
        yAxis.z0( 0.0, 40.0 );
        yAxis.W(font);
        yAxis.Z(font);
        yAxis.C0(m.H0());

        return chart;
    }

    /**
     * x is the point index from 0 to pointCount minus 1, y its value; points and pointCount must
     * be set before createChart runs.
     */
    private l.a.b.n.g_2 createDataSet() {
        // Create a data set
        j_2 series1 = new j_2(seriesName);
        int i;
        for (i = 0; i < pointCount; ++i)
        {
            // Add a row of data points
            series1.f(i, (float)points.get(i).value );
        }

        Log.d("NODES", "" + i);

        k_2 dataset = new k_2();
        dataset.X(series1);
        return dataset;
    }

    /**
     * Dibuja el gráfico sobre el canvas.
     */
    public void drawChart( Canvas canvas ) {

        // Bounds span the whole view.
        i_2 bounds = new i_2(0, 0, getWidth(), getHeight());

        // Render the chart onto the canvas with the information we are
        // sending into the chart.
        chart.e(canvas, bounds, touchPoint, drawState);

        touchPoint = null;
    }

    @Override
    public void i(f_2 event) {
    }

    /**
     * Overlays are drawn after the chart so they sit on top. crosshairMode wins over rangeMode;
     * range mode uses both indices 0 and 1 of the position arrays.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawChart(canvas);

        if (markersEnabled)
        {
            if (crosshairMode) {
                ProgressPoint p = points.get(selectedIndex[0]);
                Paint linePaint = new Paint();
                linePaint.setColor(0xA00000FF);
                // Each line is drawn at x and x+1 for a two-pixel stroke.
                canvas.drawLine(xPositions[0], 0, xPositions[0], canvas.getHeight(), linePaint);
                canvas.drawLine(xPositions[0]+1, 0, xPositions[0]+1, canvas.getHeight(), linePaint);
                canvas.drawLine(0, yPositions[0], canvas.getWidth(), yPositions[0], linePaint);
                canvas.drawLine(0, yPositions[0]+1, canvas.getWidth(), yPositions[0]+1, linePaint);
            }
            else if (rangeMode){
                Paint whitePaint = new Paint();
                Paint grayPaint = new Paint();
                whitePaint.setColor(0xFFFFFFFF);
                grayPaint.setColor(0x200000FF);
                // The shade goes first so the white edges and circles stay visible over it.
                canvas.drawRect(xPositions[0], 0, xPositions[1], canvas.getHeight(), grayPaint);
                canvas.drawLine(xPositions[0], 0, xPositions[0], canvas.getHeight(), whitePaint);
                canvas.drawLine(xPositions[0]+1, 0, xPositions[0]+1, canvas.getHeight(), whitePaint);
                canvas.drawCircle(xPositions[0]+1, yPositions[0], 6, whitePaint);
                canvas.drawLine(xPositions[1], 0, xPositions[1], canvas.getHeight(), whitePaint);
                canvas.drawLine(xPositions[1]+1, 0, xPositions[1]+1, canvas.getHeight(), whitePaint);
                canvas.drawCircle(xPositions[1]+1, yPositions[1], 6, whitePaint);
            }
        }
    }

    /**
     * Always returning true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void t(l.a.a.r.c e) {
    }
}
