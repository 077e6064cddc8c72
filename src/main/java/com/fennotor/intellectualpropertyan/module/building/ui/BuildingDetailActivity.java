/*
 * Detail screen for one building: a header with its code, and a two-page pager holding a unit list
 * and a building info fragment. Both fragments get the building from the launching intent's
 * "building" extra. The activity is the passive view of BuildingDetailPresenter, which it drives
 * from onCreate and the header buttons; its toAddUnit and toUpdateBuilding callbacks open the
 * add-unit and edit-building screens. While alive it is registered on the default EventBus. There
 * it reloads the unit list on type-101 messages and pushes an edited Building into the intent, the
 * presenter and both fragments. The add button shows only while the unit list page is selected.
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
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.module.building.Presenter.BuildingDetailPresenter;
import com.fennotor.intellectualpropertyan.module.building.adapter.fragment.BuildingDetailAdapter;
import com.fennotor.intellectualpropertyan.module.building.ui.fragment.BuildingInfoFragment;
import com.fennotor.intellectualpropertyan.module.building.ui.fragment.UnitListFragment;
import com.fennotor.intellectualpropertyan.module.building.view.IBuildingDetailView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.DragFloatActionButton;
import com.fennotor.lib_common.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

public class BuildingDetailActivity extends AppBaseActivity implements IBuildingDetailView {

    /**
     * These start as the fresh instances made in the constructor and are swapped in onCreate for
     * restored ones when the fragment manager already holds them. The pager and both event
     * handlers all go through these fields.
     */
    private UnitListFragment unitListFragment;
    private BuildingInfoFragment buildingInfoFragment;
    private TextView titleTv, buildingCodeTv;
    private DragFloatActionButton addBtn;
    private ImageButton updateIb;

    /**
     * Set only in setPresenter; onCreate, the event handler and the header listeners all
     * dereference it.
     */
    private BuildingDetailPresenter mBuildingItemDetailPresenter;

    public BuildingDetailActivity() {
        // The presenter is not kept here; the field is set only when setPresenter is called.
        new BuildingDetailPresenter(this);
        unitListFragment = new UnitListFragment();
        buildingInfoFragment = new BuildingInfoFragment();
    }

    @Override
    public void setPresenter(BuildingDetailPresenter presenter) {
        this.mBuildingItemDetailPresenter = presenter;
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void toAddUnit(String buildingId) {
        //添加单元
        Intent intent = new Intent(getApplicationContext(), UnitAddOrUpdateActivity.class);
        // Only the building id string goes under the "building" key here, while toUpdateBuilding
        // puts the whole Building under the same key. Each target screen must read the type it is
        // sent.
        intent.putExtra("building", buildingId);
        launchAnimation(intent, addBtn);
    }


    @Override
    public void toUpdateBuilding(Building building) {
        //修改building
        Intent intent = new Intent(getApplicationContext(), BuildingAddOrUpdateActivity.class);
        intent.putExtra("building", building);
        // The update icon is the view launchAnimation starts the transition from.
        launchAnimation(intent, updateIb);
    }

    @Override
    public void setBuildingCode(String buildingCode) {
        buildingCodeTv.setText(buildingCode);
    }


    @Override
    public Intent getCurrentIntent() {
        return super.getIntent();
    }


    /**
     * 提示错误信息
     *
     * @param message 信息
     */
    @Override
    public void showErr(String message) {
        Toasty.error(AppGlobals.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String message) {
        Toasty.warning(AppGlobals.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String message) {
        Toasty.success(AppGlobals.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
        super.showProgressLoading(message);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_detail);
        // After a recreation the pager shows the restored fragments, so the fields point to those.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof UnitListFragment) unitListFragment = (UnitListFragment) f;
            if (f instanceof BuildingInfoFragment) buildingInfoFragment = (BuildingInfoFragment) f;
        }

        mBuildingItemDetailPresenter.start();
        mBuildingItemDetailPresenter.initData();


        // Registered last, after the presenter has started. The unregister in onDestroy is its
        // pair; without it the bus would keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        addBtn = $(R.id.add_btn);
        updateIb = $(R.id.update_ib);
        ImageButton backIb = $(R.id.back_ib);
        buildingCodeTv = $(R.id.building_code_tv);

        // Header buttons forward straight to the presenter. initPager comes after addBtn is looked
        // up because its page listener toggles that button.
        backIb.setOnClickListener(v -> mBuildingItemDetailPresenter.toBack());
        addBtn.setOnClickListener(v -> mBuildingItemDetailPresenter.toAddUnit());
        updateIb.setOnClickListener(v -> mBuildingItemDetailPresenter.toUpdateBuilding());
        initPager();
    }

    /**
     * 初始化pager
     */
    @SuppressLint("ResourceType")
    private void initPager() {
        NoScrollViewPager containerPager = $(R.id.container_pager);
        TabLayout tabLayout = $(R.id.toolbar_tab);
        // One Bundle is set on both fragments, so both see the same building. It is the
        // serializable extra from the intent, or null when the extra is absent.
        Bundle args = new Bundle();
        args.putSerializable("building", getCurrentIntent().getSerializableExtra("building"));
        unitListFragment.setArguments(args);
        buildingInfoFragment.setArguments(args);
        List<BaseFragment> fragmentList = new ArrayList<>();
        // Page order matters: index 0 is the unit list, the only page that shows the add button.
        fragmentList.add(0, unitListFragment);
        fragmentList.add(1, buildingInfoFragment);
        BuildingDetailAdapter pagerAdapter = new BuildingDetailAdapter(getSupportFragmentManager(), fragmentList);
        containerPager.setPagerEnabled(false);
        containerPager.setAdapter(pagerAdapter);
        // Adds one tab per entry of the building_arr string array, then links the tab layout to
        // the pager.
        String[] unitArray = AppGlobals.getStringArray2(R.array.building_arr);
        for (String anUnitArray : unitArray) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(anUnitArray);
            tabLayout.addTab(tab);
        }
        tabLayout.setupWithViewPager(containerPager);

        containerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the unit list, where the add-unit button belongs; every other page
                // hides the button with GONE.
                if (position == 0) {
                    addBtn.setVisibility(View.VISIBLE);
                } else {
                    addBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }

    /**
     * 接受单元更改消息
     *
     * @param uptData 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesEvent uptData) {
        // Only type 101 reloads the unit list, and any other type is ignored. Events arrive on the
        // main thread, so the fragment can update its views directly.
        if (uptData.getType() == 101) {
            unitListFragment.refreshList();
        }
    }

    /**
     * 接受building更改消息
     *
     * @param building 数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Building building) {
        // An edited Building is pushed to the presenter (a next edit starts from it) and to both
        // fragments so each keeps the latest data.
        getIntent().putExtra("building", building);
        mBuildingItemDetailPresenter.initData();
        // Both fragment calls go through the fields, which after a recreation point at the
        // restored instances the pager shows.
        buildingInfoFragment.updateInitialData(building);
        unitListFragment.updateInitialData(building);
    }
}
