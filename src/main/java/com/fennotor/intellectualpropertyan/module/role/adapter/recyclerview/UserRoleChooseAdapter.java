/*
 * Lists a user's role assignments, each row showing the organization name and role name, and
 * highlights the row whose role id and organization id both match MyApplication.ROLE_ID and
 * MyApplication.COMMUNITY_ID. The adapter owns its list: refreshData replaces the contents with a
 * full redraw, addData appends with a range insert. Row clicks go to an optional OnSwipeListener,
 * which gets the item and its position.
 */
package com.fennotor.intellectualpropertyan.module.role.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Role;
import com.fennotor.intellectualpropertyan.bean.UserRole;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description ：角色选择
 */

public class UserRoleChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null after construction; only addData and refreshData change it, and both copy the
     * given elements in rather than keep the caller's list.
     */
    private List<UserRole> mData;
    /**
     * May stay null; clicks are then ignored, since it is checked when the click happens, not at
     * bind time.
     */
    private OnSwipeListener<UserRole> mOnSwipeListener;

    public UserRoleChooseAdapter() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    /**
     * Notifies only the new tail: with 3 rows and 2 added, size becomes 5 and the range starts at
     * 5 - 2 = 3 with count 2.
     */
    public void addData(List<UserRole> data) {
        mData.addAll(data);
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnSwipeListener(OnSwipeListener<UserRole> onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null element is skipped entirely.
        final UserRole userRole = mData.get(position);
        if (userRole != null) {
            UserRoleHolder roleHolder = (UserRoleHolder) holder;
            // The listener captures the bound element and the position as of this bind; a new
            // listener replaces the old one on each non-null bind.
            roleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onClickItem(userRole, position);
                    }
                }
            });

            roleHolder.communityNameTv.setText(StringUtils.toStringSafe(userRole.getOrganizationName()));
            Role role = userRole.getRole();
            if (role != null) {
                roleHolder.roleNameTv.setText(StringUtils.toStringSafe(role.getRoleName()));
            }

            //判定是否为当前身份
            if (MyApplication.ROLE_ID.equals(userRole.getRoleId()) && MyApplication.COMMUNITY_ID.equals(userRole.getOrganizationId())) {
                // The current identity gets the single color from R.color.text_selector; every
                // other row gets the selector state list below.
                int color = AppGlobals.getContext().getResources().getColor(R.color.text_selector);
                roleHolder.communityNameTv.setTextColor(color);
                roleHolder.roleNameTv.setTextColor(color);
            } else {
                try {
                    // A ColorStateList is loaded from a drawable-folder selector id; if the lookup
                    // throws NotFoundException, the trace is printed and the views keep their
                    // previous colors.
                    ColorStateList colorStateList = AppGlobals.getContext().getResources().getColorStateList(R.drawable.selector_chooser_text_color);
                    roleHolder.communityNameTv.setTextColor(colorStateList);
                    roleHolder.roleNameTv.setTextColor(colorStateList);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View view = inflater.inflate(R.layout.recyclerview_item_role_list, parent, false);
        return new UserRoleHolder(view);
    }

    public void refreshData(List<UserRole> datas) {
        mData.clear();
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Looks up the two text views once per holder so binding does not search the layout again.
     */
    public class UserRoleHolder extends RecyclerView.ViewHolder {

        private TextView communityNameTv;
        private TextView roleNameTv;

        UserRoleHolder(View itemView) {
            super(itemView);
            communityNameTv = itemView.findViewById(R.id.community_name_tv);
            roleNameTv = itemView.findViewById(R.id.role_name_tv);
        }
    }
}
