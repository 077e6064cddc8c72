/*
 * Shows one list that mixes parking spaces and parking records, choosing a layout for each item by
 * its class: Parking items get the space card, and all others are cast to ParkingRecord and get
 * the record row. Callers load items through addData or refreshData, which also store the current
 * time that later binds use to judge shared-space time windows; updateData swaps in a single
 * Parking. A tap on any row passes the item and its position to the listener set with
 * setOnSwipeListener. For spaces, the use status picks colours, icons and text, and an occupied
 * shared space that has timed out is drawn dimmed under an overlay.
 */
package com.fennotor.intellectualpropertyan.module.parking.adapter.recycleview;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Parking;
import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.timeoututils.IsTimeout;
import com.fennotor.intellectualpropertyan.timeoututils.TimeoutUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：车位停车记录
 *
 */
public class ParkingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds Parking and ParkingRecord objects side by side. Anything that is not a Parking must be
     * a ParkingRecord, since binding casts it to that type.
     */
    private List<Object> mData;

    private OnSwipeListener<Object> mOnSwipeListener;

    /**
     * Reference time passed to the timeout check for every space bound afterwards. Only addData
     * and refreshData set it, so rows bound after updateData still use the time from the last
     * load.
     */
    private long mCurrentTime;

    @SuppressLint("SimpleDateFormat")
    public ParkingAdapter() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    public void setOnSwipeListener(OnSwipeListener<Object> onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    /**
     * Stores the time before notifying so the new rows bind against it. The insert range starts at
     * the old size: 8 existing items plus 4 new gives 12 - 4 = 8, with a count of 4. Rows already
     * on screen keep the earlier time until they are rebound.
     */
    public void addData(List<?> data, long currentTime) {
        mCurrentTime = currentTime;
        mData.addAll(data);
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
    }

    /**
     * Only a Parking can be put in this way, and the index must be below the list size or the call
     * does nothing.
     */
    public void updateData(int pos, Parking parking) {
        if (mData.size() > 0 && mData.size() > pos) {
            mData.remove(pos);
            mData.add(pos, parking);
            notifyItemChanged(pos);
        }
    }

    /**
     * Replaces all items and the reference time, then rebinds every visible row so that all rows
     * use the new time.
     */
    public void refreshData(List<?> data, long currentTime) {
        mCurrentTime = currentTime;
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // 1：车位，2：停车记录
    @Override
    public int getItemViewType(int position) {
        // The type depends only on the item's class, not on its fields: a Parking always gets
        // layout 1 and everything else gets layout 2.
        if (mData.get(position) instanceof Parking) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the space card and any other value inflates the record row, matching the
        // two holder classes checked in onBindViewHolder.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_item_carport, parent, false);
            ParkingHolder holder = new ParkingHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_item_car, parent, false);
            ParkingRecordHolder holder = new ParkingRecordHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        // The listener is set on every bind for both layouts and reads the item at the captured
        // position when the row is clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onClickItem(mData.get(position), position);
                }
            }
        });
        if (holder instanceof ParkingRecordHolder) {
            ParkingRecordHolder parkingRecordHolder = (ParkingRecordHolder) holder;
            ParkingRecord record = (ParkingRecord) mData.get(position);
            if (record != null) {
                parkingRecordHolder.licenseTagTv.setText(StringUtils.insertAt( record.getPlateNumber(), AppGlobals.getString2(R.string.circle_dot), 2));
                parkingRecordHolder.statusTv.setText(record.getParkingTypeName());

                // Maps the record's parking type to the dot drawable: 0 blue, 1 to 3 green, 4 red,
                // 5 and 8 a yellow circle, 6 another yellow shape, and 7 violet. Any other value
                // sets nothing, so a recycled row keeps the dot it had before.
                switch (record.getParkingType()) {
                    case 0:
                        parkingRecordHolder.dotIv.setBackgroundResource(R.drawable.shape_corners_blue_1);
                        break;
                    case 1:
                        parkingRecordHolder.dotIv.setBackgroundResource(R.drawable.shape_corners_green_1);
                        break;
                    case 2:
                        parkingRecordHolder.dotIv.setBackgroundResource(R.drawable.shape_corners_green_1);
                        break;
                    case 3:
                        parkingRecordHolder.dotIv.setBackgroundResource(R.drawable.shape_corners_green_1);
                        break;
                    case 4:
                        parkingRecordHolder.dotIv.setBackgroundResource(R.drawable.shape_corners_red_1);
                        break;
                    case 5:
                        parkingRecordHolder.dotIv.setBackgroundResource(R.drawable.shape_circle_yellow);
                        break;
                    case 6:
                        parkingRecordHolder.dotIv.setBackgroundResource(R.drawable.shape_corners_yellow_11);
                        break;
                    case 7:
                        parkingRecordHolder.dotIv.setBackgroundResource(R.drawable.shape_corners_violet_1);
                        break;
                    case 8:
                        parkingRecordHolder.dotIv.setBackgroundResource(R.drawable.shape_circle_yellow);
                        break;
                    default:
                        break;
                }
            }
        } else if (holder instanceof ParkingHolder) {
            ParkingHolder parkingHolder = (ParkingHolder) holder;
            Parking parking = (Parking) mData.get(position);
            if (parking != null) {
                parkingHolder.carportIdTv.setText(StringUtils.toStringSafe(parking.getCode()));
                parkingHolder.carportStatusTv.setText(StringUtils.toStringSafe(parking.getUseStatusName()));
                // Hidden first on every bind, so a recycled card shows the rent label only when
                // status 4 sets it again.
                parkingHolder.rentTypeTv.setVisibility(View.GONE);

                // Set true only by a status 4 space whose time check reports a timeout; it drives
                // the dimmed styling below.
                boolean flag = false;
                Resources resources = AppGlobals.getContext().getResources();
                // The status chooses the icon, the badge colour and the text under the code.
                // Status 0 shows a placeholder, 2, 3 and 4 show the latest vehicle, and 1 shows
                // the shared window. A status with no case here leaves the icon, badge and text
                // from whatever item the holder showed before.
                switch (parking.getUseStatus()) {
                    case 0:
                        parkingHolder.licenseTagTv.setText(AppGlobals.getString2(R.string._striping5));
                        parkingHolder.icIv.setImageDrawable(resources.getDrawable(R.drawable.ic_license_tag));
                        parkingHolder.carportStatusTv.setBackgroundResource(R.drawable.shape_corners_green_1);
                        break;
                    case 2:
                        parkingHolder.icIv.setImageDrawable(resources.getDrawable(R.drawable.ic_license_tag));
                        parkingHolder.carportStatusTv.setBackgroundResource(R.drawable.shape_corners_blue_1);
                        parkingHolder.licenseTagTv.setText(StringUtils.toStringSafe(parking.getLatestParkingVehicle()));
                        break;
                    case 1:
                        parkingHolder.licenseTagTv.setText(AppGlobals.getString2(R.string._striping5));
                        parkingHolder.icIv.setImageDrawable(resources.getDrawable(R.drawable.ic_time_black));
                        parkingHolder.carportStatusTv.setBackgroundResource(R.drawable.shape_corners_yellow_1);
                        // The remark is turned into a SharedParking. Its time segments, from
                        // mCurrentTime, decide the label. Only a result that is not timed out
                        // writes the begin and end times joined by a separator string.
                        try {
                            SharedParking  sharedParking = new GsonBuilder().create().fromJson(
                                    parking.getRemark(), SharedParking.class);
                            // All three time arguments are the stored current time, so the window
                            // is judged only by the moment of the last load.
                            IsTimeout isTimeout = TimeoutUtils.getInstance().isParkingTimeOut(sharedParking.getParkingSharingTimeSegments(),
                                    mCurrentTime, mCurrentTime, mCurrentTime);

                            if(!isTimeout.isTimeout()){
                                parkingHolder.licenseTagTv.setText(StringUtils.join(isTimeout.getBeginTime(), AppGlobals.getString2(R.string._striping2), isTimeout.getEndTime()));
                            }
                        } catch (ParseException | RuntimeException e) {
                            // Reached when the remark does not parse or its segments cannot be
                            // read. The label then keeps the placeholder written at the start of
                            // this case, just as it does when the window has timed out.
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        parkingHolder.icIv.setImageDrawable(resources.getDrawable(R.drawable.ic_license_tag));
                        parkingHolder.carportStatusTv.setBackgroundResource(R.drawable.shape_corners_pink_1);
                        parkingHolder.licenseTagTv.setText(StringUtils.toStringSafe(parking.getLatestParkingVehicle()));
                        // Vehicle parking type 5 labels the space as hourly rent and type 8 as
                        // monthly rent; any other type leaves the label hidden.
                        int vType = parking.getVehicleParkingType();
                        if (vType == 5) {
                            parkingHolder.rentTypeTv.setVisibility(View.VISIBLE);
                            parkingHolder.rentTypeTv.setText(AppGlobals.getString2(R.string.hourly_rent));
                        } else if (vType == 8) {
                            parkingHolder.rentTypeTv.setVisibility(View.VISIBLE);
                            parkingHolder.rentTypeTv.setText(AppGlobals.getString2(R.string.monthly_rent));
                        }
                        try {
                            // The remark is parsed the same way as for status 1, but the window is
                            // checked from the latest entry time. The result therefore depends on
                            // when the current vehicle entered as well as on the stored time.
                            SharedParking  sharedParking = new GsonBuilder().create().fromJson(
                                    parking.getRemark(), SharedParking.class);
                            IsTimeout isTimeout = TimeoutUtils.getInstance().isParkingTimeOut(sharedParking.getParkingSharingTimeSegments(),
                                    parking.getLatestParkingEnterTime(), mCurrentTime, mCurrentTime);

                            if(isTimeout.isTimeout()){
                                flag = true;
                            }
                        } catch (Exception  e) {
                            // Any failure here leaves flag false, so a space whose remark cannot
                            // be read is drawn at full opacity.
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        parkingHolder.icIv.setImageDrawable(resources.getDrawable(R.drawable.ic_license_tag));
                        parkingHolder.carportStatusTv.setBackgroundResource(R.drawable.shape_corners_yellow_2);
                        parkingHolder.licenseTagTv.setText(StringUtils.toStringSafe(parking.getLatestParkingVehicle()));
                        break;
                }

                // Every view changed in the dimmed branch is reset in the else branch. Holders are
                // recycled, so without the reset a card that was dimmed once would stay dimmed for
                // the next space.
                if (flag) {
                    parkingHolder.timeoutRl.setVisibility(View.VISIBLE);
                    // 设置透明度
                    parkingHolder.timeoutRl.getBackground().setAlpha(180);
                    // An alpha of 155 out of 255 is about 61 percent, close to the 0.6 used for
                    // the images, so the badge, text and icons fade by roughly the same amount.
                    // The overlay gets 180, about 71 percent.
                    parkingHolder.carportStatusTv.getBackground().setAlpha(155);
                    parkingHolder.carportStatusTv.setTextColor(Color.argb(155, 255, 255, 255));

                    parkingHolder.icIv.setAlpha(0.6f);
                    parkingHolder.carportIdTv.setTextColor(Color.argb(155, 51, 51, 51));
                    parkingHolder.carportIv.setAlpha(0.6f);
                    parkingHolder.licenseTagTv.setTextColor(Color.argb(155, 100, 100, 100));

                    parkingHolder.rentTypeTv.getBackground().setAlpha(155);
                    parkingHolder.rentTypeTv.setTextColor(Color.argb(155, 51, 51, 51));
                } else {
                    parkingHolder.timeoutRl.setVisibility(View.GONE);
                    // Full alpha of 255 and the normal colour resources undo each change made in
                    // the timed-out branch.
                    parkingHolder.timeoutRl.getBackground().setAlpha(255);
                    parkingHolder.carportStatusTv.getBackground().setAlpha(255);
                    parkingHolder.carportStatusTv.setTextColor(resources.getColor(R.color.white));

                    parkingHolder.icIv.setAlpha(1f);
                    parkingHolder.carportIdTv.setTextColor(resources.getColor(R.color.text_black));
                    parkingHolder.carportIv.setAlpha(1f);
                    parkingHolder.licenseTagTv.setTextColor(resources.getColor(R.color.text_grey_desc));

                    parkingHolder.rentTypeTv.getBackground().setAlpha(255);
                    parkingHolder.rentTypeTv.setTextColor(resources.getColor(R.color.text_grey_desc));
                }
            }
        }
    }

    /**
     * Caches the space card's views. carportIv and timeoutRl are changed only by the timeout
     * styling.
     */
    class ParkingHolder extends RecyclerView.ViewHolder {
        private RelativeLayout timeoutRl;
        private TextView carportIdTv;
        private TextView carportStatusTv;
        private ImageView icIv;
        private TextView licenseTagTv;
        private TextView rentTypeTv;
        private ImageView carportIv;

        ParkingHolder(View view) {
            super(view);
            timeoutRl = (RelativeLayout) view.findViewById(R.id.timeout_rl);
            carportIdTv = (TextView) view.findViewById(R.id.carport_id_tv);
            carportStatusTv = (TextView) view.findViewById(R.id.carport_status_tv);
            icIv = (ImageView) view.findViewById(R.id.ic_iv);
            licenseTagTv = (TextView) view.findViewById(R.id.license_tag_tv);
            rentTypeTv = (TextView) view.findViewById(R.id.rent_type_tv);
            carportIv = (ImageView) view.findViewById(R.id.carport_iv);
        }
    }

    /**
     * Caches the record row's views; binding sets only the dot, the plate and the status text.
     */
    class ParkingRecordHolder extends RecyclerView.ViewHolder {
        private RelativeLayout timeoutRl;
        private ImageView dotIv;
        private TextView licenseTagTv;
        private TextView statusTv;

        ParkingRecordHolder(View view) {
            super(view);
            timeoutRl = (RelativeLayout) view.findViewById(R.id.timeout_rl);
            dotIv = (ImageView) view.findViewById(R.id.dot_iv);
            licenseTagTv = (TextView) view.findViewById(R.id.license_tag_tv);
            statusTv = (TextView) view.findViewById(R.id.status_tv);
        }
    }
}
