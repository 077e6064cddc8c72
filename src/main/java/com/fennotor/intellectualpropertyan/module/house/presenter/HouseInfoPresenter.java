/*
 * Fills the read-only house detail screen. initData takes the House back from the view, turns each
 * field into a display string and passes it to the matching view setter. Every field falls back to
 * the shared unknown text when its value is missing, and numeric fields get a unit string
 * appended. The view must be able to return its house by the time initData runs. start only asks
 * the view to build itself, and toBack does nothing.
 */
package com.fennotor.intellectualpropertyan.module.house.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.module.house.view.IHouseInfoView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 房屋管理-房屋信息P层
 *
 */
public class HouseInfoPresenter implements BaseTag {

    private IHouseInfoView mHouseInfoView;//房屋管理-房屋信息v层

    /**
     * 构造方法
     *
     * @param houseInfoView 房屋管理-房屋信息v层
     */
    public HouseInfoPresenter(IHouseInfoView houseInfoView) {
        //赋值v层
        mHouseInfoView = houseInfoView;
        //设置P层
        mHouseInfoView.setPresenter(this);
    }

    /**
     * 初始化视图后，执行的方法，用于初始化数据
     */
    @Override
    public void start() {
        //初始化视图
        mHouseInfoView.initView();
    }


    /**
     * 设置数据
     */
    public void initData() {
        //获取房屋信息
        House house = mHouseInfoView.getHouse();
        //校验房屋信息是否有效
        if (house != null) {
            //设置入住状态
            if (StringUtils.isValid(house.getHouseUsageName())) {
                // Usage name, area, rate, house type, decoration and fee each follow the same
                // pattern: the value is used if StringUtils.isValid accepts it, otherwise the
                // unknown text is shown.
                mHouseInfoView.setInhabitantStatus(house.getHouseUsageName());
            } else {
                mHouseInfoView.setInhabitantStatus(AppGlobals.getString2(R.string.unknown));
            }
            //设置房屋面积
            if (StringUtils.isValid(house.getHouseArea())) {
                // Area is the value with the square unit joined on, so area "89.5" becomes "89.5"
                // followed by unit_square in one string.
                mHouseInfoView.setHouseAreas(StringUtils.join(new String[]{house.getHouseArea(), AppGlobals.getString2(R.string.unit_square)}));
            } else {
                mHouseInfoView.setHouseAreas(AppGlobals.getString2(R.string.unknown));
            }
            //设置使用率
            if (StringUtils.isValid(house.getRoomRate())) {
                mHouseInfoView.setUnitEfficiencyRate(StringUtils.join(new String[]{house.getRoomRate(), AppGlobals.getString2(R.string.unit_percent)}));
            } else {
                mHouseInfoView.setUnitEfficiencyRate(AppGlobals.getString2(R.string.unknown));
            }
            //设置户型
            String type = "";
            // The layout label is built from four counts in a fixed order: room, hall, kitchen,
            // bath. A null or zero count is skipped along with its unit. For counts 3, 2, 0 and 1
            // the result is "3" plus unit_room, "2" plus unit_ting, then "1" plus unit_wei. If all
            // four are null or zero, the string stays empty and the unknown text is shown.
            Integer room = house.getBedRoomCount();
            Integer hall = house.getLivingRoomCount();
            Integer kitchen = house.getKitchenCount();
            Integer bath = house.getBathRoomCount();
            if (room != null && room != 0) {
                type = room + AppGlobals.getString2(R.string.unit_room);
            }
            if (hall != null && hall != 0) {
                type = type + hall + AppGlobals.getString2(R.string.unit_ting);
            }
            if (kitchen != null && kitchen != 0) {
                type = type + kitchen + AppGlobals.getString2(R.string.unit_chu);
            }
            if (bath != null && bath != 0) {
                type = type + bath + AppGlobals.getString2(R.string.unit_wei);
            }
            if (StringUtils.isNotBlank(type)) {
                mHouseInfoView.setPropertyType(type);
            } else {
                mHouseInfoView.setPropertyType(AppGlobals.getString2(R.string.unknown));
            }
            //设置房屋类型
            if (StringUtils.isValid(house.getHouseTypeName())) {
                mHouseInfoView.setHouseType(house.getHouseTypeName());
            } else {
                mHouseInfoView.setHouseType(AppGlobals.getString2(R.string.unknown));
            }
            //设置装修情况
            if (StringUtils.isValid(house.getDecorationSituationName())) {
                mHouseInfoView.setDecorationSituation(house.getDecorationSituationName());
            } else {
                mHouseInfoView.setDecorationSituation(AppGlobals.getString2(R.string.unknown));
            }
            //设置入住时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (StringUtils.isValid(house.getCheckInTime())) {
                // The check-in string is read as milliseconds since the epoch and formatted with
                // the pattern above in the device's default time zone. Long.parseLong only accepts
                // a plain integer string here.
                mHouseInfoView.setCheckInTime(sdf.format(new Date(Long.parseLong(house.getCheckInTime()))));
            } else {
                mHouseInfoView.setCheckInTime(AppGlobals.getString2(R.string.unknown));
            }
            //设置物管费
            if (StringUtils.isValid(house.getManagementFeePerSquare())) {
                // The fee uses plain concatenation, not StringUtils.join, so "2.5" becomes "2.5"
                // followed by unit_yuan.
                mHouseInfoView.setPropertyFee(house.getManagementFeePerSquare() + AppGlobals.getString2(R.string.unit_yuan));
            } else {
                mHouseInfoView.setPropertyFee(AppGlobals.getString2(R.string.unknown));
            }
        }
    }

    /**
     * 返回
     */
    @Override
    public void toBack() {

    }

}
