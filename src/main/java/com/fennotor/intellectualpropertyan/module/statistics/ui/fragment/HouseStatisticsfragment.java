package com.fennotor.intellectualpropertyan.module.statistics.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.model.HouseStatistic;
import com.fennotor.intellectualpropertyan.module.statistics.presenter.HouseStatisticsPresenter;
import com.fennotor.intellectualpropertyan.module.statistics.view.IHouseStatisticsView;
import com.fennotor.lib_common.base.BaseFragment;

import es.dmoral.toasty.Toasty;

/**
 * 统计-房屋统计：当前小区的房屋总数、已开户数量、无业主认领数量
 */
public class HouseStatisticsfragment extends BaseFragment implements IHouseStatisticsView {
    private HouseStatisticsPresenter mHouseStatisticsPresenter = new HouseStatisticsPresenter(this);
    private View containerView;
    private TextView totalCountTv;
    private TextView registeredCountTv;
    private TextView inUsedCountTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = inflater.inflate(R.layout.fragment_house_statistics, container, false);
        mHouseStatisticsPresenter.start();
        mHouseStatisticsPresenter.initData();
        return containerView;
    }

    @Override
    public void initView() {
        totalCountTv = containerView.findViewById(R.id.total_count_tv);
        registeredCountTv = containerView.findViewById(R.id.registered_count_tv);
        inUsedCountTv = containerView.findViewById(R.id.in_used_count_tv);
    }

    @Override
    public void setData(HouseStatistic houseStatistic) {
        totalCountTv.setText(String.valueOf(houseStatistic.getTotalCount()));
        registeredCountTv.setText(String.valueOf(houseStatistic.getRegisteredCount()));
        inUsedCountTv.setText(String.valueOf(houseStatistic.getInUsedCount()));
    }

    @Override
    public void setPresenter(HouseStatisticsPresenter presenter) {
        this.mHouseStatisticsPresenter = presenter;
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
        Toasty.error(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showWarning(String msg) {

    }
}
