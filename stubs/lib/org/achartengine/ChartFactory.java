package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Small replacement for the AChartEngine library's ChartFactory, written from its callers
 * (EnergyActivity, SleepCurveActivity): builds the view of a line chart.
 */
public class ChartFactory {

    private ChartFactory() {
    }

    /**
     * Returns a view that draws the dataset as a line chart with the renderer's settings.
     *
     * @throws IllegalArgumentException when the dataset or renderer is null, or the number of
     *         series differs from the number of series renderers
     */
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        if (dataset == null || renderer == null
                || dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException(
                    "Dataset and renderer should be not null and should have the same number of series");
        }
        return new GraphicalView(context, dataset, renderer);
    }
}
