/*
 * Drives a message list screen for the signed-in user's current community and role. It loads that
 * role's message types, the user's roles with their unread counts, and pages of received messages,
 * then opens a detail screen for a tapped message based on its view type and, for some types, the
 * record's current server state. Selection state (type filter, chosen role, page number, last
 * tapped record) lives in fields that refreshList and loadMoreData read to build each query. Popup
 * picks arrive as Messages on a main-looper Handler, and inline type taps arrive through the type
 * adapter; both update the selection and then reload from page 1. start must run before initData,
 * because the request callbacks write to the two adapters that start creates.
 */
package com.fennotor.intellectualpropertyan.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.bean.UserRole;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.bean.model.RoleMessageStatistic;
import com.fennotor.intellectualpropertyan.ibiz.IComplaintBiz;
import com.fennotor.intellectualpropertyan.ibiz.IDecorationBiz;
import com.fennotor.intellectualpropertyan.ibiz.IMessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.ibiz.IRoleBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ComplaintBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.DecorationBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.MessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.RoleBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalAuthenticationActivity;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalHouseErrActivity;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalInhabitantActivity;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalResultInhabitantActivity;
import com.fennotor.intellectualpropertyan.module.complaint.ui.ComplaintOperationActivity;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationHandleActivity;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationPendingActivity;
import com.fennotor.intellectualpropertyan.module.main.adapter.recyclerview.MessageAdapter;
import com.fennotor.intellectualpropertyan.module.main.view.IMessageView;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsGeneralActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsOperationActivity;
import com.fennotor.intellectualpropertyan.utils.ValidataUtil;
import com.fennotor.intellectualpropertyan.widget.ChooseMessageTypePopupWindow;
import com.fennotor.intellectualpropertyan.widget.ChooseRolePopupWindow;
import com.fennotor.intellectualpropertyan.widget.adapter.MessageTypeAdapter;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.JsonUtils;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.json.JSONObject;

public class MessagePresenter implements BaseTag {

    private IMessageRecordBiz mMsgBiz;
    private IComplaintBiz mComplaintBiz;
    private IDecorationBiz mDecorationBiz;

