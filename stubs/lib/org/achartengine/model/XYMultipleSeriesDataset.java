package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for the AChartEngine library's XYMultipleSeriesDataset, written from its
 * callers (EnergyActivity, SleepCurveActivity): the series one chart shows. Series i is drawn
 * with series renderer i of the chart's XYMultipleSeriesRenderer.
 */
public class XYMultipleSeriesDataset {

    private final List<XYSeries> series = new ArrayList<XYSeries>();

    /** Adds a series to the chart. */
    public synchronized void addSeries(XYSeries s) {
        series.add(s);
    }

    public synchronized int getSeriesCount() {
        return series.size();
    }

    public synchronized XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
