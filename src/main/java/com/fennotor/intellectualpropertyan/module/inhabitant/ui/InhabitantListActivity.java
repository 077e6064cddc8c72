/*
 * Shows a searchable, pull-to-refresh list of property owners that can be filtered by building,
 * unit and room drop-downs, and acts as the view for InhabitantListPresenter. The constructor
 * creates the presenter, which reaches the field only through setPresenter. onCreate then starts
 * the presenter, loads data and building choices, and registers for EventBus events. initSelector
 * builds the three filter lists and the list area, and wires their taps, pulls and page loads back
 * to presenter calls. The presenter drives the screen through the show/hide, setAdapter and
 * selector-text methods, and searching, clearing the keyword, a type-103 event and pull-down all
 * lead to refreshData.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.ui;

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

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.fennotor.intellectualpropertyan.module.inhabitant.presenter.InhabitantListPresenter;
import com.fennotor.intellectualpropertyan.module.inhabitant.view.IInhabitantListView;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.widget.DropDownMenu;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 业主列表 Activity
 * <p/>
 */
public class InhabitantListActivity extends AppBaseActivity implements IInhabitantListView, View.OnClickListener {

    /**
     * Assigned only in setPresenter. Every handler below dereferences it, so it has to be set by
     * the time onCreate runs.
     */
    private InhabitantListPresenter mInhabitantListPresenter;

    private ImageButton backIb;

    private TextView titleTv;

    private ImageButton addIb;

    private EditText keywordEt;

    /**
     * mDropDownMenu, mSmartRefreshLayout and mRecyclerView are assigned only in initSelector, so
     * any method using them fails if it is called before initSelector.
     */
    private DropDownMenu mDropDownMenu;

    private SmartRefreshLayout mSmartRefreshLayout;

    private RecyclerView mRecyclerView;

    /**
     * Inflated from the ViewStub on the first showNoData and then kept, because a ViewStub can be
     * inflated only once.
     */
    private View noDataView;

    private TextView promptVsTv;

    /**
     * The presenter object is not stored here; the field gets it only when setPresenter is called
     * with it.
     */
    public InhabitantListActivity() {
        new InhabitantListPresenter(this);
    }

    @Override
    public String getKeyword() {
        // Read live on every call, so the presenter gets whatever is in the box at that moment,
        // even if search was never pressed.
        return this.keywordEt.getText().toString();
    }

