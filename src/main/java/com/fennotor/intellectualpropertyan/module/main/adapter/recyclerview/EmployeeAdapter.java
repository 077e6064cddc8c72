/*
 * Binds each Employee in the given list to one row of the supplied layout, filling the name,
 * telephone and post-name text views; the CommonAdapter base class inflates each row and calls
 * convert once per bound position.
 */
package com.fennotor.intellectualpropertyan.module.main.adapter.recyclerview;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Employee;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

public class EmployeeAdapter extends CommonAdapter<Employee> {

    public EmployeeAdapter(Context context, int layoutId, List<Employee> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Employee employee, int position) {
        // All three views are set on every bind, whatever the employee holds, so a recycled row is
        // always overwritten with the current employee's values.
        holder.setText(R.id.name_tv, StringUtils.toStringSafe(employee.getName()));
        holder.setText(R.id.tel_tv, StringUtils.toStringSafe(employee.getTelephone()));
        holder.setText(R.id.role_type_tv, StringUtils.toStringSafe(employee.getOperatingPostName()));
    }
}
