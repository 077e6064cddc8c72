package com.fennotor.intellectualpropertyan.module.statistics.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.model.PropertyOwnerStatistic;
import com.fennotor.intellectualpropertyan.module.statistics.presenter.InhabitantAuthenticationStatPresenter;
import com.fennotor.intellectualpropertyan.module.statistics.view.IInhabitantAuthenticationStatView;
import com.fennotor.lib_common.base.BaseFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;

/**
 * 统计-住户统计：当前小区住户的注册情况（饼图）、总住户数和业主数量
 */
public class InhabitantStatisticsfragment extends BaseFragment implements IInhabitantAuthenticationStatView {
    private InhabitantAuthenticationStatPresenter mInhabitantAuthenticationStatPresenter = new InhabitantAuthenticationStatPresenter(this);
    private View containerView;
    private TextView totalCountTv;
    private TextView uniqueCountTv;
    private TextView registeredCountTv;
    private TextView unregisteredCountTv;
    private PieChart mChart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = inflater.inflate(R.layout.fragment_inhabitant_statistics, container, false);
        mInhabitantAuthenticationStatPresenter.start();
        mInhabitantAuthenticationStatPresenter.initData();
        return containerView;
    }

    @Override
    public void initView() {
        totalCountTv = containerView.findViewById(R.id.total_count_tv);
        uniqueCountTv = containerView.findViewById(R.id.unique_count_tv);
        registeredCountTv = containerView.findViewById(R.id.registered_count_tv);
        unregisteredCountTv = containerView.findViewById(R.id.unregistered_count_tv);
        mChart = containerView.findViewById(R.id.piechart);
        mChart.setNoDataText("暂时没有数据");
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawHoleEnabled(false);
    }

    @Override
    public void setData(PropertyOwnerStatistic statistic) {
        totalCountTv.setText(String.valueOf(statistic.getTotalCount()));
        uniqueCountTv.setText(String.valueOf(statistic.getUniqueUserCount()));
        setRegisteredCount(String.valueOf(statistic.getRegisteredCount()));
        setUnregisteredCount(String.valueOf(statistic.getUnregisteredCount()));
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(statistic.getRegisteredCount(), "已激活"));
        entries.add(new PieEntry(statistic.getUnregisteredCount(), "未激活"));
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(new int[]{getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.content_color)});
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        mChart.setData(pieData);
        mChart.invalidate();
    }

    @Override
    public void setRegisteredCount(String registeredCount) {
        registeredCountTv.setText(registeredCount);
    }

    @Override
    public void setUnregisteredCount(String unregisteredCount) {
        unregisteredCountTv.setText(unregisteredCount);
    }

    @Override
    public void setPresenter(InhabitantAuthenticationStatPresenter presenter) {
        this.mInhabitantAuthenticationStatPresenter = presenter;
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showWarning(String msg) {

    }
}
