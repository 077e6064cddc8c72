/*
 * Backs a RecyclerView of discount usage records; each row has a header that expands into a card
 * with the parking record and discount details. The expansion state lives in each CardOrderBo's
 * show flag. Tapping a row flips the flag on the item and calls updateData, which puts the same
 * item back at its position and asks for a rebind. onBindViewHolder then redraws the card, the
 * divider and the arrow from the new flag. Apart from that, the list changes only through addData,
 * which appends rows and announces the new range, and refreshData, which replaces everything.
 */
package com.fennotor.intellectualpropertyan.module.freeRelease.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.CardOrderBo;
import com.fennotor.intellectualpropertyan.bean.CardProduct;
import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.utils.DateUtils;
import com.fennotor.lib_common.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscountRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnSwipeListener<CardOrderBo> mOnItemClickListener;
    private List<CardOrderBo> mData;

    public DiscountRecordAdapter() {
        super();
        // The field has no initializer, so this always creates the empty list that the other
        // methods need to be non-null.
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_discount_record, viewGroup, false);
        return new ViewHolder(v);
    }

    public void addData(List<CardOrderBo> cardOrderBo) {
        mData.addAll(cardOrderBo);
        // With 8 rows and 4 added, the size becomes 12 and rows 8 to 11 are announced as inserted.
        notifyItemRangeInserted(mData.size() - cardOrderBo.size(), cardOrderBo.size());
    }

    public void refreshData(List<CardOrderBo> cardOrderBo) {
        mData.clear();
        mData.addAll(cardOrderBo);
        // Any row may differ after a replace, so the whole set is redrawn, and the expansion flags
        // arrive with the new items.
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final CardOrderBo item = mData.get(position);
            // Expanded rows show the detail card and an up arrow and hide the divider; collapsed
            // rows do the reverse. Both branches set all three views because holders are recycled
            // between rows.
            if (item.isShow()) {
                viewHolder.cardView.setVisibility(View.VISIBLE);
                viewHolder.viewLine.setVisibility(View.GONE);
                viewHolder.ivShow.setImageResource(R.drawable.ic_arrows_up_grey);
            } else {
                viewHolder.cardView.setVisibility(View.GONE);
                viewHolder.viewLine.setVisibility(View.VISIBLE);
                viewHolder.ivShow.setImageResource(R.drawable.ic_arrows_down_grey);
            }
            viewHolder.itemView.setOnClickListener(view -> {
                // The flag is changed on the item object itself. updateData then rebinds this row,
                // so the branch above runs again with the new value.
                item.setShow(!item.isShow());
                updateData(position, item);
            });
            viewHolder.tvCardId.setText(item.getId());
            ParkingRecord parkingRecord = item.getParkingRecord();
            // Without a parking record, the plate, time, lot, remark and status texts are not set
            // during this bind.
            if (parkingRecord != null) {
                viewHolder.tvLicenseTag.setText(parkingRecord.getPlateNumber());
                // The enter time goes through DateUtils and is shown formatted with the pattern
                // yyyy-MM-dd HH:mm:ss.
                viewHolder.tvParkingTime.setText(DateUtils.timestampToString(parkingRecord.getEnterTime(), "yyyy-MM-dd HH:mm:ss"));
                viewHolder.tvParkingPlace.setText(parkingRecord.getParkingLotName());
                viewHolder.tvRemark.setText(parkingRecord.getRemark());
                viewHolder.tvStatus.setText(parkingRecord.getParkStatusName());
            }
            int cardType = item.getCardType();
            // For each card type, the header label and the card's content line get the same icon
            // and the same text.
            switch (cardType) {
                case 0: // 代金券
                case 1: {
                    viewHolder.tvDiscountType.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_voucher, 0, 0, 0);
                    viewHolder.tvDiscountContent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_voucher, 0, 0, 0);
                    break;
                }
                case 2: {
                    viewHolder.tvDiscountType.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_free, 0, 0, 0);
                    viewHolder.tvDiscountContent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_free, 0, 0, 0);
                    viewHolder.tvDiscountType.setText("免费放行");
                    viewHolder.tvDiscountContent.setText("免费放行");
                    break;
                }
                case 3: {
                    viewHolder.tvDiscountType.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_time_voucher, 0, 0, 0);
                    viewHolder.tvDiscountContent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_time_voucher, 0, 0, 0);
                    // Time vouchers need a non-null CardProduct. Discount time 30 with unit 2
                    // shows 30分钟 on both labels, and any other unit value leaves both texts
                    // untouched.
                    CardProduct cardProduct = item.getCardProduct();
                    int discountTimeUnit = cardProduct.getDiscountTimeUnit();
                    switch (discountTimeUnit) {
                        case 0: {
                            viewHolder.tvDiscountType.setText(cardProduct.getDiscountTime() + "天");
                            viewHolder.tvDiscountContent.setText(cardProduct.getDiscountTime() + "天");
                            break;
                        }
                        case 1: {
                            viewHolder.tvDiscountType.setText(cardProduct.getDiscountTime() + "小时");
                            viewHolder.tvDiscountContent.setText(cardProduct.getDiscountTime() + "小时");
                            break;
                        }
                        case 2: {
                            viewHolder.tvDiscountType.setText(cardProduct.getDiscountTime() + "分钟");
                            viewHolder.tvDiscountContent.setText(cardProduct.getDiscountTime() + "分钟");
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
            // Vouchers (types 0 and 1) get both labels only here, as "￥" plus the formatted
            // denomination. They require a non-null CardProduct.
            if (cardType == 0 || cardType == 1) {
                viewHolder.tvDiscountType.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_voucher, 0, 0, 0);
                viewHolder.tvDiscountContent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_voucher, 0, 0, 0);
                viewHolder.tvDiscountType.setText("￥" + JsonUtils.formatAmount(item.getCardProduct().getDenomination()));
                viewHolder.tvDiscountContent.setText("￥" + JsonUtils.formatAmount(item.getCardProduct().getDenomination()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same root view that the superclass stores in itemView; this is the view the
         * click handler is attached to.
         */
        private View itemView;
        private CardView cardView;
        private View viewLine;
        private TextView tvLicenseTag;
        private TextView tvDiscountType;
        private ImageView ivShow;
        private TextView tvParkingPlace;
        private TextView tvStatus;
        private TextView tvParkingTime;
        private TextView tvCardId;
        private TextView tvDiscountContent;
        private TextView tvRemark;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cardView = itemView.findViewById(R.id.cardView);
            viewLine = itemView.findViewById(R.id.view_line);
            tvLicenseTag = itemView.findViewById(R.id.tv_license_tag);
            tvDiscountType = itemView.findViewById(R.id.tv_discount_type);
            ivShow = itemView.findViewById(R.id.iv_show);
            tvParkingPlace = itemView.findViewById(R.id.tv_parking_place);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvParkingTime = itemView.findViewById(R.id.tv_parking_time);
            tvCardId = itemView.findViewById(R.id.tv_card_id);
            tvDiscountContent = itemView.findViewById(R.id.tv_discount_content);
            tvRemark = itemView.findViewById(R.id.tv_remark);
        }
    }

    /**
     * 更新item方法
     *
     * @param position item的position
     * @param cardOrderBo 数据
     */
    public void updateData(int position, CardOrderBo cardOrderBo) {
        // Positions at or past the end are ignored. Otherwise the entry is swapped in place and
        // only that row is rebound, which is how a tap redraws its expansion state.
        if (mData.size() > position) {
            mData.remove(position);
            mData.add(position, cardOrderBo);
            // 刷新指定的item
            notifyItemChanged(position);
        }
    }

    public void setOnItemClickListener(OnSwipeListener<CardOrderBo> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
