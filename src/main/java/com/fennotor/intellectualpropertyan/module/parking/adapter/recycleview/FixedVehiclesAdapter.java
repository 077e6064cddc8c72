/*
 * Keeps a list of fixed vehicles for a RecyclerView and binds each to a card showing its plate,
 * parking type, how it was added and an expiry date. Callers fill or change the list through
 * addData, updateData, refreshData and delData, and each is followed by the matching notify call
 * so the view updates only what changed. Taps on the card and on its delete button go to the
 * listener set with setOnSwipeListener; with no listener set, a delete tap only closes the swipe
 * menu.
 */
package com.fennotor.intellectualpropertyan.module.parking.adapter.recycleview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvabex.widgets.SwipeMenuLayout;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.model.MessageEvent;
import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FixedVehiclesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ParkingLotVehicle> mData;

    private OnSwipeListener<ParkingLotVehicle> mOnSwipeListener;

    /**
     * One Calendar and one formatter are shared by all binds, so each bind overwrites the
     * calendar's time just before formatting it.
     */
    private Calendar mCalendar;
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * On a fresh instance every field is still null, so all three objects are always created here.
     */
    @SuppressLint("SimpleDateFormat")
    public FixedVehiclesAdapter() {
        if (mData == null) {
            mData = new ArrayList<>();
        }

        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
    }

    public void setOnSwipeListener(OnSwipeListener<ParkingLotVehicle> onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    /**
     * The start index is taken after appending. With 10 items and 5 new ones the size becomes 15,
     * so the inserted range starts at 15 - 5 = 10 and spans 5.
     */
    public void addData(List<ParkingLotVehicle> data) {
        mData.addAll(data);
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
    }

    /**
     * Position 0 is never removed here. Instead a MessageEvent of type 100 is built and handed to
     * EventBus. Any other position at or past the end is ignored.
     */
    public void delData(int pos) {
        if (pos == 0) {
            MessageEvent<Object> eventMessage = new MessageEvent<>();
            eventMessage.setType(100);
            EventBus.getDefault().post(eventMessage);
        } else {
            if (mData.size() > pos) {
                mData.remove(pos);
                notifyItemRemoved(pos);
                // Rows after the removed one are rebound because each bound click listener
                // captured its own position; without this they would keep reporting the old index.
                notifyItemRangeChanged(pos, mData.size());
            }
        }
    }

    /**
     * Swaps the item only when pos is below the list size; otherwise nothing changes and no
     * notification is sent.
     */
    public void updateData(int pos, ParkingLotVehicle data) {
        if (mData.size() > 0 && mData.size() > pos) {
            mData.remove(pos);
            mData.add(pos, data);
            notifyItemChanged(pos);
        }
    }

    /**
     * Replaces the whole list and redraws every row, as for a fresh load rather than paging.
     */
    public void refreshData(List<ParkingLotVehicle> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_fixed_vehicle, parent, false);
        FixedVehiclesHolder holder = new FixedVehiclesHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        ParkingLotVehicle parkingLotVehicle = mData.get(position);
        if (parkingLotVehicle != null) {
            FixedVehiclesHolder viewHolder = (FixedVehiclesHolder) holder;
            // The lambdas look the item up again by the captured position at click time, so they
            // report whatever sits at that index when clicked.
            viewHolder.cv1.setOnClickListener(v -> {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onClickItem(mData.get(position), position);
                }
            });
            // 删除事件
            viewHolder.deleteBtn.setOnClickListener(v -> {
                // The swipe menu is closed after the listener runs, whether or not a listener is
                // set. The cast requires the item layout's root to be a SwipeMenuLayout.
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(mData.get(position), position);
                }
                ((SwipeMenuLayout) holder.itemView).quickClose();
            });

            viewHolder.licenseTagTv.setText(StringUtils.insertAt( parkingLotVehicle.getPlateNumber(), AppGlobals.getString2(R.string.circle_dot), 2));
            viewHolder.typeTv.setText(StringUtils.toStringSafe(parkingLotVehicle.getParkingTypeName()));
            viewHolder.sourceTv.setText(StringUtils.toStringSafe(parkingLotVehicle.getAddMethodName()));
            // An end time above zero is a millisecond timestamp, shown as yyyy-MM-dd followed by
            // the maturity string, with the time icon visible. Zero or a negative value hides the
            // icon and shows a placeholder string.
            long end = parkingLotVehicle.getEndTime();
            if (end > 0) {
                viewHolder.icTimeIv.setVisibility(View.VISIBLE);
                mCalendar.setTimeInMillis(end);
                viewHolder.timeTv.setText(StringUtils.join(
                        mSimpleDateFormat.format(mCalendar.getTime()),
                        AppGlobals.getString2(R.string.maturity)));
            } else {
                viewHolder.icTimeIv.setVisibility(View.GONE);
                viewHolder.timeTv.setText(R.string._striping5);
            }
        }
    }

    /**
     * Looks up each view of the item layout once, so binds only set text, visibility and
     * listeners.
     */
    class FixedVehiclesHolder extends RecyclerView.ViewHolder {
        private Button deleteBtn;
        private TextView licenseTagTv;
        private TextView typeTv;
        private TextView sourceTv;
        private ImageView icTimeIv;
        private TextView timeTv;
        private CardView cv1;

        FixedVehiclesHolder(View view) {
            super(view);
            deleteBtn = (Button) view.findViewById(R.id.delete_btn);
            licenseTagTv = (TextView) view.findViewById(R.id.license_tag_tv);
            typeTv = (TextView) view.findViewById(R.id.type_tv);
            sourceTv = (TextView) view.findViewById(R.id.source_tv);
            icTimeIv = (ImageView) view.findViewById(R.id.ic_time_iv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            cv1 = (CardView) view.findViewById(R.id.cv1);
        }
    }
}
