/*
 * Fills an information panel from a building the view already holds, turning stored millisecond
 * times into readable text. Missing values are shown with a localized "unknown" label.
 */
package com.fennotor.intellectualpropertyan.module.building.Presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.module.building.view.IBuildingInfoView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BuildingInfoPresenter implements BaseTag {
    private IBuildingInfoView buildingInfoView;
    public BuildingInfoPresenter(IBuildingInfoView buildingInfoView) {
        this.buildingInfoView = buildingInfoView;
        this.buildingInfoView.setPresenter(this);
    }

    @Override
    public void start() {
        buildingInfoView.initView();
    }


    @Override
    public void initData() {
        // Includes hours and minutes, unlike the date-only pattern on the edit screen, so a time
        // set there is shown as midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // A null building leaves every field untouched.
        Building building = buildingInfoView.getBuilding();
        if(building != null){
            // isValid decides between formatting the millisecond string and showing the unknown
            // label. A present but non-numeric value would make Long.parseLong throw.
            if(StringUtils.isValid(building.getOpeningTime())){
                buildingInfoView.setOpenTime(simpleDateFormat.format(new Date(Long.parseLong(building.getOpeningTime()))));
            }else{
                buildingInfoView.setOpenTime(AppGlobals.getString2(R.string.unknown));
            }

            if(StringUtils.isValid(building.getDeliverHouseTime())){
                buildingInfoView.setCompletionTime(simpleDateFormat.format(new Date(Long.parseLong(building.getDeliverHouseTime()))));
            }else{
                buildingInfoView.setCompletionTime(AppGlobals.getString2(R.string.unknown));
            }

            if(StringUtils.isValid(building.getPropertyRightYears())){
                buildingInfoView.setPeriodInt(building.getPropertyRightYears());
            }else{
                buildingInfoView.setPeriodInt(AppGlobals.getString2(R.string.unknown));
            }
            // Counts are passed through toStringSafe rather than the unknown fallback used for the
            // other fields.
            buildingInfoView.setUnitCount(StringUtils.toStringSafe(building.getUnitCount()));
            buildingInfoView.setRoomCount(StringUtils.toStringSafe(building.getHouseholdCount()));

        }

    }

    @Override
    public void toBack() {

    }


}
