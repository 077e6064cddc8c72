package com.fennotor.intellectualpropertyan.module.statistics.presenter;

import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.model.HouseStatistic;
import com.fennotor.intellectualpropertyan.ibiz.IHouseBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.fennotor.intellectualpropertyan.module.statistics.view.IHouseStatisticsView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

import java.util.List;

/**
 * 统计-房屋统计P层
 */
public class HouseStatisticsPresenter implements BaseTag {
    private IHouseStatisticsView mHouseStatisticsView;
    private IHouseBiz mHouseBiz;

    public HouseStatisticsPresenter(IHouseStatisticsView houseStatisticsView) {
        this.mHouseStatisticsView = houseStatisticsView;
        this.mHouseStatisticsView.setPresenter(this);
        mHouseBiz = new HouseBiz();
    }

    @Override
    public void start() {
        mHouseStatisticsView.initView();
    }

    /**
     * 获取当前小区的房屋统计
     */
    @Override
    public void initData() {
        HouseStatistic houseStatistic = new HouseStatistic();
        houseStatistic.setReferenceId(MyApplication.COMMUNITY_ID);
        houseStatistic.setReferenceType(1);
        mHouseBiz.findStatistic(houseStatistic, new ResultCallback<PageResult<HouseStatistic>>() {
            @Override
            public void onSuccess(PageResult<HouseStatistic> data) {
                List<HouseStatistic> statisticList = data.getRecords();
                if (statisticList.size() > 0) {
                    mHouseStatisticsView.setData(statisticList.get(0));
                }
            }

            @Override
            public void onError(int responseCode, String msg) {
                mHouseStatisticsView.showErr(msg);
            }
        });
    }

    @Override
    public void toBack() {

    }
}
