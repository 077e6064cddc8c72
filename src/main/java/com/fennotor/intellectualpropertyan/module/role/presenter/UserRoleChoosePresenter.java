/*
 * Lists the current user's community roles and switches the app to the one tapped. refreshData()
 * loads the roles into the adapter that start() creates, so start() must run first. getRoleCount()
 * counts pending messages for the badge and keeps that page for toRoleInReview(). Picking a role
 * stores its community and role ids in static fields and in the userInfo preferences, registers
 * push tags built from them, posts an event and closes the screen.
 */
package com.fennotor.intellectualpropertyan.module.role.presenter;

import android.content.SharedPreferences;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.UserRole;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.ibiz.IMessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.IRoleBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.MessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.RoleBiz;
import com.fennotor.intellectualpropertyan.jiguang.TagAliasOperatorHelper;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.role.adapter.recyclerview.UserRoleChooseAdapter;
import com.fennotor.intellectualpropertyan.module.role.view.IUserRoleChooseView;
import com.fennotor.intellectualpropertyan.utils.ValidataUtil;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserRoleChoosePresenter implements BaseTag {
    private IMessageRecordBiz                               mMsgBiz;
    private IRoleBiz                                        mRoleBiz;
    /**
     * Last non-empty page from getRoleCount(); it stays null until one arrives and keeps its old
     * value when a later query is empty or fails.
     */
    private PageResult<MessageRecords>                      mRoleInReviewList;
    private IUserRoleChooseView                             mUserRoleListView;
    private UserRoleChooseAdapter                           mUserRoleChooseAdapter;

    public UserRoleChoosePresenter(IUserRoleChooseView view) {
        mUserRoleListView = view;
        mUserRoleListView.setPresenter(this);
        mRoleBiz = new RoleBiz();
        mMsgBiz = new MessageRecordBiz();
    }

    @Override
    public void initData() {
    }

    /**
     * 获取消息数量
     */
    public void getRoleCount() {
        MessageRecords records = new MessageRecords();
        // The user id comes from the userInfo preferences and is empty when none has been saved.
        SharedPreferences userInfo = AppGlobals.getContext().getSharedPreferences("userInfo", 0);
        String userId = userInfo.getString("userId", "");
        records.setFromId(userId);
        records.setFromType(0);
        records.setSendOrReceive(1);
        records.setReadStatus(0);
        // One page with page size 100 is requested, and the badge shows the size of the returned
        // list as text; for example, 7 records give "7".
        records.setPageNum(1);
        records.setPageSize(100);
        records.setMessageType(5);
        records.setExtras(0);
        mMsgBiz.findAll(records, new ResultCallback<PageResult<MessageRecords>>() {
            @Override
            public void onSuccess(PageResult<MessageRecords> object) {
                List<MessageRecords> list = object.getRecords();
                // An empty result hides the badge and leaves mRoleInReviewList unchanged.
                if (list.size() > 0) {
                    mRoleInReviewList = object;
                    mUserRoleListView.showNotification(list.size() + "");
                } else {
                    mUserRoleListView.hideNotification();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mUserRoleListView.hideNotification();
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        UserRole role = new UserRole();
        role.setPageNum(1);
        role.setPageSize(20);
        role.setGroupType(1);
        role.setStrRoleType("3,5");
        // The whole returned list is handed to the adapter's refreshData(). An empty list shows
        // the prompt for choosing a community instead of the no-data view.
        mRoleBiz.findCurrentUserRole(role, new ResultCallback<List<UserRole>>() {
            @Override
            public void onSuccess(List<UserRole> userRoleList) {
                if (userRoleList.size() > 0) {
                    mUserRoleChooseAdapter.refreshData(userRoleList);
                    mUserRoleListView.hideRefresh(true);
                    mUserRoleListView.hideNoData();
                    mUserRoleListView.hideNoCommunityChoose();
                } else {
                    mUserRoleListView.hideRefresh(false);
                    mUserRoleListView.hideNoData();
                    mUserRoleListView.showNoCommunityChoose();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Only failures show the no-data view, with the server's message.
                mUserRoleListView.showNoData(errMsg);
                mUserRoleListView.hideRefresh(false);
            }
        });
    }

    @Override
    public void start() {
        mUserRoleListView.initView();
        // 设置标题
        mUserRoleListView.setPageTitle(AppGlobals.getString2(R.string.current_user_role_choose));
        // 设置列表
        mUserRoleChooseAdapter = new UserRoleChooseAdapter();
        mUserRoleChooseAdapter.setOnSwipeListener(new OnSwipeListener<UserRole>() {
            @Override
            public void onDel(UserRole userRole, int position) {
            }

            @Override
            public void onClickItem(UserRole userRole, int position) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // 获取id
                String communityId = userRole.getOrganizationId();
                String roleId = userRole.getRoleId();
                String roleName = userRole.getRoleName();
                MyApplication.COMMUNITY_ID = communityId;
                MyApplication.ROLE_ID = roleId ;

                // 把该社区ID和社区name及角色角色Name保存到userinfo
                String communityName =  userRole.getOrganizationName();
                // Written with apply(), which updates the in-memory preferences at once and saves
                // to disk in the background, so readers after this line already see the values.
                SharedPreferences sharedPreferences = AppGlobals.getContext().getSharedPreferences("userInfo", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("communityId", communityId);
                editor.putString("communityName", communityName);
                editor.putString("roleId", roleId);
                editor.putString("roleName", roleName);
                editor.putInt("roleType", userRole.getRoleType());
                editor.apply();

                // The combined tag is the MD5 of communityId followed by roleId. If MD5 is
                // unavailable, the exception is printed and the plain concatenation is used as the
                // tag.
                String scId = communityId + roleId;
                try {
                    scId = ValidataUtil.md5(scId.getBytes());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                // A HashSet drops duplicates, so equal ids produce fewer than three tags.
                Set<String> set = new HashSet<>();
                set.add(communityId);
                set.add(roleId);
                set.add(scId);
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = 2;
                // isAliasAction false marks this as a tag operation rather than an alias one; the
                // view carries out the push registration.
                tagAliasBean.isAliasAction = false;
                tagAliasBean.tags = set;
                mUserRoleListView.setJPushTagAlias(tagAliasBean);

                // Posted after the new ids are stored, so subscribers that read them get the
                // chosen role.
                MessagesEvent event = new MessagesEvent();
                event.setType(4);
                EventBus.getDefault().post(event);

                AppManager.getInstance().finishActivity();
            }
        });
        mUserRoleListView.setAdapter(mUserRoleChooseAdapter);
    }

    /**
     * 跳转到添加社区角色界面
     */
    public void toAddRole() {
        // Fast repeated taps are ignored here and in the other navigation methods.
        if (AppUtils.isFastClick()) {
            return;
        }
        mUserRoleListView.toAddUserRole();
    }

    /**
     * 跳转到前页面
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }

    /**
     * 跳转到审核中的角色列表
     */
    public void toRoleInReview() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // Passes whatever page getRoleCount() last kept, which is null if no non-empty result has
        // arrived yet.
        mUserRoleListView.toRoleInReview(mRoleInReviewList);
    }
}
