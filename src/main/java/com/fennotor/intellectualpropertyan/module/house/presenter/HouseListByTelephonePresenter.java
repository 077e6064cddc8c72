/*
 * Lists the houses registered to one owner's phone number within the current community. The
 * constructor binds the view and creates the house business object. start builds the view and
 * attaches a new adapter. initData then sends the query and routes the result either into that
 * adapter or to the view's no-data state. start must run before initData, because the success
 * callback writes to the adapter that start creates.
 */
package com.fennotor.intellectualpropertyan.module.house.presenter;

import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.ibiz.IHouseBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.fennotor.intellectualpropertyan.module.house.adapter.recyclerview.HouseByTelephoneAdapter;
import com.fennotor.intellectualpropertyan.module.house.view.IHouseListBytelephoneView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;

import java.util.List;

/**
 * 业主信息管理——业主管理-根据手机号查询房屋P层
 *
 */
public class HouseListByTelephonePresenter implements BaseTag{

    private IHouseBiz mHouseBiz;//房屋业务类
    private IHouseListBytelephoneView mHouseListBytelephoneView;//业主管理-根据手机号查询房屋V层

    /**
     * Created in start, not in the constructor, so it is null until start has run.
     */
    private HouseByTelephoneAdapter mHaveHouseAdapter;//业主管理-根据手机号查询房屋适配器


    /**
     * 构造方法
     *
     * @param houseListBytelephoneView 业主管理-根据手机号查询房屋V层
     */
    public HouseListByTelephonePresenter(IHouseListBytelephoneView houseListBytelephoneView) {
        //赋值V层
        mHouseListBytelephoneView = houseListBytelephoneView;
        //设置P层
        mHouseListBytelephoneView.setPresenter(this);
        //初始化房屋业务类
        mHouseBiz = new HouseBiz();
    }

    /**
     * 初始化视图后，执行的方法，用于初始化数据
     */
    @Override
    public void start() {
        //初始化视图
        mHouseListBytelephoneView.initView();
        //初始化适配器
        mHaveHouseAdapter = new HouseByTelephoneAdapter();
        //设置适配器
        mHouseListBytelephoneView.setAdapter(mHaveHouseAdapter);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        //初始化房屋
        House house = new House();
        //获取业主信息
        house.setTel(mHouseListBytelephoneView.getPropertyOwner().getTelephone());//获取业主手机号
        // The query is limited both by the owner's telephone and by the community ID held in
        // MyApplication.
        house.setCommunityId(MyApplication.COMMUNITY_ID);//获取该物管下的所有房屋信息
        //查询数据
        mHouseBiz.queryForAllByPhone(house, new ResultCallback<List<House>>() {
            @Override
            public void onError(int code, String errMsg) {
                //展示无数据
                mHouseListBytelephoneView.showNoData(errMsg);
            }

            @Override
            public void onSuccess(List<House> Houses) {
                // An empty list calls showNoData with no message, while a failed request passes
                // the server's error text. In both cases the adapter keeps whatever rows it
                // already held.
                if (Houses.size() > 0) {
                    //刷新适配器
                    mHaveHouseAdapter.refreshData(Houses);
                    //隐藏无数据
                    mHouseListBytelephoneView.hideNoData();
                } else {
                    //展示无数据
                    mHouseListBytelephoneView.showNoData();
                }
            }
        });
    }

    /**
     * 返回
     */
    @Override
    public void toBack() {

    }
}
