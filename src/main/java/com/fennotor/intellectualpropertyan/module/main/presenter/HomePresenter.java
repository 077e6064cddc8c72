/*
 * Drives the home screen: the function icon grid, the banner images and the latest notice titles.
 * start must run before initData, because it builds the icon adapter that initIcons fills and
 * installs the click handler. initData then reads the stored community name and chooses between
 * the server's permission list and the full default icon set. It also requests banners and notices
 * for MyApplication.COMMUNITY_ID. An icon tap passes a fast-click guard, the login and community
 * check, and the permission flag in that order; only then does the permission key pick the
 * activity to open.
 */
package com.fennotor.intellectualpropertyan.module.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Advertisement;
import com.fennotor.intellectualpropertyan.bean.Function;
import com.fennotor.intellectualpropertyan.bean.Notice;
import com.fennotor.intellectualpropertyan.bean.model.IconSort;
import com.fennotor.intellectualpropertyan.ibiz.IAdvertisementBiz;
import com.fennotor.intellectualpropertyan.ibiz.IFunctionBiz;
import com.fennotor.intellectualpropertyan.ibiz.INoticeBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.AdvertisementBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.FunctionBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.NoticeBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.building.ui.BuildingManagementActivity;
import com.fennotor.intellectualpropertyan.module.complaint.ui.ComplaintMainActivity;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationMainActivity;
import com.fennotor.intellectualpropertyan.module.freeRelease.ui.FreeReleaseQueryActivity;
import com.fennotor.intellectualpropertyan.module.inhabitant.ui.InhabitantListActivity;
import com.fennotor.intellectualpropertyan.module.main.adapter.recyclerview.GridIconAdapter;
import com.fennotor.intellectualpropertyan.module.main.view.IHomeView;
import com.fennotor.intellectualpropertyan.module.parking.ui.ParkingManageActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsMainActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedParkingActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedParkingManageActivity;
import com.fennotor.intellectualpropertyan.module.statistics.ui.StatisticsActivity;
import com.fennotor.intellectualpropertyan.utils.IconComparator;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public class HomePresenter implements BaseTag {

    private IAdvertisementBiz mAdvertisementBiz;
    private INoticeBiz mNoticeBiz;
    private IHomeView mHomeView;
    private IFunctionBiz mFunctionBiz;
    private GridIconAdapter mIconAdapter;
    /**
     * Holds banner entries of mixed types: image URL strings from the server, or the default
     * drawable id when there are none. The same list is cleared and refilled on each update and
     * passed to setImages.
     */
    private List<Object> mImageItems;
    /**
     * The "userInfo" preferences provide communityName.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Sets up the business objects and opens the userInfo preferences. The icon adapter is created
     * later, in start, so initData must not run before start.
     */
    public HomePresenter(IHomeView homeView) {
        mHomeView = homeView;
        //将当前P注入到V中
        mHomeView.setPresenter(this);
        mAdvertisementBiz = new AdvertisementBiz();
        mNoticeBiz = new NoticeBiz();
        mFunctionBiz = new FunctionBiz();
        mImageItems = new ArrayList<>();
        mSharedPreferences = AppGlobals.getContext().getSharedPreferences("userInfo", Context
                .MODE_PRIVATE);
    }


    /**
     * 获取权限菜单
     */
    private void getPression() {
        // Asks for the functions this role has in the current community, sending a fixed
        // application id plus MyApplication.COMMUNITY_ID and ROLE_ID.
        Function function = new Function();
        //物业端应用id
        function.setApplicationId("1001345463762350082");
        function.setOrganizationId(MyApplication.COMMUNITY_ID);
        function.setRoleId(MyApplication.ROLE_ID);
        mFunctionBiz.findAll(function, new ResultCallback<List<Function>>() {
            @Override
            public void onSuccess(List<Function> list) {
                // An empty function list falls back to the full default icon set. A failed request
                // also falls back to it, after showing the error.
                if (list.size() > 0) {
                    //根据拥有的权限加载图标
                    initIcons(list);
                } else {
                    initIcons(null);
                }
            }

            @Override
            public void onError(int i, String s) {
                mHomeView.showErr(s);
                //加载全部
                initIcons(null);
            }
        });
    }


    /**
     * 根据权限菜单初始化图标
     */
    private void initIcons(List<Function> functions) {
        // Builds the icon list either from the fixed defaults (functions null) or from the
        // server's functions. It then sorts the list with IconComparator and pushes it to
        // mIconAdapter, which must already exist from start.
        List<IconSort> mData = new ArrayList<>();
        // Default icons get a name, an image and a permission key, but no sort number and no
        // havePermission flag set here. Their keys are the same strings onClickItem switches on.
        if (functions == null) { //默认

            IconSort iconSort0 = new IconSort();
            iconSort0.setName(AppGlobals.getString2(R.string.building_management));
            iconSort0.setSrc(R.drawable.main_building_selector);
            iconSort0.setPermission("building");

            IconSort iconSort1 = new IconSort();
            iconSort1.setName(AppGlobals.getString2(R.string.inhabitant_management));
            iconSort1.setSrc(R.drawable.main_inhabitant_selector);
            iconSort1.setPermission("inhabitant");

            IconSort iconSort2 = new IconSort();
            iconSort2.setName(AppGlobals.getString2(R.string.repair_management));
            iconSort2.setSrc(R.drawable.main_repair_selector);
            iconSort2.setPermission("repair");

            IconSort iconSort3 = new IconSort();
            iconSort3.setName(AppGlobals.getString2(R.string.complaint_management));
            iconSort3.setSrc(R.drawable.main_complaint_selector);
            iconSort3.setPermission("complaint");

            IconSort iconSort4 = new IconSort();
            iconSort4.setName(AppGlobals.getString2(R.string.decoration_management));
            iconSort4.setSrc(R.drawable.main_decoration_selector);
            iconSort4.setPermission("decoration");

            IconSort iconSort5 = new IconSort();
            iconSort5.setName(AppGlobals.getString2(R.string.statistic_management));
            iconSort5.setSrc(R.drawable.main_statistic_selector);
            iconSort5.setPermission("statistic");

            IconSort iconSort6 = new IconSort();
            iconSort6.setName(AppGlobals.getString2(R.string.shared_parking));
            iconSort6.setSrc(R.drawable.main_shared_parking_selector);
            iconSort6.setPermission("sharedParking");

            IconSort iconSort7 = new IconSort();
            iconSort7.setName(AppGlobals.getString2(R.string.shared_parking_management));
            iconSort7.setSrc(R.drawable.main_shared_manage_selector);
            iconSort7.setPermission("sharedParkingManage");

            IconSort iconSort8 = new IconSort();
            iconSort8.setName(AppGlobals.getString2(R.string.parking_management));
            iconSort8.setSrc(R.drawable.main_parking_selector);
            iconSort8.setPermission("parkingManage");

            IconSort iconSort9 = new IconSort();
            iconSort9.setName(AppGlobals.getString2(R.string.free_release_management));
            iconSort9.setSrc(R.drawable.main_free_release_selector);
            iconSort9.setPermission("freeRelease");


            // All ten defaults are added unfiltered; the order here is then passed through the
            // sort below.
            mData.add(iconSort0);
            mData.add(iconSort1);
            mData.add(iconSort2);
            mData.add(iconSort3);
            mData.add(iconSort4);
            mData.add(iconSort5);
            mData.add(iconSort6);
            mData.add(iconSort7);
            mData.add(iconSort8);
            mData.add(iconSort9);
        } else {
            // Each server function becomes at most one icon, keeping the server's name and sort
            // number.
            for (Function temp : functions) {
                // Functions flagged as hidden, or with no permission key, get no icon.
                if (!temp.isShow() || temp.getPermission() == null) {
                    continue;
                }

                IconSort iconSort = new IconSort();
                iconSort.setName(temp.getName());
                iconSort.setSort(temp.getSortNo());
                // Every server-built icon is marked as permitted, so the no-permission dialog in
                // onClickItem never shows for them.
                iconSort.setHavePermission(true);
                iconSort.setPermission(temp.getPermission());
                // These keys must match the ones in onClickItem, or the icon cannot open anything.
                // An unknown key still adds an icon, just with no image source set.
                switch (temp.getPermission()) {
                    case "building":
                        iconSort.setSrc(R.drawable.main_building_selector);
                        break;
                    case "inhabitant":
                        iconSort.setSrc(R.drawable.main_inhabitant_selector);
                        break;
                    case "repair":
                        iconSort.setSrc(R.drawable.main_repair_selector);
                        break;
                    case "complaint":
                        iconSort.setSrc(R.drawable.main_complaint_selector);
                        break;
                    case "decoration":
                        iconSort.setSrc(R.drawable.main_decoration_selector);
                        break;
                    case "statistic":
                        iconSort.setSrc(R.drawable.main_statistic_selector);
                        break;
                    case "sharedParking":
                        iconSort.setSrc(R.drawable.main_shared_parking_selector);
                        break;
                    case "sharedParkingManage":
                        iconSort.setSrc(R.drawable.main_shared_manage_selector);
                        break;
                    case "parkingManage":
                        iconSort.setSrc(R.drawable.main_parking_selector);
                        break;
                    case "freeRelease":
                        iconSort.setSrc(R.drawable.main_free_release_selector);
                        break;
                }

                mData.add(iconSort);
            }
        }


        //排序
        Collections.sort(mData, new IconComparator());
        //刷新图标列表
        mIconAdapter.refreshData(mData);

    }


    /**
     * 判断是否登录，小区是否选择
     *
     * @return true 不能正常操作首页 false 可以正常操作首页
     */
    private boolean isCommunityChoose() {
        //尚未登录，
        if (StringUtils.isBlank(MyApplication.TOKEN)) {
            // Not logged in: Confirm goes to login, Cancel only dismisses, and either way the
            // caller stops handling the tap.
            mHomeView.showAlertDialog(AppGlobals.getString2(R.string.no_login_prompt), new
                    DialogButton(AppGlobals.getString2(R.string.CONFIRM), (dialog, which) -> {
                        dialog.dismiss();
                        //跳转登录
                        mHomeView.toLogin();

                    }), new DialogButton(AppGlobals.getString2(R.string.CANCEL), (dialog, which) ->
                    dialog.dismiss()));
            return true;
        } else if (StringUtils.isBlank(MyApplication.ROLE_ID) || StringUtils.isBlank(MyApplication
                .COMMUNITY_ID)) {
            // Logged in but with no role or community chosen: Confirm opens community selection.
            // The token is checked first, so when both are missing the login prompt is the one
            // shown.
            mHomeView.showAlertDialog(AppGlobals.getString2(R.string.no_choose_role_title), new
                    DialogButton(AppGlobals.getString2(R.string.CONFIRM), (dialog, which) -> {
                        dialog.dismiss();
                        //跳转小区选择
                        mHomeView.toCommunityChoose();

                    }), new DialogButton(AppGlobals.getString2(R.string.CANCEL), (dialog, which) ->
                    dialog.dismiss()));
            return true;
        }

        // The token, role id and community id are all non-blank, so the tap may go on to the
        // permission check.
        return false;
    }


    /**
     * 获取最新3条公告信息
     */
    private void setNoticeInfo() {

        // The same community as the function list. The request asks for page 1 with 3 items, in
        // descending order.
        String villageId = MyApplication.COMMUNITY_ID;
        Notice notice = new Notice();
        notice.setAsc(false);
        // The fixed category id is sent with the owner id, so only that category's notices for
        // this community are asked for.
        notice.setCategoryId("979396099560218625");
        notice.setPageNum(1);
        notice.setPageSize(3);
        notice.setOwnerId(villageId);

        mNoticeBiz.findAll(notice, new ResultCallback<PageResult<Notice>>() {
            @Override
            public void onSuccess(PageResult<Notice> response) {
                // Only titles go to the view. With no records, a single placeholder string is
                // shown instead, so a successful response never gives the view an empty list.
                List<Notice> records = response.getRecords();
                List<String> notices = new ArrayList<>();
                if (records.size() > 0) {

                    for (Notice res : records) {
                        notices.add(res.getTitle());
                    }
                } else {
                    notices.add(AppGlobals.getString2(R.string.no_notices));
                }

                mHomeView.setNoticeInfo(notices);
            }

            // A failed notice request shows no error and leaves the notice area as it was.
            @Override
            public void onError(int i, String s) {
            }
        });
    }


    /**
     * 更新广告
     */
    private void updateAdvertisement() {
        // Banners are requested for a fixed advertising place id and the current community.
        String villageId = MyApplication.COMMUNITY_ID;
        Advertisement advertisement = new Advertisement();
        advertisement.setAdvertisingPlaceId("974462342681092098");
        advertisement.setOwnerId(villageId);
        mAdvertisementBiz.findAll(advertisement, new ResultCallback<List<Advertisement>>() {

            @Override
            public void onSuccess(List<Advertisement> response) {

                // Cleared before refilling, so earlier banners, including the placeholder added in
                // start, do not remain.
                mImageItems.clear();
                if (response.size() > 0) {

                    for (Advertisement res : response) {
                        mImageItems.add(res.getImgUrl());
                    }
                } else {
                    // An empty result shows the default banner, passed as a drawable resource id
                    // rather than as a URL.
                    mImageItems.add(R.drawable.banner_def);
                }

                mHomeView.setImages(mImageItems);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the error is shown, and the banner still falls back to the default
                // drawable.
                mHomeView.showErr(msg);

                /*获取广告失败用默认的图片*/
                mImageItems.clear();
                mImageItems.add(R.drawable.banner_def);
                mHomeView.setImages(mImageItems);
            }
        });
    }


    /**
     * Starts the three loads in this order. The community-name step also chooses the icon set, and
     * the banner and notice requests are sent without waiting for it.
     */
    @Override
    public void initData() {
        //小区名称
        setCommunityName();

        //广告
        updateAdvertisement();

        //公告
        setNoticeInfo();
    }


    /**
     * 获取小区名称
     */
    public void setCommunityName() {
        // The default park name doubles as the "nothing stored" value: when no name is saved, this
        // lookup returns that string.
        String communityName = mSharedPreferences.getString("communityName", AppGlobals
                .getString2(R.string.park_name_def));


        // A stored name that differs from the default means a community was chosen, so the
        // permissions are fetched. For example, with nothing stored the lookup returns the default
        // string, equals is true, and initIcons(null) loads all icons.
        if (!AppGlobals.getString2(R.string.park_name_def).equals(communityName)) {
            /*有小区信息*/
            getPression();
        } else {
            /*没有小区信息，加载全部图标*/
            initIcons(null);
        }

        // The view shows whatever name was read, including the default text.
        mHomeView.setCommunityName(communityName);
    }


    /**
     * Creates the icon adapter and its tap handler and installs the adapter. It shows the default
     * banner until updateAdvertisement replaces it. Must be called before initData.
     */
    public void start() {
        mHomeView.initView();
        mIconAdapter = new GridIconAdapter();
        mIconAdapter.setmOnItemListener(new OnSwipeListener<IconSort>() {
            @Override
            public void onDel(IconSort data, int pos) {

            }

            @Override
            public void onClickItem(IconSort iconSort, int pos) {

                //防连续点击
                if (AppUtils.isFastClick()) {
                    return;
                }

                //判断是否登录，小区是否选择
                if (isCommunityChoose()) return;

                // This check comes after the login and community check, so a user who is not
                // logged in sees the login prompt rather than the permission prompt.
                if (!iconSort.isHavePermission()) {  //没有权限
                    mHomeView.showAlertDialog(AppGlobals.getString2(R.string.no_permission), new
                            DialogButton(AppGlobals.getString2(R.string.CONFIRM), (dialog, which) ->
                            dialog.dismiss()), new DialogButton(AppGlobals.getString2(R.string.CANCEL),
                            (dialog, which) -> dialog.dismiss()));
                    return;
                }

                // A key not listed here opens nothing and shows nothing. The keys match the ones
                // initIcons maps to images.
                switch (iconSort.getPermission()) {
                    case "building":      //楼号管理
                        mHomeView.toJump(BuildingManagementActivity.class);
                        break;
                    case "freeRelease": //自由放行管理
                        mHomeView.toJump(FreeReleaseQueryActivity.class);
                        break;
                    case "inhabitant":    //住户管理
                        mHomeView.toJump(InhabitantListActivity.class);
                        break;
                    case "repair":        //报修管理
                        mHomeView.toJump(RepairsMainActivity.class);
                        break;
                    case "complaint":     //投诉管理
                        mHomeView.toJump(ComplaintMainActivity.class);
                        break;
                    case "decoration":    //装修管理
                        mHomeView.toJump(DecorationMainActivity.class);
                        break;
                    case "statistic":     //统计管理
                        mHomeView.toJump(StatisticsActivity.class);
                        break;
                    case "sharedParking":    //共享车位管理
                        mHomeView.toJump(SharedParkingActivity.class);
                        break;
                    case "parkingManage":    //停车场管理
                        mHomeView.toJump(ParkingManageActivity.class);
                        break;
                    case "sharedParkingManage":  //共享车位住户管理
                        mHomeView.toJump(SharedParkingManageActivity.class);
                        break;

                }
            }

        });
        // The adapter is installed empty; its icons arrive when initData's community-name step
        // calls initIcons.
        mHomeView.setGridViewAdapter(mIconAdapter);

        //初始化轮播图
        mImageItems.clear();
        // A placeholder banner is shown until updateAdvertisement clears this list and fills it.
        mImageItems.add(R.drawable.banner_def);
        mHomeView.setImages(mImageItems);

    }


    /**
     * Uses the same fast-click guard as the icon taps, then has the view open community selection.
     */
    public void toCommunityChoose() {
        //防连续点击
        if (AppUtils.isFastClick()) {
            return;
        }

        //跳转到小区选择页面
        mHomeView.toCommunityChoose();
    }

    public void toBack() {

    }


}