    private IMessageView mMessageView;
    /**
     * Last page requested. refreshList resets it to 1, and loadMoreData increments it before
     * sending its query.
     */
    private int pageNum = 1;
    /**
     * Row the user last tapped. updateData fetches it again by id to see whether it changed on the
     * server.
     */
    private MessageRecords mCurrentRecord;
    /**
     * Adapter position of mCurrentRecord, used by updateData to replace that exact row.
     */
    private int mCurrentSelectedPos = 0; //当前选择的消息项下标
    /**
     * Filled by getRoleNames and shown by the role popup; the popup's arg1 indexes into this list.
     */
    private List<RoleMessageStatistic> userRoleList = new ArrayList<>();
    /**
     * -1 means no role picked since initData, so any popup pick differs from it and is applied.
     */
    private int mRoleSelectedPos = -1;
    private MessageAdapter mMessageAdapter;
    /**
     * Active type filter. Null leaves messageType unset on the list query; picking the "all" entry
     * instead sets it to that entry's -1.
     */
    private MessageRecords mMessageRecordsType;
    private MessageTypeAdapter mMessageTypeAdapter;
    /**
     * Shared by reference with mMessageTypeAdapter, so edits here followed by notifyDataSetChanged
     * redraw the type bar. Once loaded, index 0 is the synthetic "all" entry.
     */
    private List<MessageRecords> messageTypeList = new ArrayList<>();
    private IRoleBiz mRoleBiz;
    /**
     * Index into messageTypeList. It starts at 0 to match the "all" entry, which is created
     * already selected.
     */
    private int mTypeSelectedPos = 0;
    private IPropertyMaintenanceBiz mPropertyMaintenanceBiz;
    /**
     * Receives picks from the two popups, which showSelector and showUserRoleSelector give this
     * handler. what names the popup and arg1 is the chosen index. It runs on the main looper, so
     * it can touch adapters and views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int pos = msg.arg1;
            switch (msg.what) {
                case ChooseMessageTypePopupWindow.FLAG:
                    // Nothing changes when the current entry is picked again. Otherwise the old
                    // entry's selected flag is cleared before the new one is set, and the type bar
                    // scrolls to the new position.
                    if (mTypeSelectedPos != pos) {
                        messageTypeList.get(mTypeSelectedPos).setSelected(false);
                        mTypeSelectedPos = pos;
                        mMessageRecordsType = messageTypeList.get(pos);
                        mMessageRecordsType.setSelected(true);
                        mMessageTypeAdapter.notifyDataSetChanged();
                        mMessageView.toSelectedPosition(pos);
                        mMessageRecordsType = messageTypeList.get(pos);
                    }
                    break;
                case ChooseRolePopupWindow.FLAG:
                    // Re-picking the current role skips the switch, but the refresh below still
                    // runs.
                    if (mRoleSelectedPos != pos) {
                        mRoleSelectedPos = pos;
                        // 先获取到用户点击的项对应的对象RoleMessageStatistic，再取到UserRole对象，再取里面的组织id+角色id
                        RoleMessageStatistic role = userRoleList.get(pos);
                        if (role != null) {
                            UserRole userRole = role.getUserRole();
                            if (userRole != null) {
                                // The organization id and role id identify the role for all later
                                // queries, and the names are only stored for display.
                                String id = userRole.getOrganizationId();
                                String roleId = userRole.getRoleId();
                                String roleName = userRole.getRoleName();

                                // 配置对象里的id
                                MyApplication.COMMUNITY_ID = id;
                                // These globals are what refreshList, loadMoreData,
                                // getMessageTypes and getRoleNames read, so the switch affects
                                // every later request.
                                MyApplication.ROLE_ID = roleId;
                                // id存起来
                                String communityName = userRole.getOrganizationName();
                                // Stores the choice under communityId, communityName, roleId and
                                // roleName in the private userInfo preferences. apply writes to
                                // disk asynchronously.
                                SharedPreferences s = AppGlobals.getContext().getSharedPreferences(
                                        "userInfo", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = s.edit();
                                edit.putString("communityId", id);
                                edit.putString("communityName", communityName);
                                edit.putString("roleId", roleId);
                                edit.putString("roleName", roleName);
                                edit.apply();

                                // 设置标签推送，组织ID+角色ID
                                String idAddToId = id + roleId;
                                // Starts as the plain concatenation, with no separator
                                // (organization "A" with role "B" gives "AB"), so that string
                                // becomes the tag if the MD5 digest is unavailable.
                                String md5Id = idAddToId;
                                try {
                                    md5Id = ValidataUtil.md5(idAddToId.getBytes());
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                }
                                // Three tags go to the push service: organization id, role id and
                                // the hashed pair. The HashSet keeps one copy if any two are
                                // equal.
                                Set<String> sets = new HashSet<>();
                                sets.add(id);
                                sets.add(roleId);
                                sets.add(md5Id);
                                // Registers the tag set with the push SDK under sequence number 1,
                                // using the application context.
                                JPushInterface.setTags(
                                        AppGlobals.getContext().getApplicationContext(), 1, sets);
                                // Posts a MessagesEvent of type 3 on the default EventBus so
                                // subscribers elsewhere can react to the role switch.
                                MessagesEvent eventMessage = new MessagesEvent();
                                eventMessage.setType(3);
                                EventBus.getDefault().post(eventMessage);
                            }
                        }
                        // Drops the type filter, so the refresh after a role switch requests every
                        // message type for the new role.
                        mMessageRecordsType = null;
                    }
                    break;
            }
            // Runs after every handled message, including a re-pick of the current entry or an
            // unrecognized what, so each popup close reloads page 1.
            refreshList();
        }
    };

    /**
     * The view is told its presenter first. The business objects are then created, but no request
     * is sent until start and initData are called.
     */
    public MessagePresenter(IMessageView view) {
        mMessageView = view;
        mMessageView.setPresenter(this);
        mMsgBiz = new MessageRecordBiz();
        mPropertyMaintenanceBiz = new PropertyMaintenanceBiz();
        mComplaintBiz = new ComplaintBiz();
        mDecorationBiz = new DecorationBiz();
        mRoleBiz = new RoleBiz();
    }

