package com.fennotor.intellectualpropertyan.module.role.adapter.recyclerview;

import android.content.Context;

import c.f.a.a.a_2;
import c.f.a.a.c.c_2;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Role;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

/**
 * @description ：角色选择
 */

public class RoleChooseAdapter extends a_2<Role> {
    /**
     * Shows roles by name only, in rows of layoutId.
     */
    public RoleChooseAdapter(Context context, int layoutId,
                             List<Role> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(c_2 holder, Role o, int position) {
        Role record = o;
        // The name goes through StringUtils.toStringSafe before display, as in the other role
        // adapters.
        holder.a(R.id.role_name_tv, StringUtils.toStringSafe(record.getRoleName()));
    }

}
