package com.fennotor.intellectualpropertyan.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.UserRole;
import com.fennotor.intellectualpropertyan.bean.model.RoleMessageStatistic;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.widget.badgeview.Badge;
import com.fennotor.lib_common.widget.badgeview.BadgeView;

import java.util.List;

/**
 * 用户角色类的adapter
 */
public class RoleAdapter extends CommonAdapter<RoleMessageStatistic> {
    public RoleAdapter(Context context, int layoutId, List<RoleMessageStatistic> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RoleMessageStatistic roleMessageStatistic, int position) {
        UserRole userRole = roleMessageStatistic.getUserRole();
        TextView communityNameTv = (TextView) holder.getView(R.id.community_name_tv);
        TextView roleNameTv = (TextView) holder.getView(R.id.role_name_tv);
        final TextView countTv = (TextView) holder.getView(R.id.number_tv);
        // A null role leaves all of the row's views untouched.
        if (userRole != null) {
            boolean isMatch = false;
            // A role matches only when both its role id and its organization id equal ROLE_ID and
            // COMMUNITY_ID, which may still be unset.
            if (userRole.getRoleId().equals(MyApplication.ROLE_ID)
                    && userRole.getOrganizationId().equals(MyApplication.COMMUNITY_ID)) {
                isMatch = true;
            }
            if (isMatch) {
                int color = AppGlobals.getContext().getResources().getColor(R.color.text_selector);
                communityNameTv.setTextColor(color);
                roleNameTv.setTextColor(color);
                // This marks the data item itself as selected, and nothing here clears the flag
                // again.
                roleMessageStatistic.setSelected(true);
            }
            communityNameTv.setText(StringUtils.toStringSafe(userRole.getOrganizationName()));
            roleNameTv.setText(StringUtils.toStringSafe(userRole.getRoleName()));
            // Only unselected roles get an unread-count badge, which is attached to number_tv at
            // the vertical centre of its end side.
            if (!roleMessageStatistic.isSelected()) {
                BadgeView view = new BadgeView(AppGlobals.getContext());
                view.bindTarget(countTv);
                view.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                // The drag callback is empty, so dragging a badge triggers nothing here.
                view.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                    }
                });
                view.setBadgeNumber(roleMessageStatistic.getUnreadCount());
            }
        }
    }
}
