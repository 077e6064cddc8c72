/*
 * Declares the view side of the screen for adding or editing a house, driven by
 * HouseAddOrUpdatePresenter. The presenter reads the form through the getters and writes values
 * back through the setters. It asks the view to open pickers and popup windows, and each choice
 * comes back through the Handler or listener passed in. Per their own comments, the three lock
 * methods fix the building, unit and room codes. Every field value crosses this interface as a
 * String.
 */
package com.fennotor.intellectualpropertyan.module.house.view;

import android.content.Intent;
import android.os.Handler;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.fennotor.intellectualpropertyan.module.house.presenter.HouseAddOrUpdatePresenter;
import com.fennotor.lib_common.base.MvpView;

import java.util.List;

public interface IHouseAddOrUpdateView extends MvpView<HouseAddOrUpdatePresenter> {
    /**
     * 锁定楼号
     */
    void lockBuildingCode();

    /**
     * 锁定单元号
     */
    void lockUnitCode();

    /**
     * 锁定室号
     */
    void lockHouseCode();

    /**
     * The chosen building comes back later through the given Handler rather than as a return
     * value.
     */
    void toChooseBuildingPopupWindow(Handler handler);

    /**
     * Takes the building code the unit list belongs to, and the choice again arrives through the
     * Handler.
     */
    void toChooseUnitPopupWindow(String buildingCode, Handler handler);


    /**
     * 展示日期选择器
     */
    void toShowYearMonthDayPicker(DatePicker.OnYearMonthDayPickListener listener);

    /**
     * 展示二级联动选择器
     *
     * @param data1    一级数据
     * @param data2    二级数据
     * @param default1 一级默认选中的项目
     * @param default2 二级默认选中的项目
     * @param title1   一级标题
     * @param title2   二级标题
     * @param listener 选择监听
     */
    void toShowDoublePicker(List<String> data1, List<String> data2, String default1
            , String default2, String title1, String title2, DoublePicker.OnPickListener listener);

    /**
     * Single-level counterpart of toShowDoublePicker, with no default selection or titles.
     */
    void toShowSinglePicker(List<String> data1, SinglePicker.OnItemPickListener<String> listener);

    void setPropertyType(String s);

    void setDecorationSituation(String s);

    void setInhabitStatus(String s);

    void setCheckInTimes(String s);

    void setHouseArea(String s);

    void setUnitEfficiencyRate(String s);

    void setPropertyCosts(String s);

    void setBuildingCode(String code);

    void setUnitCode(String code);

    void setHouseCode(String code);

    void setHouseType(String code);

    /**
     * Getters return what the form holds as strings, so any numeric parsing is left to the caller.
     */
    String getBuildingCode();

    String getUnitCode();

    String getHouseCode();

    String getHouseType();

    String getInhabitStatus();

    String getDecorationSituation();

    String getCheckInTimes();

    String getUnitEfficiencyRate();

    String getFloorCode();

    void setFloorCode(String s);

    String getPropertyCosts();

    String getHouseArea();

    /**
     * Gives the presenter the intent the screen was opened with.
     */
    Intent getCurrentIntent();
}
