/*
 * Menu screen that leads to house management or building management, with a back button. Every
 * click goes through BuildingManagementPresenter, and the view methods toManageHouse,
 * toManageBuilding and toBack carry out the navigation. The constructor creates the presenter so
 * onCreate can call start right after setting the layout. Clicks pass a fast-click check first,
 * and each destination opens with an animation anchored on the row that was tapped.
 */
package com.fennotor.intellectualpropertyan.module.building.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.building.Presenter.BuildingManagementPresenter;
import com.fennotor.intellectualpropertyan.module.building.view.IBuildingManagementView;
import com.fennotor.intellectualpropertyan.module.house.ui.HouseListActivity;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.util.AppUtils;

/**
 * 楼宇房屋管理
 */
public class BuildingManagementActivity extends AppBaseActivity implements IBuildingManagementView,
        View.OnClickListener {
    private TextView titleTv;
    private RelativeLayout houseManageRl, buildingManageRl;

    /**
     * Set only through setPresenter during construction; onClick and onCreate use it without a
     * null check.
     */
    private BuildingManagementPresenter buildingManagementPresenter;

    public BuildingManagementActivity() {
        // the presenter hands itself back through setPresenter
        new BuildingManagementPresenter(this);
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        ImageButton backIb = $(R.id.back_ib);
        houseManageRl = $(R.id.house_manage_rl);
        buildingManageRl = $(R.id.building_manage_rl);

        backIb.setOnClickListener(this);
        houseManageRl.setOnClickListener(this);
        buildingManageRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When AppUtils.isFastClick reports true, the click is dropped before it reaches the
        // presenter.
        if (AppUtils.isFastClick()) {
            return ;
        }
        // One listener serves all three views, so the view id chooses the action; any other id
        // falls to default and does nothing.
        switch (v.getId()) {
            case R.id.back_ib: {
                buildingManagementPresenter.toBack();
                break;
            }
            case R.id.house_manage_rl: {
                buildingManagementPresenter.toManageHouse();
                break;
            }
            case R.id.building_manage_rl: {
                buildingManagementPresenter.toManageBuilding();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_management);
        buildingManagementPresenter.start();
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Closing goes through AppManager's finishActivity rather than a direct finish call on this
     * activity.
     */
    @Override
    public void toBack() {
        AppManager.getInstance().finishActivity();
    }

    @Override
    public void showSuccess(String message) {

    }

    @Override
    public void showErr(String message) {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The tapped row is the anchor view for the transition animation.
     */
    @Override
    public void toManageHouse() {
        launchAnimation(new Intent(getApplicationContext(), HouseListActivity.class), houseManageRl);
    }

    @Override
    public void toManageBuilding() {
        launchAnimation(new Intent(getApplicationContext(), BuildingListActivity.class),
                buildingManageRl);
    }

    @Override
    public void setPresenter(BuildingManagementPresenter presenter) {
        this.buildingManagementPresenter = presenter;
    }
}
