// Part of the stand-in for the AFreeChart chart library that ChartView uses (a renderer that can't be had here).
// A chart progress event.
package org.afree.chart.event;

public class ChartProgressEvent {
}
