// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.RadarChart): keeps the data
// it is given and draws it plainly - the web (spokes and label-count rings), each data set as a
// polygon (filled and/or outlined), the x labels from the formatter and, when on, the values.
// Without data it shows the no-data text. Touch, rotation, markers and the legend are not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class RadarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarData data;
    private boolean touchEnabled = true;
    private boolean rotationEnabled = true;
    private boolean drawMarkers = true;
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The description is handed out but never drawn here, while MPAndroidChart paints its text in
     * a corner of the chart.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setData(RadarData data) {
        this.data = data;
        invalidate();
    }

    public RadarData getData() {
        return data;
    }

    /** The stand-in does not animate: the chart is drawn in its final state. */
    public void animateXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private int entryCount() {
        int count = 0;
        for (IRadarDataSet set : data.getDataSets()) {
            count = Math.max(count, set.getEntryCount());
        }
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = data == null ? 0 : entryCount();
        if (count == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(noDataText), getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - dp(xAxis.getTextSize()) * 2.5f;
        if (radius <= 0) {
            return;
        }
        float min = Float.isNaN(yAxis.getAxisMinimum()) ? 0f : yAxis.getAxisMinimum();
        float max = yAxis.getAxisMaximum();
        if (Float.isNaN(max)) {
            max = min + 1f;
            for (IRadarDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    max = Math.max(max, set.getEntryForIndex(i).getValue());
                }
            }
        }
        float slice = 360f / count;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(dp(webLineWidth));
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, slice * i), y(cy, radius, slice * i), paint);
        }
        paint.setColor(webColorInner);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(dp(webLineWidthInner));
        int rings = Math.max(1, yAxis.getLabelCount() - 1);
        for (int ring = 1; ring <= rings; ring++) {
            float r = radius * ring / rings;
            for (int i = 0; i < count; i++) {
                canvas.drawLine(x(cx, r, slice * i), y(cy, r, slice * i),
                        x(cx, r, slice * (i + 1)), y(cy, r, slice * (i + 1)), paint);
            }
        }

        for (IRadarDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float value = set.getEntryForIndex(i).getValue();
                float r = radius * Math.max(0f, Math.min(1f, (value - min) / (max - min)));
                float px = x(cx, r, slice * i);
                float py = y(cy, r, slice * i);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
                if (data.isDrawValuesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(dp(data.getValueTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    // Values print through String.valueOf, so 3 shows as 3.0, while MPAndroidChart
                    // passes each value through the data set's value formatter.
                    canvas.drawText(String.valueOf(value), px, py - dp(2), paint);
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
            if (set.getLineWidth() > 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(dp(set.getLineWidth()));
                canvas.drawPath(path, paint);
            }
        }

        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float labelRadius = radius + dp(xAxis.getTextSize());
            for (int i = 0; i < count; i++) {
                String label = xAxis.getValueFormatter() != null
                        ? xAxis.getValueFormatter().getFormattedValue(i, xAxis) : String.valueOf(i);
                canvas.drawText(String.valueOf(label), x(cx, labelRadius, slice * i),
                        y(cy, labelRadius, slice * i) + paint.getTextSize() / 3f, paint);
            }
        }
    }

    /** Angle 0 points up; angles grow clockwise. */
    private static float x(float cx, float r, float angle) {
        return (float) (cx + r * Math.sin(Math.toRadians(angle)));
    }

    private static float y(float cy, float r, float angle) {
        return (float) (cy - r * Math.cos(Math.toRadians(angle)));
    }
}
