/*
 * Detail page for one property owner, received as a serializable extra under "inhabitant" in
 * onCreate. The header is filled through the view setters, loadImage and setInhabitantType, while
 * the call, message, back, edit and photo controls each forward to the presenter. Below the
 * header, a four-page pager shows the owner's houses, carports, cars and basic information. All
 * four fragments share one arguments bundle holding the owner and a House that carries only the
 * owner's house id. While the page lives it listens on the default EventBus for PropertyOwner
 * events and pushes a changed owner into the presenter and into every fragment.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.bean.model.BaseModel;
import com.fennotor.intellectualpropertyan.module.carport.ui.CarportListByHouseIdFragment;
import com.fennotor.intellectualpropertyan.module.carport.ui.CarsListByHouseIdFragment;
import com.fennotor.intellectualpropertyan.module.house.ui.fragment.HouseListBytelephoneFragment;
import com.fennotor.intellectualpropertyan.module.inhabitant.adapter.fragment.InhabitantDetailAdapter;
import com.fennotor.intellectualpropertyan.module.inhabitant.presenter.InhabitantDetailPresenter;
import com.fennotor.intellectualpropertyan.module.inhabitant.ui.fragment.InhabitantInfoFragment;
import com.fennotor.intellectualpropertyan.module.inhabitant.view.IInhabitantDetailView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.image.GlideImageLoader;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.widget.NoScrollViewPager;
import com.fennotor.lib_common.widget.PhotoViewPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主详情展示页面
 */
public class InhabitantDetailActivity extends AppBaseActivity implements IInhabitantDetailView {

    /**
     * Assigned only by setPresenter; onCreate and all button listeners delegate to it.
     */
    private InhabitantDetailPresenter mInhabitantDetailPresenter;

    private TextView titleTv; //标题
    private CircleImageView profileCiv; //业主头像
    private ImageButton updateIb; //更新业主信息按钮
    private ImageView inhabitantTypeIv; //业主类型 业主 or 租户 or 家人
    private TextView inhabitantNameTv;  //业主名字
    private TextView inhabitTelTv;      //业主电话
    private TextView inhabitantAddressTv; //业主地址

    /**
     * The owner on display: read from the intent in onCreate, replaced in onEvent when a different
     * owner arrives, and exposed through getPropertyOwner.
     */
    private PropertyOwner mPropertyOwner;

    /**
     * The fragments are created together with the activity, so the same instances get their
     * arguments in initPager and their later updates in onEvent.
     */
    private HouseListBytelephoneFragment houseListBytelephoneFragment = new HouseListBytelephoneFragment();  //业主名下的房屋
    private CarportListByHouseIdFragment carportListByHouseIdFragment = new CarportListByHouseIdFragment();  //业主名下的车位
    private CarsListByHouseIdFragment carsListByHouseIdFragment = new CarsListByHouseIdFragment();      //业主名下的车辆
    private InhabitantInfoFragment inhabitantInfoFragment = new InhabitantInfoFragment();        //基本信息


    public InhabitantDetailActivity() {
        // the presenter hands itself back through setPresenter
        new InhabitantDetailPresenter(this);
    }

    private void initPager() {
        // Only the id is set on this House, so the receiving fragments get no other house data
        // from it; mPropertyOwner must already be set, since its house id is read here.
        BaseModel base = new House();
        base.setId(mPropertyOwner.getHouseId());
        Bundle args = new Bundle();
        args.putSerializable("house", base);
        args.putSerializable("inhabitant", mPropertyOwner);

        houseListBytelephoneFragment.setArguments(args);
        carportListByHouseIdFragment.setArguments(args);
        carsListByHouseIdFragment.setArguments(args);
        inhabitantInfoFragment.setArguments(args);

        // Positions 0 to 3 fix the page order: houses, carports, cars, then basic info.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(0,houseListBytelephoneFragment);
        fragments.add(1,carportListByHouseIdFragment);
        fragments.add(2,carsListByHouseIdFragment);
        fragments.add(3,inhabitantInfoFragment);

        NoScrollViewPager pager = $(R.id.container_pager);
        TabLayout mtl = $(R.id.toolbar_tab);
        InhabitantDetailAdapter adapter = new InhabitantDetailAdapter(getSupportFragmentManager(), fragments);
        pager.setPagerEnabled(false);
        pager.setAdapter(adapter);
        // One tab is added for each title in the array resource before the TabLayout is bound to
        // the pager.
        String[] titles = AppGlobals.getStringArray2(R.array.inhabitant_arr);
        for (String title : titles) {
            TabLayout.Tab tab = mtl.newTab();
            tab.setText(title);
            mtl.addTab(tab);
        }
        mtl.setupWithViewPager(pager);
        // A limit of 4 covers all three pages beside the current one, so the pager keeps every one
        // of the four fragments alive as the user moves between tabs.
        pager.setOffscreenPageLimit(4);
    }








    @Override
    public PropertyOwner getPropertyOwner() {
        return mPropertyOwner;
    }

