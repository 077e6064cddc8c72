/*
 * Shows one house, received as the serializable "house" intent extra, across four fragments in a
 * tabbed pager that cannot be swiped. mHouse holds the current House, which is handed to each
 * fragment as arguments, and the floating add button shows only on the first page. Back, edit and
 * add taps go to HouseDetailPresenter, which returns intents that this class points at the target
 * activity. While registered on EventBus between onCreate and onDestroy, it pushes a changed
 * House, or a refresh on message type 103, to the fragments.
 */
package com.fennotor.intellectualpropertyan.module.house.ui;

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
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.module.carport.ui.CarportListByHouseIdFragment;
import com.fennotor.intellectualpropertyan.module.carport.ui.CarsListByHouseIdFragment;
import com.fennotor.intellectualpropertyan.module.house.adapter.fragment.HouseDetialAdapter;
import com.fennotor.intellectualpropertyan.module.house.presenter.HouseDetailPresenter;
import com.fennotor.intellectualpropertyan.module.house.ui.fragment.HouseInfoFragment;
import com.fennotor.intellectualpropertyan.module.house.view.IHouseDetailView;
import com.fennotor.intellectualpropertyan.module.inhabitant.ui.InhabitantAddOrUpdateActivity;
import com.fennotor.intellectualpropertyan.module.inhabitant.ui.fragment.InhabitantListByHouseIdFragment;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.DragFloatActionButton;
import com.fennotor.lib_common.widget.NoScrollViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋详情页面
 */
public class HouseDetailActivity extends AppBaseActivity implements IHouseDetailView {
    /**
     * Assigned only through setPresenter; onCreate and the three click handlers dereference it.
     */
    private HouseDetailPresenter mHousedDetailPresenter;
    /**
     * Created with the activity, but onCreate may swap these four for instances the fragment
     * manager restored.
     */
    private InhabitantListByHouseIdFragment inhabitantListByHouseIdFragment = new InhabitantListByHouseIdFragment();
    private CarportListByHouseIdFragment carportListByHouseIdFragment = new CarportListByHouseIdFragment();
    private CarsListByHouseIdFragment carsListByHouseIdFragment = new CarsListByHouseIdFragment();
    private HouseInfoFragment houseInfoFragment = new HouseInfoFragment();
    /**
     * Taken from the intent in onCreate and replaced only by onEvent when an unequal House
     * arrives.
     */
    private House mHouse;
    private TextView titleTv;
    private DragFloatActionButton addBtn;
    private ImageButton updateIb;
    private TextView codeTv;

    /**
     * Runs before any lifecycle callback, so the presenter exists before onCreate; it is kept only
     * if it calls setPresenter.
     */
    public HouseDetailActivity() {
        // the presenter hands itself back through setPresenter
        new HouseDetailPresenter(this);
    }

