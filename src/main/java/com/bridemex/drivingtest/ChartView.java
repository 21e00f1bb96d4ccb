/*
 * Shows a list of ProgressPoint values as an AFreeChart XY line chart inside an Android View. The
 * constructor stores the points, then createChart builds the styled chart around the series from
 * createDataSet, with the point index as x and the value as y. onDraw renders the chart into the
 * full view bounds and then, when markersEnabled is set, paints a crosshair or a shaded range on
 * top. The overlays use the pixel positions in xPositions and yPositions, which callers set before
 * the view redraws. Touches are consumed and the chart listener callbacks do nothing.
 */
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

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.ChartRenderingInfo;
import org.afree.chart.axis.NumberAxis;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.event.ChartChangeEvent;
import org.afree.chart.event.ChartChangeListener;
import org.afree.chart.event.ChartProgressEvent;
import org.afree.chart.event.ChartProgressListener;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.plot.ValueMarker;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.afree.data.xy.XYDataset;
import org.afree.data.xy.XYSeries;
import org.afree.data.xy.XYSeriesCollection;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.afree.graphics.geom.OvalShape;
import org.afree.graphics.geom.RectShape;

public class ChartView extends View implements ChartProgressListener, ChartChangeListener {

    public boolean markersEnabled;
    public boolean crosshairMode;
    public boolean rangeMode;

    /**
     * Two slots each: range mode uses index 0 and 1 as the left and right edges, crosshair mode
     * reads only index 0; xPositions and yPositions are view pixel coordinates.
     */
    public int[] selectedIndex = new int[2];
    public int[] xPositions = new int[2];
    public int[] yPositions = new int[2];

    public String seriesName;
    private PointF touchPoint;

    AFreeChart chart;
    /**
     * Handed to every chart.draw call so the chart can record its rendering information there.
     */
    ChartRenderingInfo drawState = null;
    ArrayList<ProgressPoint> points;
    public int pointCount;

    public ChartView(Context context, ArrayList<ProgressPoint> points, String name, int type, boolean markers) {
        super(context);

        new Handler();
        drawState = new ChartRenderingInfo();

        // seriesName, points and pointCount must be assigned before createChart runs, since
        // createDataSet reads them.
        this.markersEnabled = markers;
        this.seriesName = name;

        this.points = points;
        // A null list leaves pointCount at 0, so the chart gets an empty series.
        if (points != null)
            pointCount = points.size();


        // Create the chart object
        chart = createChart(context);

        // Establecer el listener de eventos
        chart.addProgressListener(this);
        chart.addChangeListener(this);

    }

