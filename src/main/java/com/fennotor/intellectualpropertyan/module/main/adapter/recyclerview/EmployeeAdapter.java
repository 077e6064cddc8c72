package com.fennotor.intellectualpropertyan.module.main.adapter.recyclerview;

import android.content.Context;

import c.f.a.a.a_2;
import c.f.a.a.c.c_2;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Employee;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

/**
 * Each field goes through StringUtils.toStringSafe before reaching the holder, so name, telephone
 * and post name are all handled the same way.
 */
public class EmployeeAdapter extends a_2<Employee> {

    public EmployeeAdapter(Context context, int layoutId, List<Employee> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(c_2 holder, Employee employee, int position) {
        holder.a(R.id.name_tv, StringUtils.toStringSafe(employee.getName()));
        holder.a(R.id.tel_tv, StringUtils.toStringSafe(employee.getTelephone()));
        holder.a(R.id.role_type_tv, StringUtils.toStringSafe(employee.getOperatingPostName()));
    }
}