    @SuppressLint("ResourceType")
    private void initPager() {
        NoScrollViewPager mViewPager = $(R.id.container_pager);
        TabLayout mTabLayout = $(R.id.toolbar_tab);
        Bundle bundle = new Bundle();
        // One Bundle object is shared by all four fragments, so they all start from the same House
        // reference.
        bundle.putSerializable("house", getHouse());
        inhabitantListByHouseIdFragment.setArguments(bundle);
        carportListByHouseIdFragment.setArguments(bundle);
        carsListByHouseIdFragment.setArguments(bundle);
        houseInfoFragment.setArguments(bundle);
        // List order is page order: index 0 must stay the inhabitant list, because onPageSelected
        // shows the add button only at position 0.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(0, inhabitantListByHouseIdFragment);
        fragments.add(1, carportListByHouseIdFragment);
        fragments.add(2, carsListByHouseIdFragment);
        fragments.add(3, houseInfoFragment);
        HouseDetialAdapter mHousedDetialAdapter = new HouseDetialAdapter(getSupportFragmentManager(), fragments);
        //是否支持滑动
        mViewPager.setPagerEnabled(false);
        mViewPager.setAdapter(mHousedDetialAdapter);
        String[] mTitleArray = AppGlobals.getStringArray2(R.array.house_arr);
        //循环注入标签
        for (String mTitle : mTitleArray) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(mTitle);
            mTabLayout.addTab(tab);
        }
        //使用 TabLayout 和 ViewPager 相关联
        mTabLayout.setupWithViewPager(mViewPager);
        // Added after setAdapter, so it is not called for the first page shown; the add button's
        // starting visibility comes from the layout.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    addBtn.setVisibility(View.VISIBLE);
                } else {
                    addBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public House getHouse() {
        return mHouse;
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }


    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        addBtn = $(R.id.add_btn);
        updateIb = $(R.id.update_ib);
        ImageButton backIb = $(R.id.back_ib);
        codeTv = $(R.id.code_tv);
        // These taps only forward to the presenter, which decides what intent comes back through
        // toUpdate or toAddInhabitant.
        backIb.setOnClickListener(v -> mHousedDetailPresenter.toBack());
        updateIb.setOnClickListener(v -> mHousedDetailPresenter.toUpdate());
        addBtn.setOnClickListener(v -> mHousedDetailPresenter.toAddInhabitant());
        // Called last, so addBtn is already found before the page listener can fire.
        initPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        // Read before start and initData, so getHouse already returns the house when anything they
        // trigger asks for it.
        mHouse=(House)getIntent().getSerializableExtra("house");
        // After a recreation the pager shows the restored fragments, so the fields point to those.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof InhabitantListByHouseIdFragment) inhabitantListByHouseIdFragment = (InhabitantListByHouseIdFragment) f;
            if (f instanceof CarportListByHouseIdFragment) carportListByHouseIdFragment = (CarportListByHouseIdFragment) f;
            if (f instanceof CarsListByHouseIdFragment) carsListByHouseIdFragment = (CarsListByHouseIdFragment) f;
            if (f instanceof HouseInfoFragment) houseInfoFragment = (HouseInfoFragment) f;
        }
        mHousedDetailPresenter.start();
        mHousedDetailPresenter.initData();
        // Registered last, so a House or MessagesEvent posted while the earlier calls run is not
        // delivered here; the unregister in onDestroy pairs with it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void setCode(String code) {
        codeTv.setText(code);
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showLoading(String msg) {
        super.showProgressLoading(msg);
    }

    @Override
    public void showErr(String msg) {
        es.dmoral.toasty.Toasty.error(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        es.dmoral.toasty.Toasty.success(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        es.dmoral.toasty.Toasty.warning(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toAddInhabitant(Intent intent) {
        intent.setClass(getApplicationContext(), InhabitantAddOrUpdateActivity.class);
        // The presenter fills the intent's extras; this method only sets the target class and
        // passes the tapped view to launchAnimation.
        launchAnimation(intent, addBtn);
    }

    @Override
    public void toUpdate(Intent intent) {
        intent.setClass(getApplicationContext(), HouseAddOrUpdateActivity.class);
        launchAnimation(intent, updateIb);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(House house) {
        // House.equals decides: a house equal to the current one changes nothing, and an unequal
        // one goes to all four fragments, not only the visible page.
        if (!mHouse.equals(house)) {
            mHouse = house;
            inhabitantListByHouseIdFragment.updateInitialData(house);
            houseInfoFragment.updateInitialData(house);
            carportListByHouseIdFragment.updateInitialData(house);
            carsListByHouseIdFragment.updateInitialData(house);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesEvent messagesEvent) {
        // Only the inhabitant list is refreshed, with the current mHouse; other message types are
        // ignored.
        if (messagesEvent.getType() == 103) {
            inhabitantListByHouseIdFragment.updateInitialData(mHouse);
        }
    }

    @Override
    public void setPresenter(HouseDetailPresenter presenter) {
        mHousedDetailPresenter = presenter;
    }
}
