/*
 * Shows how many residents are activated and not activated, both as numbers and as a two-slice
 * percentage pie chart. The constructor creates the presenter, which registers itself back through
 * setPresenter. onCreate then sets the layout, has the presenter start the view and set its title,
 * and asks it to load data, which arrives in setData. The loading and message callbacks do
 * nothing.
 */
package com.fennotor.intellectualpropertyan.module.statistics.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.model.PropertyOwnerStatistic;
import com.fennotor.intellectualpropertyan.module.statistics.presenter.InhabitantAuthenticationStatPresenter;
import com.fennotor.intellectualpropertyan.module.statistics.view.IInhabitantAuthenticationStatView;

import java.util.ArrayList;

public class InhabitantAuthenticationStatActivity extends AppBaseActivity implements IInhabitantAuthenticationStatView {
    private InhabitantAuthenticationStatPresenter mInhabitantAuthenticationStatPresenter;
    private TextView registeredCountTv;
    private TextView unregisteredCountTv;
    private TextView titleTv;
    private TextView totalCountTV;
    private TextView uniqueCountTv;
    private PieChart mChart;
    /**
     * Slice labels. Index 0 is the registered slice and index 1 the unregistered one, matching the
     * order setData adds entries.
     */
    protected String[] labels = new String[]{"已激活", "未激活"};


    /**
     * Runs before onCreate, so the presenter's constructor must not touch any views. It only calls
     * setPresenter on this activity.
     */
    public InhabitantAuthenticationStatActivity() {
        mInhabitantAuthenticationStatPresenter = new InhabitantAuthenticationStatPresenter(this);
    }

    /**
     * Called through the presenter's start, after setContentView. Looks up every widget and
     * configures the chart once, before any data arrives.
     */
    @Override
    public void initView() {
        titleTv = (TextView) $(R.id.title_tv);
        unregisteredCountTv = (TextView) $(R.id.unregistered_count_tv);
        registeredCountTv = (TextView) $(R.id.registered_count_tv);
        uniqueCountTv = (TextView) $(R.id.unique_count_tv);
        totalCountTV = (TextView) $(R.id.total_count_tv);
        ImageButton backIb = (ImageButton) $(R.id.back_ib);
        backIb.setOnClickListener(v -> mInhabitantAuthenticationStatPresenter.toBack());

        mChart = (PieChart) $(R.id.piechart);
        mChart.setNoDataText("暂时没有数据");
        // Slices show shares of the total, not raw counts. With 30 registered and 10 unregistered,
        // the labels read 75% and 25%.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        // 25 units of margin on each side leave room for the value labels drawn outside the
        // slices.
        mChart.setExtraOffsets(25, 25, 25, 25);
        mChart.setDrawHoleEnabled(false);
        mChart.setDrawCenterText(false);
        mChart.setCenterText("123456");
        // Rotation and tap highlighting are off, so the chart only displays data.
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        // The legend sits below the chart, right-aligned, in one horizontal row outside the plot
        // area.
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(true);
        final Description desc = mChart.getDescription();
        desc.setText("1234564");
        desc.setEnabled(false);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setRotationAngle(0);

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inhabitant_authentication_stat);
        // setContentView must come first, because start leads to initView's widget lookups.
        // initData comes last so the widgets exist when setData is called.
        mInhabitantAuthenticationStatPresenter.start();
        mInhabitantAuthenticationStatPresenter.initData();
    }

    /**
     * Fills the count labels and builds a new pie data set on each call, replacing any earlier
     * one. All four counts are dereferenced, so a null in any of them throws.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setData(PropertyOwnerStatistic statistic) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // These hold raw counts. The chart turns them into percentages.
        int unregisterRate = statistic.getUnregisteredCount();
        int registerRate = statistic.getRegisteredCount();
        totalCountTV.setText(statistic.getTotalCount().toString());
        uniqueCountTv.setText(statistic.getUniqueUserCount().toString());
        setUnregisteredCount(unregisterRate + "");
        setRegisteredCount(registerRate + "");
        // Entry order fixes the pairing of slice, label and color: registered first with
        // colorAccent, unregistered second with content_color.
        entries.add(new PieEntry(registerRate, labels[0]));
        entries.add(new PieEntry(unregisterRate, labels[1]));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(5f);

        int[] colors = new int[]{getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.content_color)};
        dataSet.setColors(colors);

        // Value labels sit outside the slices, joined to them by a two-part line that starts at
        // 80% of the slice radius.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(dataSet);
        // Adds a percent sign to the percentage values produced by setUsePercentValues.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        mChart.setData(pieData);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();

    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void setRegisteredCount(String count) {
        registeredCountTv.setText(count);
    }

    @Override
    public void setUnregisteredCount(String count) {
        unregisteredCountTv.setText(count);
    }

    @Override
    public void setPresenter(InhabitantAuthenticationStatPresenter inhabitantAuthenticationStatPresenter) {
        this.mInhabitantAuthenticationStatPresenter = inhabitantAuthenticationStatPresenter;
    }

    /**
     * These callbacks are empty, so loading and errors are not shown on this screen.
     */
    @Override
    public void showLoading(String loadingMsg) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void hideLoading() {

    }


}
