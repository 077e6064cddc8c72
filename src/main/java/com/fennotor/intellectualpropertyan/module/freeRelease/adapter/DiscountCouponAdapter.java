/*
 * Backs a RecyclerView of discount card orders; each row shows a check box, an icon chosen by card
 * type, a name and the remaining count. The list lives in this adapter and changes through three
 * methods: addData appends rows and announces only the new range, refreshData replaces everything,
 * and updateData swaps one row. Row taps go to the listener set by setOnItemClickListener,
 * together with the item and its bound position. The check state comes from CardOrder.isChecked,
 * so a caller flips it and then calls updateData to redraw the row.
 */
package com.fennotor.intellectualpropertyan.module.freeRelease.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.CardOrder;
import com.fennotor.intellectualpropertyan.bean.CardProduct;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscountCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CardOrder> mData;
    private OnSwipeListener<CardOrder> mOnItemClickListener;

    public DiscountCouponAdapter() {
        super();
        // The field has no initializer, so this always creates the empty list that every other
        // method needs to be non-null.
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_discount_coupon, viewGroup, false);
        return new ViewHolder(v);
    }

    public void addData(List<CardOrder> cardOrder) {
        mData.addAll(cardOrder);
        // The new rows start right after the old ones. With 10 rows and 5 added, the size becomes
        // 15 and rows 10 to 14 are announced as inserted; an empty input adds nothing.
        notifyItemRangeInserted(mData.size() - cardOrder.size(), cardOrder.size());
    }

    public void refreshData(List<CardOrder> cardOrder) {
        mData.clear();
        mData.addAll(cardOrder);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            CardOrder item = mData.get(position);
            // The click handler is rebuilt on each bind, so it reports the item and position from
            // this holder's latest bind.
            viewHolder.itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClickItem(item, position);
                }
            });
            viewHolder.cbCheck.setChecked(item.isChecked());
            // The remaining count follows the "余:" prefix; for example, a count of 3 shows 余:3.
            viewHolder.tvLost.setText("余:" + item.getCount());
            int cardType = item.getCardType();
            switch (cardType) {
                case 0: // 代金券
                case 1: {
                    viewHolder.ivIcon.setImageResource(R.mipmap.ic_voucher);
                    break;
                }
                case 2: {
                    viewHolder.ivIcon.setImageResource(R.mipmap.ic_free);
                    viewHolder.tvName.setText("免费放行");
                    break;
                }
                case 3: {
                    viewHolder.ivIcon.setImageResource(R.mipmap.ic_time_voucher);
                    // Time vouchers need a non-null CardProduct, and the unit picks the suffix:
                    // discount time 2 with unit 1 shows 2小时. Any other unit value leaves the name
                    // text untouched.
                    CardProduct cardProduct = item.getCardProduct();
                    int discountTimeUnit = cardProduct.getDiscountTimeUnit();
                    switch (discountTimeUnit) {
                        case 0: {
                            viewHolder.tvName.setText(cardProduct.getDiscountTime() + "天");
                            break;
                        }
                        case 1: {
                            viewHolder.tvName.setText(cardProduct.getDiscountTime() + "小时");
                            break;
                        }
                        case 2: {
                            viewHolder.tvName.setText(cardProduct.getDiscountTime() + "分钟");
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
            // Vouchers (types 0 and 1) get their name only here, as "￥" plus the formatted
            // denomination. They also require a non-null CardProduct.
            if (cardType == 0 || cardType == 1) {
                viewHolder.ivIcon.setImageResource(R.mipmap.ic_voucher);
                viewHolder.tvName.setText("￥" + JsonUtils.formatAmount(item.getCardProduct().getDenomination()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private CheckBox cbCheck;
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvLost;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cbCheck = itemView.findViewById(R.id.cb_check);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLost = itemView.findViewById(R.id.tv_lost);
        }
    }

    /**
     * 更新item方法
     *
     * @param position item的position
     * @param cardOrder 数据
     */
    public void updateData(int position, CardOrder cardOrder) {
        // Only positions before the end are replaced; a position at or past the size does nothing.
        if (mData.size() > position) {
            mData.remove(position);
            mData.add(position, cardOrder);
            // 刷新指定的item
            notifyItemChanged(position);
        }
    }

    public void setOnItemClickListener(OnSwipeListener<CardOrder> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
