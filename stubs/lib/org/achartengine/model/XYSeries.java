package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for the AChartEngine library's XYSeries, written from its callers
 * (EnergyActivity, SleepCurveActivity): a titled list of (x, y) points, kept in the order they
 * were added. A chart view that shows the series reads the current points each time it draws.
 */
public class XYSeries {

    private final String title;
    private final List<double[]> points = new ArrayList<double[]>();

    public XYSeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Appends the point (x, y). */
    public synchronized void add(double x, double y) {
        points.add(new double[] { x, y });
    }

    /** Removes all points. */
    public synchronized void clear() {
        points.clear();
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }
}
