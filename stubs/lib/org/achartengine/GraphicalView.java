/*
 * Draws the whole chart inside onDraw, reading the dataset and renderer on every pass, whereas the
 * library's GraphicalView passes drawing to a chart object that the factory builds; only lines,
 * circle points, one Y scale and the legend are drawn here.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small replacement for the AChartEngine library's GraphicalView, written from its callers
 * (EnergyActivity, SleepCurveActivity, which get it from ChartFactory.getLineChartView and add
 * it to a layout): a View that draws an XY line chart from the dataset and the renderer each
 * time it draws: margins, grid lines, axes, numeric and text labels, each series as a line
 * through its points in the order added with the point shapes, and the legend.
 * Every touch redraws the chart, so points that a touch listener changed in a series show at
 * once. The view takes touch gestures while the renderer allows pan or zoom (it does not pan or
 * zoom itself); otherwise touches pass on.
 */
public class GraphicalView extends View {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        invalidate();
        if (renderer.isPanEnabled() || renderer.isZoomXEnabled() || renderer.isZoomYEnabled()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int[] margins = renderer.getMargins();
        float labelsSize = renderer.getLabelsTextSize();
        boolean xLabelsShown = renderer.getXLabels() > 0 || !renderer.getXTextLabels().isEmpty();
        float labelSpace = xLabelsShown ? labelsSize * 1.5f : 0f;
        int seriesCount = dataset.getSeriesCount();
        float legendSpace = renderer.isShowLegend() && seriesCount > 0 ? renderer.getLegendTextSize() * 2f : 0f;

        float left = margins[1];
        float top = margins[0];
        float right = width - margins[3];
        float bottom = height - margins[2] - labelSpace - legendSpace;
        if (right <= left || bottom <= top) {
            return;
        }

        // Axis ranges: the renderer's limits, or the data's where unset.
        double minX = Double.NaN, maxX = Double.NaN, minY = Double.NaN, maxY = Double.NaN;
        for (int s = 0; s < seriesCount; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double x = series.getX(i);
                double y = series.getY(i);
                minX = Double.isNaN(minX) ? x : Math.min(minX, x);
                maxX = Double.isNaN(maxX) ? x : Math.max(maxX, x);
                minY = Double.isNaN(minY) ? y : Math.min(minY, y);
                maxY = Double.isNaN(maxY) ? y : Math.max(maxY, y);
            }
        }
        // Only the maximum X limit comes from the renderer here, unlike the library, whose
        // renderer also has an X minimum; when there is data, the X axis therefore starts at its
        // smallest x.
        if (!Double.isNaN(renderer.getXAxisMax())) {
            maxX = renderer.getXAxisMax();
        }
        if (!Double.isNaN(renderer.getYAxisMin())) {
            minY = renderer.getYAxisMin();
        }
        if (!Double.isNaN(renderer.getYAxisMax())) {
            maxY = renderer.getYAxisMax();
        }
        if (Double.isNaN(minX)) {
            minX = Double.isNaN(maxX) ? 0 : maxX - 1;
        }
        if (Double.isNaN(maxX) || maxX <= minX) {
            maxX = minX + 1;
        }
        if (Double.isNaN(minY)) {
            minY = Double.isNaN(maxY) ? 0 : maxY - 1;
        }
        if (Double.isNaN(maxY) || maxY <= minY) {
            maxY = minY + 1;
        }
        float xScale = (float) ((right - left) / (maxX - minX));
        float yScale = (float) ((bottom - top) / (maxY - minY));

