// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A chart's title: its colour and font.
package org.afree.chart.title;

import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;

public class TextTitle {
    public SolidColor color = new SolidColor(0xFF000000);
    public Font font;

    public void setPaintType(SolidColor color) {
        this.color = color;
    }

    public void setFont(Font font) {
        this.font = font;
    }
}
