/*
 * Shows the user's profile screen (avatar, name, community, role) with rows that open feedback,
 * contact, settings, user guide, role choice and profile editing. The constructor builds a
 * MinePresenter with this fragment as its IMineView. Every tap is forwarded to that presenter, and
 * the fragment's own IMineView methods fill the widgets or start the matching activity. The order
 * is fixed: onCreateView inflates the layout, initView looks the widgets up from it, and
 * onActivityCreated starts the presenter and loads data. refreshData repeats that load.
 */
package com.fennotor.intellectualpropertyan.module.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.main.presenter.MinePresenter;
import com.fennotor.intellectualpropertyan.module.main.ui.AboutMeActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.ContactUsActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.FeedbackActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.SettingActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.UserGuideActivity;
import com.fennotor.intellectualpropertyan.module.main.view.IMineView;
import com.fennotor.intellectualpropertyan.module.role.ui.UserRoleChooseActivity;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.image.GlideImageLoader;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.PhotoViewPopup;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment implements IMineView, View.OnClickListener {

    /**
     * Assigned only in setPresenter. start, initData, refreshData and every click handler
     * dereference it.
     */
    private MinePresenter minePresenter;
    /**
     * Root view kept from onCreateView so initView can look up the widgets. Because the instance
     * is retained, it is replaced each time the view is recreated.
     */
    private View fragmentView;
    //头像
    private CircleImageView profileCiv;
    //用户名
    private TextView usernameTv;
    //小区名称
    private TextView communityNameTv;
    //角色名称
    private TextView roleNameTv;
    //切换角色
    private RelativeLayout chooseRoleRl;
    //意见反馈
    private RelativeLayout feedbackRl;
    private RelativeLayout contactUsRl;
    //设置
    private RelativeLayout settingRl;
    private ImageView editIv;
    //用户指南
    private RelativeLayout userGuideRl;

    /**
     * Because onCreate retains the instance, this runs once per fragment object, not on every
     * configuration change, so the presenter outlives view recreation.
     */
    public MineFragment() {
        // the presenter hands itself back through setPresenter
        new MinePresenter(this);
    }

    @Override
    public void loadheadPortrait(String imageUrl) {
        // The same default head image serves as both the placeholder and the error image, so a
        // failed load still shows it.
        GlideImageLoader.load(getHoldingActivity(), profileCiv, imageUrl, R.mipmap.head_portrait_def, R.mipmap.head_portrait_def, 0);
    }

    /**
     * Like the other setters, this needs initView to have run first; until then usernameTv is
     * null.
     */
    @Override
    public void setUsername(String username) {
        usernameTv.setText(username);
    }

    @Override
    public void setCommunityName(String communityName) {
        communityNameTv.setText(communityName);
    }

    @Override
    public void setRoleName(String roleName) {
        roleNameTv.setText(roleName);
    }

    @Override
    public void toShowImage(String imagePath) {
        new PhotoViewPopup(getHoldingActivity(), imagePath).show();
    }

    @Override
    public void toChooseRole() {
        // The tapped row is handed to launchAnimation along with the intent for the new screen.
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), UserRoleChooseActivity.class), chooseRoleRl);
    }

    @Override
    public void toFeedback() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), FeedbackActivity.class), feedbackRl);
    }

    @Override
    public void toAboutMe() {
        // Passes editIv even when the username text was tapped, because onClick routes both ids to
        // toAboutMe.
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), AboutMeActivity.class), editIv);
    }


    @Override
    public void showAlertDialog(String title, com.fenvabex.widgets.dialog.DialogButton... listItem) {
        // The buttons are passed on to the host activity's dialog as given.
        getHoldingActivity().showWXAlertDialog(title, listItem);
    }


    @Override
    public void toContactUs() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), ContactUsActivity.class), contactUsRl);
    }


    @Override
    public void toSettingActivity() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), SettingActivity.class), settingRl);
    }

    @Override
    public void toUserGuide() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), UserGuideActivity.class), userGuideRl);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, and with it the presenter, across configuration changes.
        // onCreate is not called again for it, but onCreateView is, so fragmentView is
        // re-inflated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        fragmentView = inflater.inflate(R.layout.fragment_mine, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so fragmentView exists. The widget fields must already be
        // filled by initView before any setter the load calls into.
        minePresenter.start();
        minePresenter.initData();
    }

    @Override
    public void initView() {
        // Reads fragmentView, so this only works after onCreateView. If an id is missing from
        // fragment_mine, its field stays null and the listener setup below throws.
        profileCiv = fragmentView.findViewById(R.id.profile_civ);
        usernameTv = fragmentView.findViewById(R.id.username_tv);
        communityNameTv = fragmentView.findViewById(R.id.community_name_tv);
        roleNameTv = fragmentView.findViewById(R.id.role_name_tv);
        chooseRoleRl = fragmentView.findViewById(R.id.choose_role_rl);
        feedbackRl = fragmentView.findViewById(R.id.feedback_rl);
        contactUsRl = fragmentView.findViewById(R.id.contact_us_rl);
        settingRl = fragmentView.findViewById(R.id.setting_rl);
        editIv = fragmentView.findViewById(R.id.edit_iv);
        userGuideRl = fragmentView.findViewById(R.id.user_guide_rl);
        View titleBar = fragmentView.findViewById(R.id.title_bar);
        // The main window draws under the status bar (AddressListFragment), so the title bar is
        // padded by its height, as AddressListFragment pads its toolbar (keeping its own padding),
        // and grows by as much.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + AppGlobals.getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        titleBar.getLayoutParams().height += AppGlobals.getStatusBarHeight();

        // One listener serves every tappable widget, and onClick tells them apart by view id.
        profileCiv.setOnClickListener(this);
        chooseRoleRl.setOnClickListener(this);
        feedbackRl.setOnClickListener(this);
        contactUsRl.setOnClickListener(this);
        settingRl.setOnClickListener(this);
        editIv.setOnClickListener(this);
        usernameTv.setOnClickListener(this);
        userGuideRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_rl:
                minePresenter.toFeedback();
                break;
            case R.id.choose_role_rl:
                minePresenter.toChooseRole();
                break;
            case R.id.profile_civ:
                minePresenter.toShowImage();
                break;
            case R.id.contact_us_rl:
                minePresenter.toContactUs();
                break;
            case R.id.setting_rl:
                minePresenter.toSettingActivity();
                break;
            // Both the edit icon and the username text fall through to toAboutMe. Ids not listed
            // in this switch are ignored.
            case R.id.edit_iv:
            case R.id.username_tv:
                minePresenter.toAboutMe();
                break;
            case R.id.user_guide_rl:
                minePresenter.toUserGuide();
                break;
        }
    }

    @Override
    public void setPresenter(MinePresenter presenter) {
        this.minePresenter = presenter;
    }


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void showErr(String err) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    /**
     * 刷新数据
     */
    public void refreshData(){
        // Reloads the profile fields through the presenter without re-inflating anything, so it
        // belongs after initView has bound the widgets.
        minePresenter.initData();
    }
}