        // Margins.
        if (renderer.isApplyBackgroundColor()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getMarginsColor());
            canvas.drawRect(0, 0, width, top, paint);
            canvas.drawRect(0, bottom, width, height, paint);
            canvas.drawRect(0, top, left, bottom, paint);
            canvas.drawRect(right, top, width, bottom, paint);
        }

        paint.setTextSize(labelsSize);
        paint.setStrokeWidth(1f);

        // Y labels and horizontal grid.
        boolean rightAxis = renderer.getYAxisAlign(0) == Align.RIGHT;
        float axisX = rightAxis ? right : left;
        float yLabelX = rightAxis ? right + renderer.getYLabelsPadding() : left - renderer.getYLabelsPadding();
        if (renderer.getYLabels() > 0) {
            for (double v : ticks(minY, maxY, renderer.getYLabels())) {
                float sy = (float) (bottom - (v - minY) * yScale);
                if (renderer.isShowGridY()) {
                    drawGridLine(canvas, left, sy, right, sy);
                }
                drawLabel(canvas, format(v), yLabelX, sy + labelsSize / 3f, renderer.getYLabelsAlign(0),
                        renderer.getYLabelsColor(0));
            }
        }
        for (Map.Entry<Double, String> label : renderer.getYTextLabels().entrySet()) {
            double v = label.getKey();
            if (v < minY || v > maxY) {
                continue;
            }
            float sy = (float) (bottom - (v - minY) * yScale);
            if (renderer.isShowGridY() && renderer.isShowCustomTextGrid()) {
                drawGridLine(canvas, left, sy, right, sy);
            }
            drawLabel(canvas, label.getValue(), yLabelX, sy + labelsSize / 3f, renderer.getYLabelsAlign(0),
                    renderer.getYLabelsColor(0));
        }

        // X labels and vertical grid.
        float xLabelY = bottom + labelsSize * 1.2f;
        if (renderer.getXLabels() > 0) {
            for (double v : ticks(minX, maxX, renderer.getXLabels())) {
                float sx = (float) (left + (v - minX) * xScale);
                if (renderer.isShowGridX()) {
                    drawGridLine(canvas, sx, top, sx, bottom);
                }
                drawLabel(canvas, format(v), sx, xLabelY, Align.CENTER, renderer.getXLabelsColor());
            }
        }
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            double v = label.getKey();
            if (v < minX || v > maxX) {
                continue;
            }
            float sx = (float) (left + (v - minX) * xScale);
            if (renderer.isShowGridX() && renderer.isShowCustomTextGrid()) {
                drawGridLine(canvas, sx, top, sx, bottom);
            }
            drawLabel(canvas, label.getValue(), sx, xLabelY, Align.CENTER, renderer.getXLabelsColor());
        }

        // Axes.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(axisX, top, axisX, bottom, paint);

        // Series.
        for (int s = 0; s < seriesCount; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
            int count = series.getItemCount();
            float[] xs = new float[count];
            float[] ys = new float[count];
            path.reset();
            for (int i = 0; i < count; i++) {
                xs[i] = (float) (left + (series.getX(i) - minX) * xScale);
                ys[i] = (float) (bottom - (series.getY(i) - minY) * yScale);
                if (i == 0) {
                    path.moveTo(xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            paint.setColor(seriesRenderer.getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(seriesRenderer.getLineWidth());
            paint.setStrokeJoin(Paint.Join.ROUND);
            canvas.drawPath(path, paint);

            float pointSize = renderer.getPointSize();
            if (seriesRenderer.getPointStyle() == PointStyle.CIRCLE) {
                paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setStrokeWidth(1f);
                for (int i = 0; i < count; i++) {
                    canvas.drawCircle(xs[i], ys[i], pointSize, paint);
                }
            }
            if (seriesRenderer.isDisplayChartValues()) {
                for (int i = 0; i < count; i++) {
                    drawLabel(canvas, format(series.getY(i)), xs[i], ys[i] - pointSize - labelsSize / 3f,
                            Align.CENTER, seriesRenderer.getColor());
                }
            }
        }

        // Legend: a colour sample and the title of each series.
        if (legendSpace > 0) {
            float legendSize = renderer.getLegendTextSize();
            float baseline = bottom + labelSpace + legendSize * 1.4f;
            float x = left;
            paint.setTextSize(legendSize);
            for (int s = 0; s < seriesCount; s++) {
                XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
                paint.setColor(seriesRenderer.getColor());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Math.max(1f, seriesRenderer.getLineWidth()));
                float lineY = baseline - legendSize / 3f;
                canvas.drawLine(x, lineY, x + legendSize * 1.5f, lineY, paint);
                x += legendSize * 2f;
                String title = dataset.getSeriesAt(s).getTitle();
                if (title == null) {
                    title = "";
                }
                drawLabel(canvas, title, x, baseline, Align.LEFT, seriesRenderer.getColor());
                x += paint.measureText(title) + legendSize;
            }
        }
    }

    private void drawGridLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(renderer.getGridColor());
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void drawLabel(Canvas canvas, String text, float x, float y, Align align, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
        paint.setTextAlign(Align.LEFT);
    }

    /** Round-numbered label values between min and max, about count of them. */
    private static List<Double> ticks(double min, double max, int count) {
        List<Double> values = new ArrayList<Double>();
        double rough = (max - min) / count;
        if (!(rough > 0)) {
            return values;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        double residual = rough / magnitude;
        double step = (residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1) * magnitude;
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-9 && values.size() <= 1000; v += step) {
            values.add(Math.abs(v) < step * 1e-9 ? 0.0 : v);
        }
        return values;
    }

    /** A value as label text: whole numbers without decimals, others with up to two. */
    private static String format(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        String text = String.format(Locale.US, "%.2f", value);
        while (text.endsWith("0")) {
            text = text.substring(0, text.length() - 1);
        }
        return text.endsWith(".") ? text.substring(0, text.length() - 1) : text;
    }
}
