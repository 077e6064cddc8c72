/*
 * RecyclerView adapter that shows PropertyOwner rows in one of two layouts, fixed at construction
 * by mType. Type 1 gives a plain row with avatar, role icon, name and phone, where a tap anywhere
 * on the row is reported. Any other value gives a proprietor row that also shows the address and
 * has a delete button. The adapter owns its list: addData, refreshData, delData and updateData
 * change it and send the matching notify call. Taps go to the OnSwipeListener set through
 * setOnSwipeListener, and while none is set they are ignored.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.image.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InhabitantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned list: callers' items are copied in with addAll, so the caller's list object itself is
     * never kept.
     */
    private List<PropertyOwner> mData;
    private OnSwipeListener<PropertyOwner> mOnSwipeListener;
    /**
     * 1:正常  2，编辑
     */
    private int mType;


    /**
     * The null check always passes at construction, so each adapter starts with its own empty
     * ArrayList. A type of 1 selects the plain row, and any other value selects the proprietor
     * row.
     */
    public InhabitantAdapter(int type) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        this.mType = type;
    }

    /**
     * Notifies only the appended range. With 3 rows and 2 added, size becomes 5, and the range
     * starts at 5 - 2 = 3 for 2 items.
     */
    public void addData(List<PropertyOwner> data) {
        mData.addAll(data);
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
    }

    /**
     * Replaces the contents in place, keeping the same list object, then redraws every row. An
     * empty input leaves the list empty.
     */
    public void refreshData(List<PropertyOwner> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end are ignored.
     */
    public void delData(int position) {
        if (mData.size() > position) {
            mData.remove(position);
            notifyItemRemoved(position);
            // Rebinding the rows after the removed one refreshes the position each click listener
            // captured. Without it, later rows would still report their old index.
            notifyItemRangeChanged(position, mData.size());
        }
    }

    /**
     * Swaps the item at that position and redraws only that row. Out-of-range positions are
     * ignored.
     */
    public void updateData(int position, PropertyOwner owner) {
        if (mData.size() > position) {
            mData.remove(position);
            mData.add(position, owner);
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not consulted: the layout depends on mType alone, so all rows
        // of one adapter use the same holder class.
        if (mType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.recyclerview_item_inhabitant_by_house_id, parent, false);
            return new InhabitantHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recyclerview_item_proprietor, parent, false);
        return new InhabitantHolder2(view);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Click listeners capture the position at bind time, which is why removals must rebind the
     * rows that follow.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Resources res = AppGlobals.getContext().getResources();
        final PropertyOwner propertyOwner = mData.get(position);
        // A null entry is skipped without binding any field.
        if (propertyOwner == null) {
            return;
        }
        if (mType == 1) {
            //处理点击事件
            final InhabitantHolder vh = (InhabitantHolder) holder;
            // In plain mode the whole row is clickable, and the listener receives the owner and
            // its bound position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onClickItem(propertyOwner, position);
                    }
                }
            });
            // Role icon: types 1, 2 and 3 pick the house-owner, family and tenant icons, each in
            // its authenticated variant when userId is not blank. For example, type 3 with a blank
            // userId shows the plain tenant icon. Any other type sets no icon.
            int type = propertyOwner.getPropertyOwnerType();
            switch (type) {
                case 1:
                    if (StringUtils.isNotBlank(propertyOwner.getUserId())) {
                        vh.roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_houseowner_authentication));
                    } else {
                        vh.roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_houseowner));
                    }
                    break;
                case 2:
                    if (StringUtils.isNotBlank(propertyOwner.getUserId())) {
                        vh.roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_family_authentication));
                    } else {
                        vh.roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_family));
                    }
                    break;
                case 3:
                    if (StringUtils.isNotBlank(propertyOwner.getUserId())) {
                        vh.roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_tenant_authentication));
                    } else {
                        vh.roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_tenant));
                    }

                    break;
            }
            vh.nameTv.setText(StringUtils.toStringSafe(propertyOwner.getName()));

            vh.telTv.setText(StringUtils.toStringSafe(propertyOwner.getTelephone()));


            String profile = propertyOwner.getImgUrl();
            // The default head portrait is passed in both drawable slots.
            GlideImageLoader.load(AppGlobals.getContext(),
                    vh.profileCiv, profile, R.mipmap.head_portrait_def, R.mipmap.head_portrait_def, 0);

        } else {
            final InhabitantHolder2 vh = (InhabitantHolder2) holder;

            String profile = propertyOwner.getImgUrl();
            GlideImageLoader.load(AppGlobals.getContext(),
                    vh.profileCiv, profile, R.mipmap.head_portrait_def, R.mipmap.head_portrait_def, 0);
            vh.proprietorPhoneTv.setText(StringUtils.toStringSafe(propertyOwner.getTelephone()));
            vh.proprietorNameTv.setText(StringUtils.toStringSafe(propertyOwner.getName()));
            // Joins the building, unit and room codes, each followed by its label string from
            // resources, in that order.
            String address = StringUtils.join(propertyOwner.getBuildingCode(),
                    AppGlobals.getString2(R.string.unit_building),
                    propertyOwner.getBuildingUnitCode(),
                    AppGlobals.getString2(R.string.unit_unit),
                    propertyOwner.getHouseCode(),
                    AppGlobals.getString2(R.string.unit_room));
            vh.proprietorAddressTv.setText(address);
            // Same role-icon rule as the plain row.
            int type = propertyOwner.getPropertyOwnerType();
            switch (type) {
                case 1:
                    if (StringUtils.isNotBlank(propertyOwner.getUserId())) {
                        vh.roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_houseowner_authentication));
                    } else {
                        vh.roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_houseowner));
                    }
                    break;
                case 2:
                    if (StringUtils.isNotBlank(propertyOwner.getUserId())) {
                        vh.roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_family_authentication));
                    } else {
                        vh.roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_family));
                    }
                    break;
                case 3:
                    if (StringUtils.isNotBlank(propertyOwner.getUserId())) {
                        vh.roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_tenant_authentication));
                    } else {
                        vh.roleIv.setImageDrawable(res.getDrawable(R.mipmap.ic_inhabitant_tenant));
                    }
                    break;
            }
            // In proprietor mode only the container and the delete button respond to taps. The
            // button reports through onDel rather than onClickItem.
            vh.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onClickItem(propertyOwner, position);
                    }

                }
            });

            vh.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onDel(propertyOwner, position);
                    }
                }
            });

        }

    }

    /**
     * Listeners read this field at tap time, so rows bound earlier also use a listener set or
     * replaced later.
     */
    public void setOnSwipeListener(OnSwipeListener<PropertyOwner> onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }


    /**
     * Holder for the proprietor layout used when mType is not 1; its views are looked up once, at
     * creation.
     */
    public class InhabitantHolder2 extends RecyclerView.ViewHolder {
        private CircleImageView profileCiv;
        private RelativeLayout container;
        private TextView proprietorNameTv;
        private ImageView roleIv;
        private TextView proprietorPhoneTv;
        private TextView proprietorAddressTv;
        private Button deleteBtn;

        InhabitantHolder2(View itemView) {
            super(itemView);
            profileCiv = itemView.findViewById(R.id.profile_civ);
            container =  itemView.findViewById(R.id.container);
            proprietorNameTv =  itemView.findViewById(R.id.proprietor_name_tv);
            roleIv = itemView.findViewById(R.id.role_iv);
            proprietorPhoneTv = itemView.findViewById(R.id.proprietor_phone_tv);
            proprietorAddressTv = (TextView)itemView.findViewById(R.id.proprietor_address_tv);
            deleteBtn =  itemView.findViewById(R.id.delete_btn);

        }
    }

    /**
     * Holder for the plain layout used when mType is 1.
     */
    public class InhabitantHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private ImageView roleIv;
        private TextView telTv;
        private CircleImageView profileCiv;


        InhabitantHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.name_tv);
            roleIv = view.findViewById(R.id.role_iv);
            telTv = view.findViewById(R.id.tel_tv);
            profileCiv = view.findViewById(R.id.profile_civ);
        }
    }
}
