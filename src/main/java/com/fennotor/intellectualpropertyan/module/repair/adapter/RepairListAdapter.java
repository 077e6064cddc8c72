/*
 * Binds each PropertyMaintenance to a row: a relative or full time from createdTime, the house
 * address, the content, and the status. The status name and an icon chosen by status code are
 * shown only when the adapter was built with isAll true. The time text reads today or yesterday
 * plus HH:mm within the current year and month, and yyyy-MM-dd HH:mm otherwise.
 */
package com.fennotor.intellectualpropertyan.module.repair.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RepairListAdapter extends CommonAdapter<PropertyMaintenance> {

    /**
     * Set once in the constructor. When it is false, convert never touches status_tv, so the view
     * keeps whatever it showed before.
     */
    private boolean mIsAll;

    public RepairListAdapter(Context context, int layoutId, List<PropertyMaintenance> datas, boolean isAll) {
        super(context, layoutId, datas);
        mIsAll = isAll;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void convert(ViewHolder holder, PropertyMaintenance propertyMaintenance, int position) {

        //时间
        Calendar nowDate = Calendar.getInstance();
        nowDate.setTime(new Date(System.currentTimeMillis()));
        int todayYear = nowDate.get(Calendar.YEAR);
        int todayMonth = nowDate.get(Calendar.MONTH);
        int day = nowDate.get(Calendar.DATE);
        Calendar cHistory = Calendar.getInstance();
        // The created time is epoch milliseconds. Unboxing a null one throws.
        cHistory.setTimeInMillis(propertyMaintenance.getCreatedTime());
        int historyYear = cHistory
                .get(Calendar.YEAR);
        int historyMonth = cHistory
                .get(Calendar.MONTH);
        int historyDay = cHistory.get(Calendar.DATE);
        // For example, if it is now the 10th at noon, a record created on the 10th at 08:30 gives
        // the today label joined with 08:30. One created on the 9th gives the yesterday label, and
        // one created on the 2nd gives the full yyyy-MM-dd HH:mm form.
        if (todayYear == historyYear
                && todayMonth == historyMonth) {
            if (day == historyDay) {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "HH:mm");
                holder.setText(R.id.time_tv, StringUtils.join(new String[]{
                        AppGlobals.getString2(R.string.today),
                        sdf.format(cHistory.getTime())}));
            } else if (day - 1 == historyDay) {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "HH:mm");
                holder.setText(R.id.time_tv, StringUtils.join(new String[]{
                        AppGlobals.getString2(R.string.yesterday),
                        sdf.format(cHistory.getTime())}));
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                holder.setText(R.id.time_tv, sdf.format(cHistory.getTime()));
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            holder.setText(R.id.time_tv, sdf.format(cHistory.getTime()));
        }

        //地址
        House house = propertyMaintenance.getHouse();
        // A null house leaves address_tv unwritten.
        if (null != house) {
            holder.setText(R.id.address_tv, StringUtils.join(house.getBuildingCode(), AppGlobals.getString2(R.string.unit_building),
                    house.getBuildingUnitCode(), AppGlobals.getString2(R.string.unit_unit),
                    house.getCode(), AppGlobals.getString2(R.string.unit_room)));
        }
        //内容
        holder.setText(R.id.content_tv, StringUtils.toStringSafe(propertyMaintenance.getContent()));

        // Status is read for every row but used only inside the isAll branch.
        int status = propertyMaintenance.getStatus();
        if (mIsAll) {
            //显示维修单当前状态
            TextView statusTv = holder.getView(R.id.status_tv);
            statusTv.setText(StringUtils.toStringSafe(propertyMaintenance.getStatusName()));
            // Drawables come from the application-wide context in AppGlobals, not from the
            // adapter's context.
            Resources resources = AppGlobals.getContext().getResources();
            Drawable drawable;
            // Codes 0, 1 and 2 get the wait, service and repairing icons. Code 4, code 3 and every
            // other value share the finish icon.
            switch (status) {
                case 0:
                    drawable = resources.getDrawable(R.mipmap.ic_repair_for_wait);
                    break;
                case 1:
                    drawable = resources.getDrawable(R.mipmap.ic_repair_for_service);
                    break;
                case 2:
                    drawable = resources.getDrawable(R.mipmap.ic_repair_for_repairing);
                    break;
                case 4:
                    drawable = resources.getDrawable(R.mipmap.ic_repair_for_finish);
                    break;
                default:
                    drawable = resources.getDrawable(R.mipmap.ic_repair_for_finish);
                    break;
            }
            // setCompoundDrawables draws the drawable at its own bounds, which are empty by
            // default, so without this line the icon would not appear. The bounds use the
            // drawable's minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            statusTv.setCompoundDrawables(drawable, null, null, null);
        }

    }

}
