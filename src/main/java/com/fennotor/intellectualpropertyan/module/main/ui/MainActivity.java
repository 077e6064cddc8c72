package com.fennotor.intellectualpropertyan.module.main.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.AppVersion;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.module.main.adapter.fragment.MainAdapter;
import com.fennotor.intellectualpropertyan.module.main.presenter.MainPresenter;
import com.fennotor.intellectualpropertyan.module.main.ui.fragment.AddressListFragment;
import com.fennotor.intellectualpropertyan.module.main.ui.fragment.HomeFragment;
import com.fennotor.intellectualpropertyan.module.main.ui.fragment.MessageFragment;
import com.fennotor.intellectualpropertyan.module.main.ui.fragment.MineFragment;
import com.fennotor.intellectualpropertyan.module.main.view.IMainView;
import com.fennotor.intellectualpropertyan.widget.UpdateVersionPopupWindow;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.PermissionHelper;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.NoScrollViewPager;

import devlight.io.library.ntb.NavigationTabBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Host screen: four fixed tabs, an unread-message badge on tab 1, and the app-update popup.
 */
public class MainActivity extends AppBaseActivity implements IMainView {
    private HomeFragment homeFragment;
    private MessageFragment messageFragment;
    private AddressListFragment addressListFragment;
    private MineFragment mineFragment;
    private MainPresenter mMainPresenter;
    private NoScrollViewPager containerPager;
    private NavigationTabBar mNavigationTabBar;
    private MessageReceiver mMessageReceiver;

    /**
     * mMainPresenter is set only through setPresenter. onCreate uses it right away, so it must be
     * assigned before then.
     */
    public MainActivity() {
        new MainPresenter(this);
    }

