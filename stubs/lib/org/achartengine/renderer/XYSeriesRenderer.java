package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * Small replacement for the AChartEngine library's XYSeriesRenderer, written from its callers
 * (EnergyActivity, SleepCurveActivity): how one series is drawn (colour, line width, point
 * shape, filled points, value labels).
 */
public class XYSeriesRenderer {

    private int color = Color.BLUE;
    private float lineWidth = 1f;
    private PointStyle pointStyle = null;
    private boolean fillPoints = false;
    private boolean displayChartValues = false;

    /** Colour of the line, the points and the value labels. */
    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** Width of the line in px. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Shape drawn at each point; null draws none. */
    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    /** Whether the point shapes are filled (otherwise outlined). */
    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    /** Whether each point's y value is written above it. */
    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }
}
