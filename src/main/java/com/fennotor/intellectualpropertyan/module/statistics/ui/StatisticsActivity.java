/*
 * Hosts a two-page statistics screen: a NoScrollViewPager with paging turned off holds the house
 * and inhabitant fragments, and its tabs are titled from statistics_arr. onCreate binds the
 * widgets, wires the back button and title, then builds the pager.
 */
package com.fennotor.intellectualpropertyan.module.statistics.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.statistics.adapter.StatisticsAdapter;
import com.fennotor.intellectualpropertyan.module.statistics.ui.fragment.HouseStatisticsfragment;
import com.fennotor.intellectualpropertyan.module.statistics.ui.fragment.InhabitantStatisticsfragment;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计
 **/
public class StatisticsActivity extends AppBaseActivity  {
    private TabLayout mTabLayout;
    private NoScrollViewPager mContainer;

    /**
     * Builds the fragment list, adapter and tabs. mTabLayout and mContainer must already be bound.
     */
    @SuppressLint("ResourceType")
    private void initPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        String[] titles = AppGlobals.getStringArray2(R.array.statistics_arr);

        // Fragment order must match statistics_arr, because the adapter uses the same index for a
        // page and its title.
        fragments.add(0, new HouseStatisticsfragment());
        fragments.add(1, new InhabitantStatisticsfragment());

        StatisticsAdapter adapter = new StatisticsAdapter(getSupportFragmentManager(), fragments);

        mContainer.setPagerEnabled(false);
        mContainer.setAdapter(adapter);

        for (String title : titles) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(title);
            mTabLayout.addTab(tab);
        }
        // Links the tabs to the pager so that choosing a tab changes the page. Tab titles then
        // come from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        mTabLayout = (TabLayout) $(R.id.toolbar_tab);
        mContainer = (NoScrollViewPager) $(R.id.container_pager);
        TextView titleTv = (TextView) $(R.id.title_tv);
        ImageButton backImageButton = (ImageButton) $(R.id.back_ib);
        // A tap that isFastClick flags as a rapid repeat is ignored. Any other tap has AppManager
        // finish the current activity.
        backImageButton.setOnClickListener(v -> {
            if (AppUtils.isFastClick()) {
                return;
            }
            AppManager.getInstance().finishActivity(); //关闭当前窗口
        });
        titleTv.setText("数据统计");
        initPager();
    }


}