    /**
     * Must run after initViewPager. The tab bar binds to containerPager, which is null until then.
     */
    private void initNTb() {
        final Resources resources = getResources();

        mNavigationTabBar = (NavigationTabBar) $(R.id.ntb_horizontal);
        mNavigationTabBar.setViewPager(containerPager);
        int colorPrimary = resources.getColor(R.color.colorPrimary);
        // 背景色
        mNavigationTabBar.setBgColor(Color.WHITE);
        // 选中标签的颜色
        mNavigationTabBar.setActiveColor(colorPrimary);

        // 角标背景色
        mNavigationTabBar.setBadgeBgColor(Color.RED);
        // 角标文字颜色
        mNavigationTabBar.setBadgeTitleColor(Color.WHITE);
        //默认图标颜色
        int mDefColor = resources.getColor(R.color.white_t);
        // Tab order here must match fragment order in initViewPager and the indices used in
        // onPageSelected, hideBadge and showOrUpdateBadge, where index 1 is messages.
        ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        NavigationTabBar.Model.Builder homeModelB = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.ic_home_black_24dp),
                mDefColor);
        homeModelB.selectedIcon(getResources().getDrawable(R.drawable.ic_home_black_24dp));
        homeModelB.title(AppGlobals.getString2(R.string.title_home));
        NavigationTabBar.Model homeModel = homeModelB.build();
        models.add(homeModel);

        NavigationTabBar.Model.Builder messageModelB = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.ic_notification_black_24dp),
                mDefColor);
        messageModelB.selectedIcon(getResources().getDrawable(R.drawable.ic_notification_black_24dp));
        messageModelB.title(AppGlobals.getString2(R.string.title_notification));
        NavigationTabBar.Model messageModel = messageModelB.build();
        models.add(messageModel);

        NavigationTabBar.Model.Builder addressModelB = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.ic_address_list_black_24dp),
                mDefColor);
        addressModelB.selectedIcon(getResources().getDrawable(R.drawable.ic_address_list_black_24dp));
        addressModelB.title(AppGlobals.getString2(R.string.title_address_list));
        NavigationTabBar.Model addressModel = addressModelB.build();
        models.add(addressModel);

        NavigationTabBar.Model.Builder mineModelB = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.ic_personal_center_black_24dp),
                mDefColor);
        mineModelB.selectedIcon(getResources().getDrawable(R.drawable.ic_personal_center_black_24dp));
        mineModelB.title(AppGlobals.getString2(R.string.title_personal_center));
        NavigationTabBar.Model mineModel = mineModelB.build();
        models.add(mineModel);

        mNavigationTabBar.setModels(models);
        mNavigationTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // 切换时，调用刷新数据
                if (i == 0) {
                    homeFragment.refreshData();
                }
                if (i == 1) {
                    messageFragment.refreshMessagePage();
                    mMainPresenter.getUnreadMessageCount();
                }
                if (i == 2) {
                    addressListFragment.refreshData();
                }
                if (i == 3) {
                    mineFragment.refreshData();
                }
            }
        });
    }

    /**
     * Fragments come from onCreate and must already exist. Indices 0 to 3 are fixed because other
     * code addresses tabs by number.
     */
    private void initViewPager() {
        containerPager = (NoScrollViewPager) $(R.id.container_pager);
        List<BaseFragment> mFragments = new ArrayList<>();
        mFragments.add(0, homeFragment);
        mFragments.add(1, messageFragment);
        mFragments.add(2, addressListFragment);
        mFragments.add(3, mineFragment);
        MainAdapter mAdapter = new MainAdapter(getSupportFragmentManager(), mFragments);
        // Swiping is off, so the page changes only through the tab bar or the "id" extra in
        // onNewIntent.
        containerPager.setPagerEnabled(false);
        containerPager.setAdapter(mAdapter);
        // The limit covers all three other pages, so no fragment is torn down while switching and
        // the refresh calls find live fragments.
        containerPager.setOffscreenPageLimit(4);
    }

    /**
     * Runs on the main thread because it touches views. Type 1 refreshes the badge count, 2 the
     * message list, 3 both, and 4 the home and mine pages; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessagesEvent event) {
        int mType = event.getType();
        switch (mType) {
            case 1:
                mMainPresenter.getUnreadMessageCount();
                break;
            case 3:
                mMainPresenter.getUnreadMessageCount();
                messageFragment.refreshMessagePage();
                break;
            case 2:
                messageFragment.refreshMessagePage();
                break;
            case 4:
                homeFragment.refreshData();
                mineFragment.refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void hideBadge() {
        // Hidden only when currently shown.
        if (mNavigationTabBar.getModels().get(1).isBadgeShowed()) {
            mNavigationTabBar.getModels().get(1).hideBadge();
        }
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void initView() {
        // Pager first, since initNTb attaches the tab bar to it.
        initViewPager();
        initNTb();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before the presenter starts, so initViewPager never adds null entries to the
        // pager.
        homeFragment = new HomeFragment();
        messageFragment = new MessageFragment();
        addressListFragment = new AddressListFragment();
        mineFragment = new MineFragment();
        // After a recreation the pager shows the restored fragments, so the fields point to those.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) homeFragment = (HomeFragment) f;
            if (f instanceof MessageFragment) messageFragment = (MessageFragment) f;
            if (f instanceof AddressListFragment) addressListFragment = (AddressListFragment) f;
            if (f instanceof MineFragment) mineFragment = (MineFragment) f;
        }
        // 订阅消息通知数据，刷新页面
        EventBus.getDefault().register(this);
        mMainPresenter.start();
        // A start that carries the "id" tab extra opens that tab, as onNewIntent does, once the
        // pager has laid out its fragments.
        containerPager.post(() -> containerPager.setCurrentItem(getIntent().getIntExtra("id", 0)));
        // 检测是否更新
        mMainPresenter.checkIsUpdateApp();
        // 检测权限问题
        PermissionHelper pHelper = PermissionHelper.getInstance();
        pHelper.setContext(this);
        pHelper.requestPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        );

        // 注册广播，刷新未读消息数量
        mMessageReceiver = new MessageReceiver();
        // Broadcasts with action MESSAGE_ID refresh the message list and the badge while this
        // activity lives. The receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(MESSAGE_ID);
        registerReceiver(mMessageReceiver, filter);
    }


    /**
     * A non-static inner class, so it can reach messageFragment and the presenter. It holds the
     * activity until unregistered.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新页面
            messageFragment.refreshMessagePage();
            mMainPresenter.getUnreadMessageCount();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 注销广播
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed only while the update popup is showing and the presenter forbids
        // leaving it. In every other case default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 是否禁止后退键
            if (updateVersionPopupWindow != null && updateVersionPopupWindow.isShowing() && mMainPresenter.isForbiddenBackKey()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "id" extra selects a tab index, 0 to 3. The default -1 marks it absent and leaves
        // the current tab as is.
        int mIntExtra = intent.getIntExtra("id", -1);
        if (mIntExtra != -1) {
            containerPager.setCurrentItem(mIntExtra);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so the badge reflects messages read elsewhere.
        mMainPresenter.getUnreadMessageCount();
    }


    @Override
    public void setPageTitle(String pageTitle) {

    }

    @Override
    public void showErr(String err) {

    }

    @Override
    public void showLoading(String err) {
        super.showProgressLoading(err);
    }

    @Override
    public void showOrUpdateBadge(final String n) {
        // The badge changes about 600 ms after the call: 500 ms, then 100 ms more. When the badge
        // is hidden, the title is set before showing it, so it appears with the new count.
        mNavigationTabBar.postDelayed(() -> {
            final NavigationTabBar.Model model = mNavigationTabBar.getModels().get(1);
            if (model.isBadgeShowed()) {
                mNavigationTabBar.postDelayed(() -> model.updateBadgeTitle(n), 100);
            } else {
                model.setBadgeTitle(n);
                mNavigationTabBar.postDelayed(() -> model.showBadge(), 100);
            }
        }, 500);
    }

    @Override
    public void showSuccess(String suc) {

    }

    @Override
    public void showWarning(String err) {

    }

    @Override
    public void toNotificationSetting() {
        // Does nothing when notifications are already enabled or below API 19. API 21 and up opens
        // the app's notification settings with package and uid extras. API 19 exactly opens the
        // app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(AppGlobals.getContext());
            boolean areNotificationsEnabled = manager.areNotificationsEnabled();
            if (areNotificationsEnabled) {
                return;
            }
            int mSdkInt = Build.VERSION.SDK_INT;
            if (mSdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", AppGlobals.getContext().getPackageName());
                intent.putExtra("app_uid", AppGlobals.getContext().getApplicationInfo().uid);
                startActivity(intent);
            } else if (mSdkInt == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + AppGlobals.getContext().getPackageName()));
                startActivity(intent);
            }
        }

    }

    /**
     * Null until the first toShowUpdate. onKeyDown reads it to decide whether back is blocked.
     */
    private UpdateVersionPopupWindow updateVersionPopupWindow;

    @Override
    public void toShowUpdate(AppVersion mVersion, boolean isForce) {
        updateVersionPopupWindow = new UpdateVersionPopupWindow(this, mVersion, isForce);
        updateVersionPopupWindow.show();
    }

    /**
     * Action string the receiver filters on. Senders must use exactly this value.
     */
    public static final String MESSAGE_ID = "com.fennotor.intellectualpropertyan.module.main.ui.MESSAGERECEIVER";

    @Override
    public void setPresenter(MainPresenter mPresenter) {
        this.mMainPresenter = mPresenter;
    }
}
