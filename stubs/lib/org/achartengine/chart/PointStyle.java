package org.achartengine.chart;

/**
 * Small replacement for the AChartEngine library's PointStyle, written from its callers
 * (EnergyActivity, SleepCurveActivity): the shape drawn at each data point of a series.
 */
public enum PointStyle {
    /** A circle whose radius is the renderer's point size. */
    CIRCLE
}
