/*
 * Shows a searchable, filterable list of houses, and is the view half of HouseListPresenter, which
 * drives all loading and navigation. onCreate sets the layout, then calls the presenter's start,
 * initData and querybuilding, and finally registers for EventBus events. The presenter calls back
 * into the view methods to build the filter menu and list, fill data and show messages. Three
 * things trigger a reload through refreshData: the search key, clearing the keyword, and a
 * type-102 event. onResume asks the presenter to update.
 */
package com.fennotor.intellectualpropertyan.module.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.module.house.presenter.HouseListPresenter;
import com.fennotor.intellectualpropertyan.module.house.view.IHouseListView;
import com.fennotor.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.widget.DropDownMenu;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.fenvabex.widgets.dialog.DialogButton;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HouseListActivity extends AppBaseActivity implements IHouseListView {

    private ImageButton addIb;
    private EditText keywordEt;
    private TextView titleTv;
    private DropDownMenu mDropDownMenu;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private View noDataView;
    private TextView promptVsTv;
    /**
     * Built in the field initializer with this, so it exists before onCreate runs. setPresenter
     * can replace it, and the listeners below read this field when they fire, so a replacement
     * takes effect for them.
     */
    private HouseListPresenter mHouseListPresenter = new HouseListPresenter(this);

    /**
     * The presenter reads the current search text through this. It returns an empty string when
     * the field is empty, not null.
     */
    @Override
    public String getKeyword() {
        return keywordEt.getText().toString();
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void hideSelector() {
        mDropDownMenu.closeMenu();
    }

    /**
     * Builds the building and unit filter menu and the list it wraps. mDropDownMenu,
     * mSmartRefreshLayout and mRecyclerView are only assigned here, so setAdapter, hideRefresh,
     * hideLoadMore, hideNoData, hideSelector and the tab-text setters all need this to have run
     * first.
     */
    @Override
    public void initSelector(SelectorAdapter buildingAdapter, SelectorAdapter unitAdapter) {
        // 筛选菜单
        mDropDownMenu = $(R.id.dropDownMenu);

        // 对筛选菜单加载内容
        List<View> popupViews = new ArrayList<>();
        ListView buildingListView = new ListView(getApplicationContext());
        buildingListView.setDividerHeight(0);
        buildingListView.setAdapter(buildingAdapter);
        // A click first marks the row as checked in the adapter, then passes the same row index to
        // the presenter. For example, tapping the third building sends position 2.
        buildingListView.setOnItemClickListener((parent, view, position, id) -> {
            buildingAdapter.setCheckItem(position);
            mHouseListPresenter.setBuildingChoose(position);
        });

        ListView unitListView = new ListView(getApplicationContext());
        unitListView.setDividerHeight(0);
        unitListView.setAdapter(unitAdapter);
        unitListView.setOnItemClickListener((parent, view, position, id) -> {
            unitAdapter.setCheckItem(position);
            mHouseListPresenter.setUnitChoose(position);
        });
        popupViews.add(buildingListView);
        popupViews.add(unitListView);

        // Inflated with a null parent, so the root's own layout attributes are dropped. That is
        // why match-parent params and centre gravity are set on it explicitly before it is handed
        // to the menu.
        RelativeLayout contentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.common_recyclerview, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setGravity(Gravity.CENTER);
        mSmartRefreshLayout = contentView.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        //列表
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // 分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        // 增加、删除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh and load-more are both routed to the presenter. It later ends the
        // spinners through hideRefresh and hideLoadMore.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> mHouseListPresenter.refreshData());
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mHouseListPresenter.loadMoreData());

        String[] arr = AppGlobals.getStringArray2(R.array.selector_no_room_arr);
        // The tab titles come from the string array, and the popup views are passed in the same
        // order: building list first, then unit list.
        mDropDownMenu.setupMenu(Arrays.asList(arr), popupViews, contentView);
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        ImageButton backIb = $(R.id.back_ib);
        addIb = $(R.id.add_ib);
        keywordEt = $(R.id.keyword_et);
        keywordEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the search action is handled. It hides the keyboard, reloads, and returns true so
        // the action is consumed. Any other action returns false and keeps its default handling.
        keywordEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                AppUtils.hideKeyboard(v, v.getContext());
                mHouseListPresenter.refreshData();
                return true;
            }
            return false;
        });
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A reload happens only when the field becomes empty, for example after the user
                // deletes the last character. Typing text does not reload; that waits for the
                // search key.
                if (s.length() == 0) {
                    mHouseListPresenter.refreshData();
                }
            }
        });

        backIb.setOnClickListener(v -> mHouseListPresenter.toBack());
        addIb.setOnClickListener(v -> mHouseListPresenter.toAddHouse());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list);
        mHouseListPresenter.start();
        mHouseListPresenter.initData();
        mHouseListPresenter.querybuilding();
        // Registered after the presenter setup, and balanced by the unregister in onDestroy.
        // Without it, events would keep reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesEvent event) {
        // Only events of type 102 reload the list. All other MessagesEvent types are ignored here.
        if (event.getType() == 102) {
            mHouseListPresenter.refreshData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate on the first display, not only on return from another
        // screen.
        mHouseListPresenter.updateData();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void setSelectorChoose(String value) {
        mDropDownMenu.setTabText(value);
    }

    @Override
    public void setSelectorDef(String value, int index) {
        mDropDownMenu.setTabTextAt(value, index);
    }

    @Override
    public void showAlertDialog(String message, DialogButton... buttons) {
        super.showWXAlertDialog(message, buttons);
    }

    @Override
    public void showErr(String errInfo) {
        Toasty.error(AppGlobals.getContext(), errInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String loadingPrompt) {

    }

    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void showNoData(String noDataInfo) {
        // The no-data view comes from a ViewStub, which can be inflated only once. It is inflated
        // and cached on the first call, and later calls just make it visible again.
        mRecyclerView.setVisibility(View.GONE);
        if (noDataView == null) {
            ViewStub noDataVs = $(R.id.no_data_vs);
            noDataView = noDataVs.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message leaves the prompt text as it was, either the layout default or the last
        // message shown.
        if (StringUtils.isNotBlank(noDataInfo)) {
            promptVsTv.setText(noDataInfo);
        }
    }

    @Override
    public void showSuccess(String successInfo) {
        Toasty.success(AppGlobals.getContext(), successInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String warningInfo) {
        Toasty.warning(AppGlobals.getContext(), warningInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toAddHouse() {
        // The add button is passed to launchAnimation as the view the transition starts from.
        launchAnimation(new Intent(getApplicationContext(), HouseAddOrUpdateActivity.class), addIb);
    }



    @Override
    public void toDetail(Intent intent) {
        // The presenter builds the intent with its extras. Only the target class is set here, and
        // the list is used as the transition's source view.
        intent.setClass(getApplicationContext(), HouseDetailActivity.class);
        launchAnimation(intent, mRecyclerView);
    }

    @Override
    public void setPresenter(HouseListPresenter presenter) {
        mHouseListPresenter = presenter;
    }

    @Override
    public void refreshList() {

    }

    @Override
    public BuildingUnit getUnit() {
        return null;
    }

    @Override
    public void updateInitialData(BuildingUnit arg) {

    }
}
