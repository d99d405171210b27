package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Small replacement for the AChartEngine library's XYMultipleSeriesRenderer, written from its
 * callers (EnergyActivity, SleepCurveActivity): the look of an XY chart, read by GraphicalView
 * each time it draws. Unset axis limits (NaN) are taken from the data. There is one Y scale:
 * the per-scale setters accept scale 0 only.
 * Margins are {top, left, bottom, right} in px; the axis labels are drawn in the left margin and
 * below the X axis. Grid lines: "grid X" lines are vertical, at the X labels; "grid Y" lines are
 * horizontal, at the Y labels; text labels get grid lines when the custom text grid is on.
 * The zoom, pan and click switches only decide whether the chart view takes touch gestures;
 * this stand-in neither zooms nor pans.
 */
public class XYMultipleSeriesRenderer {

    /** Chart orientation. Only the usual, horizontal one exists here. */
    public enum Orientation {
        HORIZONTAL
    }

    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    private Orientation orientation = Orientation.HORIZONTAL;

    private float labelsTextSize = 10f;
    private float legendTextSize = 12f;
    private float pointSize = 3f;
    private boolean showLegend = true;
    private boolean fitLegend = false;
    private boolean displayValues = false;

    private double xAxisMax = Double.NaN;
    private double yAxisMin = Double.NaN;
    private double yAxisMax = Double.NaN;

    private boolean showGridX = false;
    private boolean showGridY = false;
    private boolean showCustomTextGrid = false;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private int axesColor = Color.LTGRAY;

    private boolean panEnabled = true;
    private boolean zoomXEnabled = true;
    private boolean zoomYEnabled = true;
    private boolean clickEnabled = false;

    private final SortedMap<Double, String> xTextLabels = new TreeMap<Double, String>();
    private final SortedMap<Double, String> yTextLabels = new TreeMap<Double, String>();
    private int xLabels = 5;
    private int yLabels = 5;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY;
    private Align yAxisAlign = Align.LEFT;
    private Align yLabelsAlign = Align.CENTER;
    private float yLabelsPadding = 0f;

    private int[] margins = new int[] { 20, 30, 10, 20 };
    private boolean applyBackgroundColor = false;
    private int marginsColor = Color.TRANSPARENT;

    private static void checkScale(int scale) {
        if (scale != 0) {
            throw new IllegalArgumentException("only Y scale 0 is supported: " + scale);
        }
    }

    /** Adds the renderer of the next series (series i uses renderer i). */
    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    /** Text size of the axis labels, px. */
    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    /** Text size of the legend, px. */
    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    /** Radius of the point shapes, px. */
    public void setPointSize(float size) {
        pointSize = size;
    }

    public float getPointSize() {
        return pointSize;
    }

    /** Whether a legend (series colours and titles) is drawn under the chart. */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    /** Kept for the callers; the legend is always sized to its text. */
    public void setFitLegend(boolean fit) {
        fitLegend = fit;
    }

    public boolean isFitLegend() {
        return fitLegend;
    }

    /** Kept for the callers; values are shown per series (XYSeriesRenderer.setDisplayChartValues). */
    public void setDisplayValues(boolean display) {
        displayValues = display;
    }

    public boolean isDisplayValues() {
        return displayValues;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    /** Shows or hides both grids. */
    public void setShowGrid(boolean showGrid) {
        showGridX = showGrid;
        showGridY = showGrid;
    }

    /** Vertical grid lines at the X labels. */
    public void setShowGridX(boolean showGrid) {
        showGridX = showGrid;
    }

    public boolean isShowGridX() {
        return showGridX;
    }

    /** Horizontal grid lines at the Y labels. */
    public void setShowGridY(boolean showGrid) {
        showGridY = showGrid;
    }

    public boolean isShowGridY() {
        return showGridY;
    }

    /** Whether text labels also get grid lines. */
    public void setShowCustomTextGrid(boolean showGrid) {
        showCustomTextGrid = showGrid;
    }

    public boolean isShowCustomTextGrid() {
        return showCustomTextGrid;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public boolean isPanEnabled() {
        return panEnabled;
    }

    /** Sets zoom on both axes. */
    public void setZoomEnabled(boolean enabled) {
        zoomXEnabled = enabled;
        zoomYEnabled = enabled;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        zoomXEnabled = x;
        zoomYEnabled = y;
    }

    public boolean isZoomXEnabled() {
        return zoomXEnabled;
    }

    public boolean isZoomYEnabled() {
        return zoomYEnabled;
    }

    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    /** Adds (or replaces) the text drawn under the X axis at x. */
    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public SortedMap<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    /** Adds (or replaces) the text drawn beside the Y axis at y. */
    public void addYTextLabel(double y, String text) {
        yTextLabels.put(y, text);
    }

    public void clearYTextLabels() {
        yTextLabels.clear();
    }

    public SortedMap<Double, String> getYTextLabels() {
        return yTextLabels;
    }

    /** Approximate number of numeric X labels; 0 draws none (text labels still show). */
    public void setXLabels(int count) {
        xLabels = count;
    }

    public int getXLabels() {
        return xLabels;
    }

    /** Approximate number of numeric Y labels; 0 draws none (text labels still show). */
    public void setYLabels(int count) {
        yLabels = count;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setYLabelsColor(int scale, int color) {
        checkScale(scale);
        yLabelsColor = color;
    }

    public int getYLabelsColor(int scale) {
        checkScale(scale);
        return yLabelsColor;
    }

    /** Side of the chart the Y axis is drawn on (LEFT or RIGHT). */
    public void setYAxisAlign(Align align, int scale) {
        checkScale(scale);
        yAxisAlign = align;
    }

    public Align getYAxisAlign(int scale) {
        checkScale(scale);
        return yAxisAlign;
    }

    /** Alignment of the Y label text at its anchor. */
    public void setYLabelsAlign(Align align, int scale) {
        checkScale(scale);
        yLabelsAlign = align;
    }

    public Align getYLabelsAlign(int scale) {
        checkScale(scale);
        return yLabelsAlign;
    }

    /** Gap between the Y axis and the anchor of its labels, px (may be negative). */
    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    public float getYLabelsPadding() {
        return yLabelsPadding;
    }

    /** Margins around the plot area, {top, left, bottom, right} in px. */
    public void setMargins(int[] margins) {
        this.margins = margins.clone();
    }

    public int[] getMargins() {
        return margins.clone();
    }

    /** Whether the margins are painted with the margins colour. */
    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }
}
