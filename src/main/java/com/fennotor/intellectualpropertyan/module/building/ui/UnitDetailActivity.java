/*
 * Detail screen for one building unit with two tabs: the unit's houses in HouseListFragment at
 * position 0 and its information in UnitInfoFragment at position 1. The unit arrives as the
 * serializable "buildingUnit" intent extra, is stored in mUnit, and is given to both fragments
 * under the same key in their arguments. The add and edit buttons go through UnitDetailPresenter,
 * which leads to toAddHouse and toUpdate, and the add button is shown when page 0 is selected and
 * hidden on the other page. From the event bus, an edited BuildingUnit replaces mUnit and is
 * pushed into both fragments, and a MessagesEvent of type 102 refreshes the house list.
 */
package com.fennotor.intellectualpropertyan.module.building.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.module.building.Presenter.UnitDetailPresenter;
import com.fennotor.intellectualpropertyan.module.building.adapter.fragment.UnitDetailAdapter;
import com.fennotor.intellectualpropertyan.module.building.ui.fragment.UnitInfoFragment;
import com.fennotor.intellectualpropertyan.module.building.view.IUnitDetailView;
import com.fennotor.intellectualpropertyan.module.house.ui.HouseAddOrUpdateActivity;
import com.fennotor.intellectualpropertyan.module.house.ui.fragment.HouseListFragment;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.DragFloatActionButton;
import com.fennotor.lib_common.widget.NoScrollViewPager;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 单元详情（单元信息、单元下房屋）
 */
public class UnitDetailActivity extends AppBaseActivity implements IUnitDetailView {
    private TextView titleTv, codeTv;
    private ImageButton updateIb;
    private DragFloatActionButton addBtn;
    //单元信息
    private BuildingUnit mUnit;
    //单元下的房屋
    private HouseListFragment houseListByUnitIdFragment;
    //单元详情
    private UnitInfoFragment unitInfoFragment;

    private UnitDetailPresenter mUnitDetailPresenter;

    /**
     * The fragments are created here, before onCreate, which may swap them for instances the
     * fragment manager restored.
     */
    public UnitDetailActivity() {
        unitInfoFragment = new UnitInfoFragment();
        houseListByUnitIdFragment = new HouseListFragment();
        // the presenter hands itself back through setPresenter
        new UnitDetailPresenter(this);
    }

    /**
     * 初始化fragment
     */
    @SuppressLint("ResourceType")
    private void initPager() {
        // One Bundle is shared by both fragments and carries the unit from getUnit, so mUnit must
        // already be set when this runs.
        Bundle bundle = new Bundle();
        bundle.putSerializable("buildingUnit", getUnit());
        houseListByUnitIdFragment.setArguments(bundle);
        unitInfoFragment.setArguments(bundle);

        NoScrollViewPager pager;
        TabLayout tabLayout;
        pager = $(R.id.container_pager);
        tabLayout = $(R.id.toolbar_tab);
        // List order fixes page positions: index 0 has to stay the house list, because the page
        // listener uses position 0 to decide when to show the add button.
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(0, houseListByUnitIdFragment);
        fragmentList.add(1, unitInfoFragment);
        UnitDetailAdapter adapter =
                new UnitDetailAdapter(getSupportFragmentManager(), fragmentList);
        // With swiping turned off, pages change only when a tab is tapped.
        pager.setPagerEnabled(false);//禁用viewpager滑动切换
        pager.setAdapter(adapter);
        // Tab titles come from a string array resource, one tab for each entry.
        String[] titles = AppGlobals.getStringArray2(R.array.unit_arr);
        for (String title : titles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            tabLayout.addTab(tab);
        }
        tabLayout.setupWithViewPager(pager);
        //仅在房屋列表页显示添加按钮
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the house list, the only page where a house can be added.
                if (position == 0) {
                    addBtn.setVisibility(View.VISIBLE);
                } else {
                    addBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        addBtn = $(R.id.add_btn);
        updateIb = $(R.id.update_ib);
        ImageButton backIb = $(R.id.back_ib);
        codeTv = $(R.id.code_tv);
        backIb.setOnClickListener(v -> {
            mUnitDetailPresenter.toBack();
        });
        updateIb.setOnClickListener(v -> {
            mUnitDetailPresenter.toUpdate();
        });
        addBtn.setOnClickListener(v -> {
            mUnitDetailPresenter.toAddhouse();
        });
        // initPager runs last, after addBtn is bound, because its page listener changes addBtn's
        // visibility.
        initPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_detail);
        // mUnit is read before the presenter starts, so getUnit already returns it during start
        // and initData; if the extra is missing, mUnit is null.
        mUnit = (BuildingUnit) getIntent().getSerializableExtra("buildingUnit");
        // After a recreation the pager shows the restored fragments, so the fields point to those.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseListFragment) houseListByUnitIdFragment = (HouseListFragment) f;
            if (f instanceof UnitInfoFragment) unitInfoFragment = (UnitInfoFragment) f;
        }
        mUnitDetailPresenter.start();
        mUnitDetailPresenter.initData();
        // Registration ends here and onDestroy unregisters, so the bus stops holding and calling
        // this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收修改数据的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuildingUnit unit) {
        // mUnit is replaced first so that initData and anything calling getUnit see the edited
        // unit; then both fragments get it directly.
        mUnit = unit;
        mUnitDetailPresenter.initData();
        unitInfoFragment.updateInitialData(unit);
        houseListByUnitIdFragment.updateInitialData(unit);
    }

    /**
     * 接收刷新信息的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesEvent messagesEvent) {
        // Only type 102 does anything, refreshing the house list tab; other types are ignored.
        switch(messagesEvent.getType()) {
            case 102:
                houseListByUnitIdFragment.refreshList();
        }
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setUnitCode(String code) {
        codeTv.setText(code);
    }

    @Override
    public void showSuccess(String message) {
        Toasty.success(AppGlobals.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErr(String message) {
        Toasty.error(AppGlobals.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String message) {
        Toasty.warning(AppGlobals.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
        super.showProgressLoading(message);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    /**
     * Returns null when the activity was started without the "buildingUnit" extra.
     */
    @Override
    public BuildingUnit getUnit() {
        return mUnit;
    }

    /**
     * The presenter builds the intent and its extras; here only the target class is set, and the
     * add button anchors the animation.
     */
    @Override
    public void toAddHouse(Intent intent) {
        intent.setClass(getApplicationContext(), HouseAddOrUpdateActivity.class);
        launchAnimation(intent, addBtn);
    }

    /**
     * Opens the same add-or-update form used for creating a unit, with the edit button as the
     * animation anchor.
     */
    @Override
    public void toUpdate(Intent intent) {
        intent.setClass(getApplicationContext(), UnitAddOrUpdateActivity.class);
        launchAnimation(intent, updateIb);
    }

    @Override
    public void setPresenter(UnitDetailPresenter presenter) {
        this.mUnitDetailPresenter = presenter;
    }

}
