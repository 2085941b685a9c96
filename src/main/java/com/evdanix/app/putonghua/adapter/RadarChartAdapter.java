/*
 * Draws one radar chart per row with fixed web colours and with touch and rotation turned off. On
 * every bind it fills the chart with five fresh random values, so the same row can change shape
 * each time it is bound. Axis labels come from a fixed array of five names, value text and legend
 * are hidden, and the chart animates in after its data is set.
 */
package com.evdanix.app.putonghua.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.app.putonghua.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;

public class RadarChartAdapter extends com.evdanix.app.pthcore.base.BaseRecyclerAdapter {

    /**
     * Held to read colour resources while binding.
     */
    private Context context3;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds a RadarViewHolder.
        bindRadar((RadarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);

    }

    public RadarChartAdapter(Context context) {
        super(context);
        this.context3 = context;
    }

    class RadarViewHolder extends RecyclerView.ViewHolder {
        private RadarChart radarChart;
        private TextView title;
        private ImageView line;

        public RadarViewHolder(View itemView) {
            super(itemView);
            radarChart = (RadarChart) itemView.findViewById(R.id.rd_imresult_radchart);
            title = (TextView) itemView.findViewById(R.id.tv_radchart_title);
            line = (ImageView) itemView.findViewById(R.id.iv_radchart_line);
        }
    }

    protected void bindRadar(RadarViewHolder holder, int position) {
        // These calls turn off the description, rotation and touch, so the chart only displays and
        // never responds to gestures.
        holder.radarChart.getDescription().setEnabled(false);
        holder.radarChart.setRotationEnabled(false);
        holder.radarChart.setTouchEnabled(false);
        holder.radarChart.setWebLineWidth(1f);
        holder.radarChart.setWebColor(context3.getResources().getColor(R.color.pthcolor13));
        holder.radarChart.setWebLineWidthInner(1f);
        holder.radarChart.setWebColorInner(context3.getResources().getColor(R.color.pthcolor13));
        holder.radarChart.setWebAlpha(100);

        // create a dataset of five random values between 20 and 100
        ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
        float val1 = 0f;
        for (int i = 0; i < 5; i++) {
            // For example, a random draw of 0.5 gives 0.5 × 80 + 20 = 60.
            val1 = (float) (Math.random() * 80) + 20;
            entries1.add(new RadarEntry(val1));
        }

        // The empty label never shows because the legend is turned off below.
        RadarDataSet radarDataSet1 = new RadarDataSet(entries1, "");
        radarDataSet1.setColor(context3.getResources().getColor(R.color.pthcolor1));
        radarDataSet1.setFillColor(context3.getResources().getColor(R.color.pthcolor1));
        radarDataSet1.setDrawFilled(true);
        // A fill alpha of 180 out of 255 leaves the fill partly see-through over the web lines.
        radarDataSet1.setFillAlpha(180);
        // A line width of 0 leaves only the filled area, with no outline.
        radarDataSet1.setLineWidth(0f);
        radarDataSet1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> radarDataSets = new ArrayList<IRadarDataSet>();
        radarDataSets.add(radarDataSet1);
        RadarData radarData = new RadarData(radarDataSets);
        radarData.setValueTextSize(8f);
        // Values are not drawn, so the text size and colour set around this call have no visible
        // effect.
        radarData.setDrawValues(false);
        radarData.setValueTextColor(Color.WHITE);

        // The data is set first so that invalidate and the 1400 ms animation on both axes work on
        // the new values.
        holder.radarChart.setData(radarData);
        holder.radarChart.invalidate();
        holder.radarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        XAxis xAxis = holder.radarChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            private String[] mLabels = new String[]{"Burger", "Steak", "Salad", "Pasta", "Pizza"};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is cut to an int and wrapped over the five labels, so 6.0 maps to
                // index 1.
                return mLabels[(int) value % mLabels.length];
            }

        });
        xAxis.setTextColor(context3.getResources().getColor(R.color.pthcolor6));
        YAxis yAxis = holder.radarChart.getYAxis();
        // Asks for 5 labels without forcing exactly that count.
        yAxis.setLabelCount(5, false);
        yAxis.setTextSize(9f);
        // The radial axis is fixed to 0 through 80 and does not scale to the data.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(80f);
        yAxis.setDrawLabels(false);
        Legend l = holder.radarChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    public RadarViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new RadarViewHolder(inflate2(R.layout.view_imresult_radchart_item, parent));
    }
}
