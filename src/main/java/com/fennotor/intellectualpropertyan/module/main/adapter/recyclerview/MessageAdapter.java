package com.fennotor.intellectualpropertyan.module.main.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.bean.UserRole;
import com.fennotor.intellectualpropertyan.bean.model.HouseReportErrorsParam;
import com.fennotor.intellectualpropertyan.bean.model.MessageInfo;
import com.fennotor.intellectualpropertyan.bean.model.PropertyOwnerApplication;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.image.GlideImageLoader;
import com.fennotor.lib_common.util.JsonUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONObject;

/**
 * 消息适配器
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Message records in display order. The list is created in the constructor, and refreshData
     * only refills it, never replaces it.
     */
    private List<MessageRecords> mData;
    private OnSwipeListener<MessageRecords> mOnSwipeListener;

    public MessageAdapter() {
        if (null == mData) {
            mData = new ArrayList<>();
        }
    }

    /**
     * Row layout for content types 0, 6 and 7, and for any type not mapped below. Its titleTv is
     * hidden for type 0.
     */
    public class TypeViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private ImageView messageTypeIv;
        private TextView messageTypeTv;
        private TextView titleTv;
        private TextView contentTv;
        private View readStatusV;

        TypeViewHolder(View view) {
            super(view);
            timeTv = view.findViewById(R.id.time_tv);
            messageTypeIv = view.findViewById(R.id.message_type_iv);
            messageTypeTv = view.findViewById(R.id.message_type_tv);
            titleTv = view.findViewById(R.id.title_tv);
            contentTv = view.findViewById(R.id.content_tv);
            readStatusV = view.findViewById(R.id.read_status_v);
        }
    }

    /**
     * Row layout for content types 1, 4 and 9: a title plus two label/value pairs.
     */
    public class Type2ViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private ImageView messageTypeIv;
        private TextView messageTypeTv;
        private TextView titleTv;
        private View readStatusV;
        private TextView descTv;
        private TextView itemTv;
        private TextView desc1Tv;
        private TextView item1Tv;

        Type2ViewHolder(View view) {
            super(view);
            timeTv = view.findViewById(R.id.time_tv);
            messageTypeIv = view.findViewById(R.id.message_type_iv);
            messageTypeTv = view.findViewById(R.id.message_type_tv);
            titleTv = view.findViewById(R.id.title_tv);
            readStatusV = view.findViewById(R.id.read_status_v);
            descTv = view.findViewById(R.id.desc_tv);
            itemTv = view.findViewById(R.id.item_tv);
            desc1Tv = view.findViewById(R.id.desc_1_tv);
            item1Tv = view.findViewById(R.id.item_1_tv);
        }
    }


    /**
     * Row layout for content type 5: a title plus three label/value pairs.
     */
    class Type3ViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private ImageView messageTypeIv;
        private TextView messageTypeTv;
        private TextView titleTv;
        private View readStatusV;
        private TextView descTv;
        private TextView itemTv;
        private TextView desc1Tv;
        private TextView item1Tv;
        private TextView desc2Tv;
        private TextView item2Tv;

        Type3ViewHolder(View view) {
            super(view);
            timeTv = view.findViewById(R.id.time_tv);
            messageTypeIv = view.findViewById(R.id.message_type_iv);
            messageTypeTv = view.findViewById(R.id.message_type_tv);
            titleTv = view.findViewById(R.id.title_tv);
            readStatusV = view.findViewById(R.id.read_status_v);
            descTv = view.findViewById(R.id.desc_tv);
            itemTv = view.findViewById(R.id.item_tv);
            desc1Tv = view.findViewById(R.id.desc_1_tv);
            item1Tv = view.findViewById(R.id.item_1_tv);
            desc2Tv = view.findViewById(R.id.desc_2_tv);
            item2Tv = view.findViewById(R.id.item_2_tv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type is the message content type from getItemViewType. 1, 4 and 9 use layout
        // type_2, 5 uses type_3, and 0, 6, 7 or any other value use the plain layout.
        switch (viewType) {
            case 1:
            case 4:
            case 9:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recyclerview_item_message_type_2, parent, false);
                holder = new Type2ViewHolder(view);
                break;
            case 6:
            case 7:
            case 0:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recyclerview_item_message_type, parent, false);
                holder = new TypeViewHolder(view1);
                break;
            case 5:
                View view3 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recyclerview_item_message_type_3, parent, false);
                holder = new Type3ViewHolder(view3);
                break;
            default:
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recyclerview_item_message_type, parent, false);
                holder = new TypeViewHolder(view2);
        }
        return holder;
    }

    /**
     * A record or MessageInfo that is null falls back to the default view type from the
     * superclass, which onCreateViewHolder maps to the plain layout.
     */
    @Override
    public int getItemViewType(int position) {
        // 视图类型即消息的内容类型
        if (mData.size() > 0) {
            MessageRecords messageRecords = mData.get(position);
            if (null != messageRecords) {
                MessageInfo messageInfo = messageRecords.getMessageInfo();
                if (null != messageInfo) {
                    int type = messageInfo.getContentType();
                    return type;
                }
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Each bound record must have a MessageInfo, because its content type is read without a null
     * check further down.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        //设置点击监听事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnSwipeListener) {
                    // The record is looked up when the tap happens, using the position captured at
                    // bind time.
                    mOnSwipeListener.onClickItem(mData.get(position), position);
                }
            }
        });
        MessageRecords messageRecords = mData.get(position);
        MessageInfo messageInfo = messageRecords.getMessageInfo();
        // The current date and the creation date are compared field by field. Month is the
        // zero-based Calendar value, but it is only compared, never shown.
        Calendar calendar = Calendar.getInstance();
        //设置当前时间
        calendar.setTime(new Date(System.currentTimeMillis()));
        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH);
        int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
        //设置创建时间
        calendar.setTimeInMillis(messageRecords.getCreatedTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf;
        String dateStr;
        // Same year and month: the same day gives "today" plus HH:mm, and the previous day number
        // gives "yesterday" plus HH:mm. Anything else shows the full yyyy-MM-dd HH:mm. For
        // example, a message created at 09:05 on the 14th shows "yesterday 09:05" when viewed on
        // the 15th.
        if (yearNow == year && monthNow == month) {                   //同年同月
            if (dayNow == day) {                                //当前日和创建日相等
                sdf = new SimpleDateFormat("HH:mm");
                dateStr = StringUtils.join(AppGlobals.getString2(R.string.today), sdf.format(calendar.getTime()));
            } else if ((dayNow - 1) == day) {
                sdf = new SimpleDateFormat("HH:mm");
                dateStr = StringUtils.join(AppGlobals.getString2(R.string.yesterday), sdf.format(calendar.getTime()));
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                dateStr = sdf.format(calendar.getTime());
            }
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateStr = sdf.format(calendar.getTime());
        }
        // The content type decides which JSON bean the content string is parsed into. Each holder
        // branch below only handles the types mapped to its layout.
        int contentType = messageInfo.getContentType();
        View readStatusV = null;
        if (holder instanceof TypeViewHolder) {
            TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
            //设置时间
            typeViewHolder.timeTv.setText(dateStr);
            typeViewHolder.messageTypeTv.setText(messageInfo.getTypeName());
            GlideImageLoader.load(AppGlobals.getContext(), typeViewHolder.messageTypeIv, messageInfo.getTypeImgUrl(),
                    R.mipmap.ic_message_loading, R.mipmap.ic_message_error, 0);
            // A plain notice shows no separate title. Its title text goes into the content line.
            if (0 == contentType) {
                typeViewHolder.titleTv.setVisibility(View.GONE);
                typeViewHolder.contentTv.setText(messageInfo.getTitle());
            } else if (6 == contentType) {
                //物业维修消息
                typeViewHolder.titleTv.setVisibility(View.VISIBLE);
                // Content is a JSON string parsed into the bean. If parsing gives null, the method
                // returns early, which also skips the read-status step at the end.
                PropertyMaintenance propertyMaintenance =
                        JsonUtils.fromJson(JSONObject.fromObject(messageInfo.getContent()), PropertyMaintenance.class);
                if (null == propertyMaintenance) {
                    return;
                }
                typeViewHolder.contentTv.setText(propertyMaintenance.getContent());
                House house = propertyMaintenance.getHouse();
                if (null == house) {
                    return;
                }
                // The address is joined in this order: building code, building label, unit code,
                // unit label, room code, room label.
                String address = StringUtils.join(house.getBuildingCode(),
                        AppGlobals.getString2(R.string.unit_building),
                        house.getBuildingUnitCode(),
                        AppGlobals.getString2(R.string.unit_unit),
                        house.getCode(),
                        AppGlobals.getString2(R.string.unit_room));
                typeViewHolder.titleTv.setText(address);
            } else if (7 == contentType) {
                //投诉消息
                typeViewHolder.titleTv.setVisibility(View.VISIBLE);
                Complaint complaint =
                        JsonUtils.fromJson(JSONObject.fromObject(messageInfo.getContent()), Complaint.class);
                if (null == complaint) {
                    return;
                }
                // For complaints, the feedback type name is used as the title and the complaint
                // text as the content.
                typeViewHolder.titleTv.setText(complaint.getFeedBackTypeName());
                typeViewHolder.contentTv.setText(complaint.getContent());
            }
            readStatusV = typeViewHolder.readStatusV;
        } else if (holder instanceof Type2ViewHolder) {
            Type2ViewHolder type2ViewHolder = (Type2ViewHolder) holder;
            type2ViewHolder.timeTv.setText(dateStr);
            type2ViewHolder.messageTypeTv.setText(messageInfo.getTypeName());
            GlideImageLoader.load(AppGlobals.getContext(), type2ViewHolder.messageTypeIv, messageInfo.getTypeImgUrl(),
                    R.mipmap.ic_message_loading, R.mipmap.ic_message_error, 0
            );
            // For a decoration application the second pair shows the date range. Names are set
            // before the house is checked, so they show even when house is null.
            if (9 == contentType) {      //装修申请消息
                type2ViewHolder.descTv.setText(R.string.inhabitant_name1);
                type2ViewHolder.desc1Tv.setText(R.string.decoration_date);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                Decoration decoration =
                        JsonUtils.fromJson(JSONObject.fromObject(messageInfo.getContent()), Decoration.class);
                if (null == decoration) {
                    return;
                }
                type2ViewHolder.itemTv.setText(decoration.getApplicantName());
                // Start and end times must be strings of epoch milliseconds. Long.parseLong throws
                // NumberFormatException on anything else, including null.
                String startTime = sdf1.format(new Date(Long.parseLong(decoration.getStartTime())));
                String endTime = sdf1.format(new Date(Long.parseLong(decoration.getEndTime())));
                String decorationTime = StringUtils.join(startTime, " ", AppGlobals.getString2(R.string.middle_zi),
                        " ", endTime);
                type2ViewHolder.item1Tv.setText(decorationTime);
                House house = decoration.getHouse();
                if (null == house) {
                    return;
                }
                String addressStr = StringUtils.join(house.getBuildingCode(),
                        AppGlobals.getString2(R.string.unit_building),
                        house.getBuildingUnitCode(),
                        AppGlobals.getString2(R.string.unit_unit),
                        house.getCode(),
                        AppGlobals.getString2(R.string.unit_room)
                );
                type2ViewHolder.titleTv.setText(addressStr);
            } else if (4 == contentType) {           //房屋信息报错消息
                // For a house-info error report, the address comes from the original house and the
                // name and phone come from the property owner.
                type2ViewHolder.descTv.setText(R.string.inhabitant_name1);
                type2ViewHolder.desc1Tv.setText(R.string.applicant_tel);
                HouseReportErrorsParam houseReportErrorsParam = JsonUtils.fromJson(
                        JSONObject.fromObject(messageInfo.getContent()),
                        HouseReportErrorsParam.class
                );
                if (null == houseReportErrorsParam) {
                    return;
                }
                // The address is built from the house as it was before the error report.
                House house = houseReportErrorsParam.getOrignal();
                if (null == house) {
                    return;
                }
                String addressStr = StringUtils.join(house.getBuildingCode(),
                        AppGlobals.getString2(R.string.unit_building),
                        house.getBuildingUnitCode(),
                        AppGlobals.getString2(R.string.unit_unit),
                        house.getCode(),
                        AppGlobals.getString2(R.string.unit_room));
                type2ViewHolder.titleTv.setText(addressStr);
                PropertyOwner propertyOwner = houseReportErrorsParam.getPropertyOwner();
                if (null == propertyOwner) {
                    return;
                }
                type2ViewHolder.itemTv.setText(propertyOwner.getName());
                type2ViewHolder.item1Tv.setText(propertyOwner.getTelephone());
            } else if (1 == contentType) {             //业主申请消息
                // For an owner application, the address is built from the codes on the application
                // itself, not from a House object.
                type2ViewHolder.descTv.setText(R.string.inhabitant_name1);
                type2ViewHolder.desc1Tv.setText(R.string.applicant_type);
                PropertyOwnerApplication propertyOwnerApplication = JsonUtils.fromJson(
                        JSONObject.fromObject(messageInfo.getContent()),
                        PropertyOwnerApplication.class
                );
                if (null == propertyOwnerApplication) {
                    return;
                }
                String houseStr = StringUtils.join(propertyOwnerApplication.getBuildingCode(),
                        AppGlobals.getString2(R.string.unit_building),
                        propertyOwnerApplication.getBuildingUnitCode(),
                        AppGlobals.getString2(R.string.unit_unit),
                        propertyOwnerApplication.getHouseCode(),
                        AppGlobals.getString2(R.string.unit_room));
                type2ViewHolder.titleTv.setText(houseStr);
                type2ViewHolder.itemTv.setText(propertyOwnerApplication.getUserName());
                type2ViewHolder.item1Tv.setText(propertyOwnerApplication.getPropertyOwnerTypeName());
            }
            readStatusV = type2ViewHolder.readStatusV;
        } else if (holder instanceof Type3ViewHolder) {
            Type3ViewHolder type3ViewHolder = (Type3ViewHolder) holder;
            type3ViewHolder.timeTv.setText(dateStr);
            type3ViewHolder.messageTypeTv.setText(messageInfo.getTypeName());
            GlideImageLoader.load(AppGlobals.getContext(), type3ViewHolder.messageTypeIv, messageInfo.getTypeImgUrl(),
                    R.mipmap.ic_message_loading, R.mipmap.ic_message_error, 0);
            // For a role authentication message, the three pairs show user name, organization and
            // telephone. The role name is the title.
            if (5 == contentType) {
                type3ViewHolder.descTv.setText(R.string.authentication_name);
                type3ViewHolder.desc1Tv.setText(R.string.in_review_community2);
                type3ViewHolder.desc2Tv.setText(R.string.applicant_tel);
                UserRole userRole = JsonUtils.fromJson(JSONObject.fromObject(messageInfo.getContent()), UserRole.class);
                if (null == userRole) {
                    return;
                }
                type3ViewHolder.titleTv.setText(userRole.getRoleName());
                type3ViewHolder.itemTv.setText(userRole.getUserName());
                type3ViewHolder.item1Tv.setText(userRole.getOrganizationName());
                type3ViewHolder.item2Tv.setText(userRole.getTelephone());
            }
            if (messageRecords.getReadStatus() == 0) {
                type3ViewHolder.readStatusV.setVisibility(View.VISIBLE);
            } else {
                type3ViewHolder.readStatusV.setVisibility(View.GONE);
            }
            readStatusV = type3ViewHolder.readStatusV;
        }
        // Read status 0 means unread and shows the dot. Any other value hides it. This is set on
        // every bind because holders are reused between rows.
        if (null != readStatusV) {
            if (messageRecords.getReadStatus() == 0) {       //未读
                readStatusV.setVisibility(View.VISIBLE);
            } else {
                readStatusV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnSwipeListener(OnSwipeListener<MessageRecords> listener) {
        this.mOnSwipeListener = listener;
    }

    /**
     * 添加数据
     *
     * @param mData 数据source
     */
    public void addData(List<MessageRecords> mData) {
        // New records are appended after the existing ones.
        int oldSize = this.mData.size();
        this.mData.addAll(mData);
        notifyItemRangeInserted(oldSize, mData.size());
    }

    public void refreshData(List<MessageRecords> object) {
        // Copies the given records into the adapter's own list, so the caller's list is not kept.
        mData.clear();
        mData.addAll(object);
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     *
     * @param position 要替换的位置
     */
    public void updateData(int position, MessageRecords object) {
        // A position at or beyond the current size is ignored. Remove followed by add keeps the
        // size the same, and only that row is rebound.
        if (mData.size() > position) {
            mData.remove(position);
            mData.add(position, object);
            notifyItemChanged(position);
        }
    }
}