    @Override
    public void hideLoadMore(boolean isLoadmore) {
        // The flag goes to finishLoadMore as its success argument and stops the pull-up footer.
        mSmartRefreshLayout.finishLoadMore(isLoadmore);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void hideNoData() {
        // Brings the list back. The null check covers the case where showNoData never ran and the
        // stub was never inflated.
        this.mRecyclerView.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh(boolean isRefresh) {
        mSmartRefreshLayout.finishRefresh(isRefresh);
    }

    @Override
    public void hideSelector() {
        mDropDownMenu.closeMenu();
    }

    @Override
    public void initSelector(SelectorAdapter buildingAdapter, SelectorAdapter unitAdapter, SelectorAdapter roomAdapter) {
        // Runs once per screen setup. The menu, refresh layout and recycler view found here are
        // used by hideSelector, onBackPressed, setAdapter and the refresh methods.
        mDropDownMenu = ((DropDownMenu) $(R.id.dropDownMenu));
        List<View> selectors = new ArrayList<>();

        //create listView
        ListView buildingLv = new ListView(AppGlobals.getContext());
        buildingLv.setDividerHeight(0);
        buildingLv.setAdapter(buildingAdapter);
        // Marks the tapped row in the adapter before passing the row position to the presenter, so
        // the highlight matches the choice. The unit and room lists below follow the same pattern.
        buildingLv.setOnItemClickListener((adapter, view, position, entryId) -> {
            buildingAdapter.setCheckItem(position);
            mInhabitantListPresenter.setBuildingChoose(position);
        });

        ListView unitLv = new ListView(AppGlobals.getContext());
        unitLv.setDividerHeight(0);
        unitLv.setAdapter(unitAdapter);
        unitLv.setOnItemClickListener((adapter, view, position, entryId) -> {
            unitAdapter.setCheckItem(position);
            mInhabitantListPresenter.setUnitChoose(position);
        });

        ListView roomLv = new ListView(AppGlobals.getContext());
        roomLv.setDividerHeight(0);
        roomLv.setAdapter(roomAdapter);
        roomLv.setOnItemClickListener((adapter, view, position, entryId) -> {
            roomAdapter.setCheckItem(position);
            mInhabitantListPresenter.setRoomChoose(position);
        });

        // The lists are added in building, unit, room order and are paired by position with the
        // titles from selector_arr in setupMenu.
        selectors.add(buildingLv);
        selectors.add(unitLv);
        selectors.add(roomLv);

        // create content view
        RelativeLayout contentView = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.common_recyclerview, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        contentView.setGravity(Gravity.CENTER);

        this.mSmartRefreshLayout = contentView.findViewById(R.id.smartRefreshLayout);
        this.mRecyclerView = contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mRecyclerView.addItemDecoration(new DividerItemDecoration(this.getApplicationContext(), LinearLayoutManager.VERTICAL));
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Pull-down calls refreshData and pull-up calls loadMoreData. Each indicator keeps
        // spinning until hideRefresh or hideLoadMore is called.
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            mInhabitantListPresenter.refreshData();
        });
        mSmartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            mInhabitantListPresenter.loadMoreData();
        });

        // init dropDownMenu
        String[] titles = AppGlobals.getStringArray2(R.array.selector_arr);
        mDropDownMenu.setupMenu(Arrays.asList(titles), selectors, contentView);
    }

    @Override
    public void initView() {
        this.titleTv = $(R.id.title_tv);
        this.backIb = $(R.id.back_ib);
        this.addIb = $(R.id.add_ib);
        this.keywordEt = $(R.id.keyword_et);
        this.keywordEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The search key hides the keyboard and reloads, and returning true consumes the action.
        // Any other editor action returns false and keeps its default handling.
        this.keywordEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboard(v, v.getContext());
                mInhabitantListPresenter.refreshData();
                return true;
            }
            return false;
        });

        this.keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int st, int c, int a) {

            }

            @Override
            public void onTextChanged(CharSequence s, int st, int b, int c) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field triggers a reload, for example deleting the last
                // character. Typing non-empty text starts no query until search is pressed.
                if (s.length() == 0) {
                    mInhabitantListPresenter.refreshData();
                }
            }
        });

        this.backIb.setOnClickListener(this);
        this.addIb.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // While a filter drop-down is open, Back closes it and stays on the screen. A second Back
        // leaves the screen.
        if (mDropDownMenu.isMenuOpen()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons hand navigation to the presenter instead of acting here. Clicks from any
        // other view are ignored.
        switch (v.getId()) {
            case R.id.add_ib:
                mInhabitantListPresenter.toAddInhabitant();
                break;
            case R.id.back_ib:
                mInhabitantListPresenter.toBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inhabitant_list);
        // The presenter calls come after setContentView because the view lookups in initView and
        // initSelector need the inflated layout.
        this.mInhabitantListPresenter.start();
        mInhabitantListPresenter.initData();
        mInhabitantListPresenter.querybuilding();
        // Registration comes last and is matched by unregister in onDestroy, so the bus stops
        // delivering to this activity once it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesEvent event) {
        // Only type 103 causes a reload, and every other event type is ignored. MAIN mode delivers
        // on the UI thread, so the views can be touched directly.
        switch (event.getType()) {
            case 103:
                mInhabitantListPresenter.refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the add and detail screens launched
        // below close.
        mInhabitantListPresenter.updateData();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String title) {
        this.titleTv.setText(title);
    }

    @Override
    public void setPresenter(InhabitantListPresenter presenter) {
        this.mInhabitantListPresenter = presenter;
    }

    @Override
    public void setSelectorChoose(String text) {
        mDropDownMenu.setTabText(text);
    }

    @Override
    public void setSelectorDef(String text, int position) {
        // Unlike setSelectorChoose, this one names the tab by its index.
        mDropDownMenu.setTabTextAt(text, position);
    }

    @Override
    public void showAlertDialog(String msg, DialogButton... buttons) {
        super.showWXAlertDialog(msg, buttons);
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
        super.showProgressLoading(message);
    }

    @Override
    public void showNoData() {
        // Uses the no_data string resource as the default prompt.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void showNoData(String tip) {
        this.mRecyclerView.setVisibility(View.GONE);
        if (noDataView == null) {
            // After inflation the stub leaves the hierarchy, so this lookup is valid only once.
            // Later calls just re-show the cached view.
            ViewStub viewStub = $(R.id.no_data_vs);
            noDataView = viewStub.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank tip keeps the previous prompt. For example, showNoData("") after showNoData("x")
        // still shows "x".
        if (StringUtils.isNotBlank(tip)) {
            promptVsTv.setText(tip);
        }
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toAddInhabitant() {
        // Opens the add form with no extras and passes addIb as the view for launchAnimation.
        Intent intent = new Intent(getApplicationContext(), InhabitantAddOrUpdateActivity.class);
        this.launchAnimation(intent, addIb);
    }

    @Override
    public void toDetail(Intent toDetailIntent) {
        // Keeps the extras the caller put on the intent and only sets the target class.
        toDetailIntent.setClass(getApplicationContext(), InhabitantDetailActivity.class);
        this.launchAnimation(toDetailIntent, backIb);
    }

}
