/*
 * Binds each Role in the given list to a row that shows only its role name, passed through
 * StringUtils.toStringSafe.
 */
package com.fennotor.intellectualpropertyan.module.role.adapter.recyclerview;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Role;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

/**
 * @description ：角色选择
 */

public class RoleChooseAdapter extends CommonAdapter<Role> {
    /**
     * Rows follow the list given here; whoever changes that list has to notify the adapter.
     */
    public RoleChooseAdapter(Context context, int layoutId,
                             List<Role> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Role o, int position) {
        Role record = o;
        holder.setText(R.id.role_name_tv, StringUtils.toStringSafe(record.getRoleName()));
    }

}