    // 准备好消息类型
    private void getMessageTypes() {
        MessageRecords messageRecords = new MessageRecords();
        messageRecords.setRoleId(MyApplication.ROLE_ID);

        // Requests the types for the current ROLE_ID. A non-empty result rebuilds the list; an
        // empty result or an error leaves the previous list and selection as they were.
        mMsgBiz.getMessageTypeByRoleId(MyApplication.ROLE_ID,
                new ResultCallback<List<MessageRecords>>() {
                    @Override
                    public void onSuccess(List<MessageRecords> messageRecordsList) {
                        // 成功
                        if (messageRecordsList.size() > 0) {
                            // Cleared before rebuilding so that repeated initData calls do not
                            // stack duplicate entries.
                            messageTypeList.clear();
                            // 全部
                            MessageRecords records = new MessageRecords();
                            // -1 marks the synthetic "all" entry, which is placed ahead of the
                            // server's types and starts selected to match mTypeSelectedPos 0.
                            records.setMessageType(-1);
                            records.setMessageTypeName(AppGlobals.getString2(R.string.all));
                            records.setSelected(true);
                            messageTypeList.add(0, records);
                            messageTypeList.addAll(messageRecordsList);

                            mMessageTypeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    private void getRoleNames() {

        // The query asks for the current user's roles of types "3,5" within group type 1, each
        // returned with its unread message count.
        UserRole userRole = new UserRole();
        userRole.setStrRoleType("3,5");
        userRole.setGroupType(1);

        mRoleBiz.findCurrentUserRoleAndMessageCount(userRole,
                new ResultCallback<List<RoleMessageStatistic>>() {
                    @Override
                    public void onSuccess(List<RoleMessageStatistic> roleMessageStatisticList) {
                        // An empty result or an error keeps the previous role list and leaves the
                        // indicator unchanged.
                        if (roleMessageStatisticList.size() > 0) {
                            userRoleList.clear();
                            userRoleList.addAll(roleMessageStatisticList);
                            boolean isHaveMessage = false;
                            // 判断角色是否存在未读消息
                            // 当角色是当前角色的时候不讨论，其余角色若某角色有未读消息即可显示
                            for (RoleMessageStatistic statistic : userRoleList) {
                                UserRole role = statistic.getUserRole();
                                if (role != null) {

                                    // The entry counts as "other" if either its role or its
                                    // organization differs. This means the same role in a
                                    // different community still counts.
                                    if (!role.getRoleId().equals(MyApplication.ROLE_ID)
                                            || !role.getOrganizationId().equals(MyApplication
                                                    .COMMUNITY_ID)) {
                                        if (statistic.getUnreadCount() > 0) {
                                            isHaveMessage = true;
                                            break;
                                        } else {
                                            isHaveMessage = false;
                                        }
                                    }
                                }
                            }

                            mMessageView.isHaveMessage(isHaveMessage);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    private void readMessage(String id) {
        // Everything below runs only after the server accepts the read. An error leaves the
        // counts, event and badge untouched.
        mMsgBiz.readMessage(id, new ResultCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                // Reloads the per-role unread counts so the other-role indicator follows the read,
                // and the messages tab's badge.
                getRoleNames();
                // Posts a MessagesEvent of type 1 on the default EventBus for subscribers
                // elsewhere.
                MessagesEvent badgeEvent = new MessagesEvent();
                badgeEvent.setType(1);
                EventBus.getDefault().post(badgeEvent);
                try {
                    // The app-wide count drops by one per confirmed read. Example: 3 becomes 2 and
                    // the launcher badge shows 2; 1 becomes 0 and the badge is removed, as is any
                    // value at or below zero.
                    MyApplication.badgeNum--;// 当前小红点
                    if (MyApplication.badgeNum > 0) {
                        ShortcutBadger.applyCount(AppGlobals.getContext(), MyApplication.badgeNum);
                    } else {
                        ShortcutBadger.removeCount(AppGlobals.getContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    // 用户认证
    private void toApprovalActivity(MessageRecords messageRecords) {

        // Fetches the full record by id because the extras flag that picks the screen is read from
        // the fetched record's messageInfo. The fetched record is also what the detail screen
        // receives.
        mMessageView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));
        mMsgBiz.findById(messageRecords.getId(), new ResultCallback<MessageRecords>() {
            @Override
            public void onSuccess(MessageRecords records) {
                mMessageView.hideLoading();

                Intent intent = new Intent();
                intent.putExtra("messageRecords", records);

                // 增加字段extras时，因为这个复用界面，只要增加判断即可
                int extras = records.getMessageInfo().getExtras();
                Class<?> showClass = null;
                // extras 0 opens the application screen, and 1 or 2 open the result screen. Any
                // other value shows a data-error warning and returns, so no screen opens and the
                // message stays unread.
                switch (extras) {
                    case 0:// 申请
                        showClass = ApprovalInhabitantActivity.class;
                        break;
                    case 1:
                    case 2:
                        showClass = ApprovalResultInhabitantActivity.class;
                        break;
                    default:
                        mMessageView.showWarning(AppGlobals
                                .getString2(R.string.server_data_err));
                        return;
                }

                mMessageView.toShowDetail(intent, showClass);
                // Read status comes from the tapped list record, not the fetched one, and the read
                // request is sent only after navigation was requested.
                if (messageRecords.getReadStatus() == 0) {// 未读
                    readMessage(messageRecords.getId());
                }
            }

            @Override
            public void onError(int code, String msg) {
                mMessageView.showErr(msg);
                mMessageView.hideLoading();
            }
        });
    }

    // 实名认证
    private void toAuthentication(final MessageRecords messageRecords) {
        // Needs no server fetch: the tapped record itself is passed to the detail screen under
        // "messageRecords".
        Intent intent = new Intent();
        intent.putExtra("messageRecords", messageRecords);
        mMessageView.toShowDetail(intent, ApprovalAuthenticationActivity.class);
        if (messageRecords.getReadStatus() == 0) {// 未读
            readMessage(messageRecords.getId());
        }
    }

    // 房屋信息错误
    private void toHouseErr(final MessageRecords messageRecords) {
        // Follows the same pattern as toAuthentication: it passes the tapped record directly and
        // marks it read if unread.
        Intent intent = new Intent();
        intent.putExtra("messageRecords", messageRecords);
        mMessageView.toShowDetail(intent, ApprovalHouseErrActivity.class);
        if (messageRecords.getReadStatus() == 0) {// 未读
            readMessage(messageRecords.getId());
        }
    }

    // 报修
    private void toRepair(final MessageRecords messageRecords) {
        // The message content is a JSON body parsed into a PropertyMaintenance only to get its id.
        // The current record is then fetched so the screen choice uses the live status.
        PropertyMaintenance propertyMaintenance = null;
        try {
            propertyMaintenance = (PropertyMaintenance) JsonUtils.fromJson(
                    JSONObject.fromObject(messageRecords.getMessageInfo().getContent()),
                    PropertyMaintenance.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse exception also ends here, because propertyMaintenance stays null. The warning
        // shows before any loading indicator, so nothing needs hiding.
        if (propertyMaintenance == null) {
            mMessageView.showWarning(AppGlobals.getString2(R.string.server_data_err));
            return;
        }
        mMessageView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));
        mPropertyMaintenanceBiz.findById(propertyMaintenance.getId(), new ResultCallback<PropertyMaintenance>() {
            @Override
            public void onSuccess(PropertyMaintenance propertyMaintenance) {
                mMessageView.hideLoading();
                Class<?> showClass = null;

                Intent intent = new Intent();
                // 待抢单跳到待抢单界面
                int status = propertyMaintenance.getStatus();
                // Status 0 or 5 opens the general screen, and every other status opens the
                // operation screen. The fetched object is what gets passed on.
                if (0 == status || 5 == status) {
                    showClass = RepairsGeneralActivity.class;
                } else {
                    showClass = RepairsOperationActivity.class;
                }
                intent.putExtra("propertyMaintenance", propertyMaintenance);
                mMessageView.toShowDetail(intent, showClass);
                if (messageRecords.getReadStatus() == 0) {// 未读
                    readMessage(messageRecords.getId());
                }
            }

            @Override
            public void onError(int code, String msg) {
                mMessageView.showErr(msg);
                mMessageView.hideLoading();
            }
        });

    }

    // 投诉申请
    private void toComplaint(final MessageRecords messageRecords) {
        // Parses the content only for the complaint id, then fetches the current complaint, which
        // is always shown on the same operation screen.
        Complaint complaint = null;
        try {
            complaint = (Complaint) JsonUtils.fromJson(
                    JSONObject.fromObject(messageRecords.getMessageInfo().getContent()),
                    Complaint.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (complaint == null) {
            mMessageView.showWarning(AppGlobals.getString2(R.string.server_data_err));
            return;
        }

        mMessageView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));
        mComplaintBiz.findById(complaint.getId(), new ResultCallback<Complaint>() {
            @Override
            public void onSuccess(Complaint complaint) {
                mMessageView.hideLoading();
                Intent intent = new Intent();
                intent.putExtra("complaint", complaint);
                mMessageView.toShowDetail(intent, ComplaintOperationActivity.class);
                if (messageRecords.getReadStatus() == 0) {// 未读
                    readMessage(messageRecords.getId());
                }
            }

            @Override
            public void onError(int code, String msg) {
                mMessageView.showErr(msg);
                mMessageView.hideLoading();
            }
        });
    }

    // 装修申请
    private void toDecoration(final MessageRecords messageRecords) {
        // Same parse-then-fetch flow as toRepair; here only the id is taken from the embedded
        // JSON.
        Decoration decoration = null;
        try {
            decoration = (Decoration) JsonUtils.fromJson(
                    JSONObject.fromObject(messageRecords.getMessageInfo().getContent()),
                    Decoration.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (decoration == null) {
            mMessageView.showWarning(AppGlobals.getString2(R.string.server_data_err));
            return;
        }

        mMessageView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));
        mDecorationBiz.findById(decoration.getId(), new ResultCallback<Decoration>() {
            @Override
            public void onSuccess(Decoration d) {
                mMessageView.hideLoading();
                // 抢单
                Intent intent = new Intent();
                intent.putExtra("decoration", d);
                Class<?> showClass = null;
                // Status 0 opens the pending screen, and any other status opens the handling
                // screen.
                if (d.getStatus() == 0) {
                    showClass = DecorationPendingActivity.class;
                } else {
                    showClass = DecorationHandleActivity.class;
                }
                mMessageView.toShowDetail(intent, showClass);
                if (messageRecords.getReadStatus() == 0) {// 未读
                    readMessage(messageRecords.getId());
                }
            }

            @Override
            public void onError(int code, String msg) {
                mMessageView.hideLoading();
                mMessageView.showErr(msg);
            }
        });
    }

    /*************************************************************** 以上为跳转某项界面的调用
     * <p>
     * ****************************************************************************/

    public void initData() {
        mMessageRecordsType = null;
        mTypeSelectedPos = 0;
        mRoleSelectedPos = -1;
        // 获取该角色的消息类型
        getRoleNames();
        getMessageTypes();
        refreshList();
    }

    public void loadMoreData() {
        // Incremented before the request. Example: after page 1 it asks for page 2, and if that
        // fails onError puts pageNum back to 1 so the next attempt asks for page 2 again.
        pageNum++;
        final MessageRecords messageRecords = new MessageRecords();
        messageRecords.setToId(MyApplication.COMMUNITY_ID);// 组织id
        messageRecords.setToType(3);// 业务系统
        messageRecords.setSendOrReceive(2);// 接收
        messageRecords.setRoleId(MyApplication.ROLE_ID);
        messageRecords.setPageNum(pageNum);
        // Must match refreshList's page size and ordering, otherwise pages would overlap or skip
        // rows.
        messageRecords.setPageSize(5);// 每次请求5条数据
        messageRecords.setOrderBy("id");// 按id排序
        // Uses the same filter as refreshList, so appended pages stay within the selected type.
        if (mMessageRecordsType != null) {
            messageRecords.setMessageType(mMessageRecordsType.getMessageType());
        }

        mMsgBiz.findAll(messageRecords, new ResultCallback<PageResult<MessageRecords>>() {
            @Override
            public void onSuccess(PageResult<MessageRecords> pageResult) {
                List<MessageRecords> messageRecordsList = pageResult.getRecords();
                // An empty page means the end was reached: loading more is closed with false and a
                // "no more data" warning shows, while the rows already loaded stay.
                if (messageRecordsList.size() > 0) {
                    mMessageAdapter.addData(messageRecordsList);
                    mMessageView.hideLoadMore(true);
                    mMessageView.hideNoData();
                } else {
                    mMessageView.hideLoadMore(false);
                    mMessageView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }

            @Override
            public void onError(int code, String msg) {
                pageNum--;
                mMessageView.hideLoadMore(false);
                mMessageView.showErr(msg);
            }
        });
    }

    /**
     * Always restarts at page 1 with the current role, community and type filter, and replaces the
     * adapter's rows rather than appending.
     */
    public void refreshList() {
        pageNum = 1;
        final MessageRecords messageRecords = new MessageRecords();

        messageRecords.setToId(MyApplication.COMMUNITY_ID);
        messageRecords.setToType(3);// 组织类型，默认是业务系统
        messageRecords.setSendOrReceive(2);
        messageRecords.setRoleId(MyApplication.ROLE_ID);
        messageRecords.setPageNum(pageNum);
        messageRecords.setPageSize(5);// 每次请求5条数据
        messageRecords.setOrderBy("id");// 按id排序
        if (mMessageRecordsType != null) {
            messageRecords.setMessageType(mMessageRecordsType.getMessageType());
        }

        mMsgBiz.findAll(messageRecords, new ResultCallback<PageResult<MessageRecords>>() {
            @Override
            public void onSuccess(PageResult<MessageRecords> pageResult) {
                List<MessageRecords> messageRecordsList = pageResult.getRecords();
                if (messageRecordsList.size() > 0) {
                    mMessageAdapter.refreshData(messageRecordsList);
                    mMessageView.hideRefresh(true);
                    mMessageView.hideNoData();
                } else {
                    // The adapter is replaced even with an empty list, so rows from a previous
                    // role or type do not stay visible beside the no-data view.
                    mMessageAdapter.refreshData(messageRecordsList);
                    mMessageView.hideRefresh(false);
                    mMessageView.showNoData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On error the adapter is not touched, so the earlier rows stay while the no-data
                // view shows the server message.
                mMessageView.showNoData(msg);

                mMessageView.hideRefresh(false);
            }
        });
    }

    public void showSelector() {
        // Debounces repeated taps through AppUtils.isFastClick.
        if (AppUtils.isFastClick()) {
            return;
        }
        // Nothing happens until getMessageTypes has filled the list; the popup reports its pick
        // back through mHandler.
        if (messageTypeList.size() <= 0) {
            return;
        }

        mMessageView.showChooseMessageTypeView(messageTypeList, mTypeSelectedPos, mHandler);
    }

    public void showUserRoleSelector() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // No popup opens until getRoleNames has returned at least one role.
        if (userRoleList.size() <= 0) {
            return;
        }
        // 显示用户的角色列表
        mMessageView.showChooseRoleView(userRoleList, mRoleSelectedPos, mHandler);
    }

    public void start() {
        // Builds both adapters and hands them to the view. It must run before initData, whose
        // callbacks call these adapters.
        mMessageView.initView();

        mMessageAdapter = new MessageAdapter();
        mMessageAdapter.setOnSwipeListener(new OnSwipeListener<MessageRecords>() {

            @Override
            public void onClickItem(MessageRecords t, int position) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // Position and record are saved before dispatch so that updateData can later patch
                // this row, even for view types that open nothing.
                mCurrentSelectedPos = position;// 记录当前点击的item项
                mCurrentRecord = t;
                // Dispatch follows the adapter's item view type for the row, not a field read
                // here. View types without a case below do nothing on tap.
                int itemViewType = mMessageAdapter.getItemViewType(position);
                switch (itemViewType) {
                    // 审批
                    case 1:
                        toApprovalActivity(t);
                        break;
                    // 装修
                    case 9:
                        toDecoration(t);
                        break;
                    // 实名认证
                    case 5:
                        toAuthentication(t);
                        break;
                    // 房屋信息有误
                    case 4:
                        toHouseErr(t);
                        break;
                    case 7:// 投诉
                        toComplaint(t);
                        break;
                    case 6:// 维修
                        toRepair(t);
                        break;
                }
            }

            @Override
            public void onDel(MessageRecords t, int position) {}
        });
        mMessageView.setAdapter(mMessageAdapter);

        // Built over messageTypeList itself, so getMessageTypes and selection changes only need
        // notifyDataSetChanged.
        mMessageTypeAdapter = new MessageTypeAdapter(AppGlobals.getContext(),
                R.layout.recyclerview_item_selector, messageTypeList);
        mMessageView.setTypeAdapter(mMessageTypeAdapter);
        mMessageTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                // Mirrors the handler's type branch for taps on the inline type bar. refreshList
                // runs even when the current type is tapped again, which acts as a reload.
                if (mTypeSelectedPos != position) {

                    messageTypeList.get(mTypeSelectedPos).setSelected(false);

                    mTypeSelectedPos = position;

                    mMessageRecordsType = messageTypeList.get(position);
                    mMessageRecordsType.setSelected(true);

                    mMessageTypeAdapter.notifyDataSetChanged();

                    mMessageView.toSelectedPosition(position);
                }
                refreshList();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    public void toBack() {}

    public void updateData() {
        // Does nothing until some row has been tapped.
        if (mCurrentRecord == null) {
            return;
        }
        mMsgBiz.findById(mCurrentRecord.getId(), new ResultCallback<MessageRecords>() {
            @Override
            public void onSuccess(MessageRecords record) {
                // The row is replaced only when the fetched record differs from the stored one
                // according to MessageRecords.equals. mCurrentRecord itself is not updated, so
                // later calls still compare against the record as first tapped.
                if (!mCurrentRecord.equals(record)) {
                    mMessageAdapter.updateData(mCurrentSelectedPos, record);
                    mMessageView.hideLoadMore(true);
                    mMessageView.hideNoData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                mMessageView.showErr(msg);
            }
        });
    }
}