    private AFreeChart createChart(Context context) {
        // Propiedades del gráfico
        float textSize = 14;
        float textSizeTitle = 18;
        float lineSize = 2;
        float pointRadius = 6;
        // Sizes are given in sp and converted to pixels with the display metrics; font sizes are
        // truncated to int, so 14 sp at a scale of 1.5 gives 21 px.
        Font font = new Font( "Arial", 0, (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics() ) );
        Font fontTitle = new Font( "Arial", 0, (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSizeTitle, context.getResources().getDisplayMetrics() ) );
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, lineSize, context.getResources().getDisplayMetrics());
        float pointWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pointRadius, context.getResources().getDisplayMetrics());
        SolidColor backgroundColor = new SolidColor( Color.TRANSPARENT );
        SolidColor textColor = new SolidColor( Color.WHITE);

        // Crear el gráfico
        XYDataset dataset = createDataSet();
        String chartTitle = context.getString(R.string.title_graph_test);
        String xTitle = context.getString(R.string.tests_done);
        String yTitle = context.getString(R.string.graph_y_name);
        // The arguments after the orientation turn the legend off, tooltips on and URLs off.
        AFreeChart chart = ChartFactory.createXYLineChart(chartTitle, xTitle, yTitle, dataset, PlotOrientation.VERTICAL, false, true, false);

        // Quitar el borde
        chart.setBorderVisible( false );

        // Ajustar el título
        chart.setBackgroundPaintType( backgroundColor );
        chart.getTitle().setPaintType(textColor);
        chart.getTitle().setFont(fontTitle);

        XYPlot xyPlot = chart.getXYPlot();

        // Horizontal marker at y = 35, the correct-answer count evaluateTest needs for a pass.
        xyPlot.addRangeMarker(new ValueMarker( 35.f, 0xFF0000, lineWidth ));

        // Configuración del fondo
        xyPlot.setBackgroundPaintType(backgroundColor);
        xyPlot.setDomainGridlinePaintType(backgroundColor);
        xyPlot.setRangeGridlinePaintType(backgroundColor);
        xyPlot.setDomainGridlinesVisible(false);
        xyPlot.setRangeGridlinesVisible(false);

        // Ajustar el estilo de la línea
        Paint outline, fill;
        outline = new Paint();
        fill = new Paint();
        // Both gradient stops share one colour, so the shader paints a single uniform translucent
        // colour.
        LinearGradient linearGradient = new LinearGradient(0, 0, 200, 200, 0x800000A0, 0x800000A0, Shader.TileMode.CLAMP);
        outline.setShader(linearGradient);
        fill.setShader(linearGradient);
        XYLineAndShapeRenderer lineStyle = new XYLineAndShapeRenderer(outline, fill, false);

        lineStyle.setSeriesShapesVisible(0, true);
        lineStyle.setBaseShapesFilled(true);

        lineStyle.setUseFillPaint(true);
        // pointWidth is the marker diameter in pixels; offsetting by half of it centres the oval
        // on the data point, so a 12 px marker spans -6 to 6 on each axis.
        lineStyle.setSeriesShape(0, new OvalShape(-pointWidth /2, -pointWidth /2, pointWidth, pointWidth));
        lineStyle.setSeriesStroke(0, lineWidth);
        lineStyle.setSeriesPaintType(0, new SolidColor(Color.LTGRAY));

        // Publicar el estilo en el plot
        xyPlot.setRenderer( lineStyle );

        // Configurar estilo de los ejes
        ValueAxis xAxis = xyPlot.getDomainAxis();
        // The x axis is hidden, and margins of 0 put the first and last points on the plot edges.
        xAxis.setVisible( false );
        xAxis.setAxisLinePaintType( textColor );
        xAxis.setLabelPaintType( textColor );
        xAxis.setTickLabelPaintType( textColor );
        xAxis.setLowerMargin(0.0);
        xAxis.setUpperMargin(0.0);
        xAxis.setLabelFont(font);
        xAxis.setTickLabelFont(font);

        ValueAxis yAxis = xyPlot.getRangeAxis();
        yAxis.setAxisLinePaintType( textColor );
        yAxis.setTickLabelPaintType( textColor );
        yAxis.setLabelPaintType( textColor );
        // The y range stays 0 to 40 whatever the data, and integer tick units keep the labels
        // whole numbers.
        yAxis.setRange( 0.0, 40.0 );
        yAxis.setLabelFont(font);
        yAxis.setTickLabelFont(font);
        yAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        return chart;
    }

    /**
     * Series x values are the list positions 0 to pointCount-1 and y values are the point values
     * as float, so values 30 and 36 give (0, 30) and (1, 36); the log line prints the final i,
     * which equals pointCount.
     */
    private XYDataset createDataSet() {
        // Create a data set
        XYSeries series1 = new XYSeries(seriesName);
        int i;
        for (i = 0; i < pointCount; ++i)
        {
            // Add a row of data points
            series1.add(i, (float)points.get(i).value );
        }

        Log.d("NODES", "" + i);

        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series1);
        return dataset;
    }

    /**
     * Dibuja el gráfico sobre el canvas.
     */
    public void drawChart( Canvas canvas ) {

        RectShape bounds = new RectShape(0, 0, getWidth(), getHeight());

        // Render the chart onto the canvas with the information we are
        // sending into the chart.
        chart.draw(canvas, bounds, touchPoint, drawState);

        // Cleared after drawing so a touch point affects only one frame.
        touchPoint = null;
    }

    @Override
    public void chartProgress(ChartProgressEvent event) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawChart(canvas);

        // Overlays are drawn after the chart so they sit on top; crosshairMode wins when both
        // modes are set.
        if (markersEnabled)
        {
            if (crosshairMode) {
                // selectedIndex[0] must be a valid index into points whenever crosshairMode is on,
                // or get throws.
                ProgressPoint p = points.get(selectedIndex[0]);
                Paint linePaint = new Paint();
                linePaint.setColor(0xA00000FF);
                // Each line is drawn twice, one pixel apart, making it two pixels wide.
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
                // The translucent band fills the area between the two x positions; each edge then
                // gets a two-pixel white line and a 6 px radius dot at its y position.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch event, so the view keeps receiving the rest of the
        // gesture.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void chartChanged(ChartChangeEvent e) {
    }
}
