/*
 * Home screen view driven by HomePresenter, binding a title with the community name, a card
 * banner, a flipping notice view and an icon grid. The presenter pushes content in through
 * setCommunityName, setImages, setNoticeInfo and setGridViewAdapter. It asks for navigation
 * through toCommunityChoose, toJump and toLogin, and each target opens with an animation anchored
 * on a view. The presenter field is set only through setPresenter, and onActivityCreated calls
 * start() before initData().
 */
package com.fennotor.intellectualpropertyan.module.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.login.ui.LoginActivity;
import com.fennotor.intellectualpropertyan.module.main.presenter.HomePresenter;
import com.fennotor.intellectualpropertyan.module.main.view.IHomeView;
import com.fennotor.intellectualpropertyan.module.role.ui.UserRoleChooseActivity;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.image.GlideImageLoader;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.NoticeView;
import com.xuezj.cardbanner.CardBanner;
import com.xuezj.cardbanner.adapter.BannerAdapter;
import com.xuezj.cardbanner.adapter.BannerViewHolder;
import com.xuezj.cardbanner.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * @Description: 首页
 */

public class HomeFragment extends BaseFragment implements IHomeView {

    private View fragmentView;

    private TextView communityNameTv;

    private GridView iconsGv;

    private CardBanner cardBanner;

    private NoticeView noticeView;

    /**
     * Banner image sources owned by this fragment; setImages replaces the contents, and
     * bannerAdapter reads from the list by position.
     */
    private List<Object> imageList = new ArrayList<>();

    private HomePresenter homePresenter;

    /**
     * The created presenter is not kept; homePresenter is filled only when setPresenter is called.
     */
    public HomeFragment() {
        // Required empty public constructor
        new HomePresenter(this);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initView() {
        cardBanner = (CardBanner) fragmentView.findViewById(R.id.banner);
        communityNameTv = (TextView) fragmentView.findViewById(R.id.community_name_tv);
        // The main window draws under the status bar (AddressListFragment), so the title bar is
        // padded by its height, as AddressListFragment pads its toolbar, and grows by as much.
        communityNameTv.setPadding(0, AppGlobals.getStatusBarHeight(), 0, 0);
        communityNameTv.getLayoutParams().height += AppGlobals.getStatusBarHeight();
        // 公告
        noticeView = (NoticeView) fragmentView.findViewById(R.id.notice_view);
        iconsGv = (GridView) fragmentView.findViewById(R.id.icons_gv);

        // Tapping the title goes through the presenter rather than calling toCommunityChoose here
        // directly.
        communityNameTv.setOnClickListener(v -> {
            homePresenter.toCommunityChoose();
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start() runs before initData(), and both need setPresenter to have run already.
        homePresenter.start();
        homePresenter.initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes; fragmentView is replaced by each onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_home, container, false);
        return fragmentView;
    }

    public void refreshData() {
        homePresenter.initData();
    }

    @Override
    public void setCommunityName(String communityName) {
        communityNameTv.setText(communityName);
    }

    @Override
    public void setGridViewAdapter(BaseAdapter adapter) {
        iconsGv.setAdapter(adapter);
    }

    @Override
    public void setImages(List<Object> imageList) {
        // Copies the passed items into the field rather than keeping the caller's list, so later
        // changes to the argument do not alter the banner. The count given to setDataCount is
        // taken after the copy, so it matches what the adapter can index.
        this.imageList.clear();
        this.imageList.addAll(imageList);
        cardBanner.setDataCount(this.imageList.size())
                .setBannerAdapter(bannerAdapter);
        // The banner restarts after each data change.
        cardBanner.start();
    }

    @Override
    public void setNoticeInfo(List<String> datas) {
        // Replaces the notices and starts the flipping animation.
        noticeView.setNotices(datas);
        noticeView.startFlipping();
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void showAlertDialog(String context, com.fenvabex.widgets.dialog.DialogButton... alertButtons) {
        // Shows a dialog titled with the PROMPT string, with the message and buttons supplied by
        // the caller.
        getHoldingActivity().showWXAlertDialog(AppGlobals.getString2(R.string.PROMPT), context, alertButtons);
    }


    @Override
    public void showErr(String msg) {
        // Uses the application context, so the toast does not need the holding activity.
        Toasty.error(AppGlobals.getContext(), msg).show();
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void toCommunityChoose() {
        // Opens UserRoleChooseActivity with a launch animation that starts from the community
        // title.
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity().getApplicationContext(), UserRoleChooseActivity.class), communityNameTv);
    }

    @Override
    public void toJump(Class targetClass) {
        // targetClass is whatever activity class the presenter passes; the transition is anchored
        // on the icon grid.
        getHoldingActivity().launchAnimation(new Intent(AppGlobals.getContext().getApplicationContext(), targetClass), iconsGv);
    }

    @Override
    public void toLogin() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity().getApplicationContext(), LoginActivity.class), iconsGv);
    }

    @Override
    public void setPresenter(HomePresenter presenter) {
        homePresenter = presenter;
    }

    /**
     * Positions index into imageList, so they must stay below the count given to cardBanner.setDataCount().
     */
    private BannerAdapter bannerAdapter = new BannerAdapter() {
        @Override
        public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BannerViewHolder holder, final int position) {
            ViewHolder vh = (ViewHolder) holder;
            // banner_def is passed for both drawable arguments, and the image source comes from
            // imageList at the bound position.
            GlideImageLoader.load(
                    getHoldingActivity(),
                    vh.roundedImageView,
                    imageList.get(position),
                    R.drawable.banner_def,
                    R.drawable.banner_def,
                    0);
        }
    };

    /**
     * Holds the rounded image view of one banner_item, looked up once when the holder is created.
     */
    class ViewHolder extends BannerViewHolder {

        RoundedImageView roundedImageView;

        ViewHolder(View itemView) {
            super(itemView);
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.item_img);
        }

    }

}