    @Override
    public void initView() {
        //初始化顶部
        titleTv = $(R.id.title_tv);
        profileCiv = $(R.id.profile_civ);
        updateIb = $(R.id.update_ib);
        ImageButton backIb = $(R.id.back_ib);
        inhabitantTypeIv = $(R.id.inhabitant_type_iv);
        inhabitantNameTv = $(R.id.inhabitant_name_tv);
        inhabitTelTv = $(R.id.inhabit_tel_tv);
        inhabitantAddressTv = $(R.id.inhabitant_address_tv);
        //初始化底部
        Button dialingBtn = $(R.id.dialing_btn);
        Button sendBtn = $(R.id.send_btn);
        dialingBtn.setOnClickListener(v -> {
            mInhabitantDetailPresenter.callPhone();
        });
        sendBtn.setOnClickListener(v -> {
            mInhabitantDetailPresenter.sendMsg();
        });
        backIb.setOnClickListener(v -> {
            mInhabitantDetailPresenter.toBack();
        });
        updateIb.setOnClickListener(v -> {
            mInhabitantDetailPresenter.toUpdate();
        });
        profileCiv.setOnClickListener(v -> {
            mInhabitantDetailPresenter.previewHeadPhoto();
        });
        // Built last, after the header views exist; it reads mPropertyOwner, which onCreate sets
        // before starting the presenter.
        initPager();

    }

    /**
     * 显示用户头像
     *
     * @param url
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadImage(String url) {
        // Both drawable arguments are the same default head portrait resource, so the same picture
        // appears whichever fallback the loader applies.
        GlideImageLoader.load(this, profileCiv, url, R.mipmap.head_portrait_def, R.mipmap.head_portrait_def, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inhabitant_detail);
        // The extra is read before the presenter starts, so getPropertyOwner already returns it
        // during start and initData.
        mPropertyOwner = (PropertyOwner) getIntent().getSerializableExtra("inhabitant");
        mInhabitantDetailPresenter.start();
        mInhabitantDetailPresenter.initData();
        // Registered after the first load and unregistered in onDestroy, so the bus stops
        // delivering to this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PropertyOwner inhabitant) {
        // Equality comes from PropertyOwner.equals, so posting an owner equal to the current one
        // does nothing.
        if (!mPropertyOwner.equals(inhabitant)) {
            //显示内容有差异的情况下，重新加载信息
            mPropertyOwner = inhabitant;
            mInhabitantDetailPresenter.initData();
            // The house list gets the owner itself and is refreshed at once; the carport and car
            // pages get a new House holding only the new house id, and the info page gets the
            // owner.
            houseListBytelephoneFragment.updateInitialData(inhabitant);
            houseListBytelephoneFragment.refreshList();
            House base = new House();
            base.setId(inhabitant.getHouseId());
            carportListByHouseIdFragment.updateInitialData(base);
            carsListByHouseIdFragment.updateInitialData(base);
            inhabitantInfoFragment.updateInitialData(inhabitant);
        }
    }

    /**
     * This method and the loading, error, success and warning callbacks below do nothing on this
     * page.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void previewHeadPhoto(String headPath) {
        // Opens a popup preview of the given head photo path over the page.
        PhotoViewPopup popup = new PhotoViewPopup(this, headPath);
        popup.show();
    }



    @Override
    public void setInhabitantAddress(String s) {
        inhabitantAddressTv.setText(s);
    }

    @Override
    public void setInhabitantName(String s) {
        inhabitantNameTv.setText(s);
    }

    @Override
    public void setInhabitantTel(String s) {
        inhabitTelTv.setText(s);
    }

    /**
     * The type codes are 1 house owner, 2 family and 3 tenant. A non-blank userId picks the
     * authenticated icon; any other code leaves the current icon unchanged.
     */
    @Override
    public void setInhabitantType(int propertyOwnerType, String userId) {
        switch (propertyOwnerType) {
            case 1:
                if (StringUtils.isNotBlank(userId)) {
                    inhabitantTypeIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_inhabitant_houseowner_authentication));
                } else {
                    inhabitantTypeIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_inhabitant_houseowner));
                }
                break;
            case 2:
                if (StringUtils.isNotBlank(userId)) {
                    inhabitantTypeIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_inhabitant_family_authentication));
                } else {
                    inhabitantTypeIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_inhabitant_family));
                }
                break;
            case 3:
                if (StringUtils.isNotBlank(userId)) {
                    inhabitantTypeIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_inhabitant_tenant_authentication));
                } else {
                    inhabitantTypeIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_inhabitant_tenant));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showErr(String errInfo) {
    }

    @Override
    public void showLoading(String loadInfo) {

    }

    @Override
    public void showSuccess(String successInfo) {

    }

    @Override
    public void showWarning(String warnInfo) {

    }

    @Override
    public void toUpdate(Intent intent) {
        // The given intent is redirected to the add-or-update screen, keeping any extras it
        // already carries, and is launched through launchAnimation with the edit button as its
        // view argument.
        intent.setClass(getApplicationContext(), InhabitantAddOrUpdateActivity.class);
        launchAnimation(intent, updateIb);
    }


    @Override
    public void setPresenter(InhabitantDetailPresenter mInhabitantDetailPresenter) {
        this.mInhabitantDetailPresenter = mInhabitantDetailPresenter;
    }
}
