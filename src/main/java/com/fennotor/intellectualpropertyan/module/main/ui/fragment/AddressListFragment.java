/*
 * Shows a searchable, paged list with a collapsible horizontal community strip, as a passive view
 * driven by its presenter. UI events become presenter calls: editing the toolbar's search field,
 * the keyboard search key, pull-to-refresh and clearing through the cancel icon all end in
 * refresh(), and pulling up calls loadMore(). The presenter reads the query back through
 * getKeyword() and answers through callbacks that finish the refresh animations, swap adapters and
 * toggle the empty-state view. The presenter field exists only after setPresenter runs, and
 * onActivityCreated calls start() before initData(). The empty-state view is inflated lazily from
 * a ViewStub.
 */
package com.fennotor.intellectualpropertyan.module.main.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.main.presenter.AddressListPresenter;
import com.fennotor.intellectualpropertyan.module.main.view.IAddressListView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yalantis.jellytoolbar.listener.JellyListener;
import com.yalantis.jellytoolbar.widget.JellyToolbar;

import es.dmoral.toasty.Toasty;

public class AddressListFragment extends BaseFragment implements IAddressListView {

    /**
     * Bundle key for the search text; onSaveInstanceState writes it and onViewStateRestored reads
     * it back, so both must use the same key.
     */
    private static final String TEXT_KEY = "text";

    /**
     * Search field inflated in initToolbar and placed inside the toolbar; getKeyword and
     * onSaveInstanceState assume initToolbar has already created it.
     */
    private AppCompatEditText editText;
    private JellyToolbar toolbar;
    private TextView promptVsTv;
    /**
     * Empty-state view, null until showNoData first inflates the ViewStub; promptVsTv is set at
     * the same moment and is its message label.
     */
    private View noDataView;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewCommunity;
    private LinearLayout communityListLl;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View mContainerView;
    /**
     * Assigned only by setPresenter; every listener below dereferences it, so it must be set
     * before any user event or lifecycle callback reaches this fragment.
     */
    private AddressListPresenter mAddressListPresenter;
    /**
     * First tap on cancel with text present only clears it, which also triggers a refresh through
     * the text watcher. A tap on an empty field calls toolbar.collapse().
     */
    private JellyListener jellyListener = new JellyListener() {
        @Override
        public void onCancelIconClicked() {
            if (TextUtils.isEmpty(editText.getText())) {
                toolbar.collapse();
            } else {
                editText.getText().clear();
            }
        }
    };

    public AddressListFragment() {
        // The new presenter is not stored here; mAddressListPresenter is filled only when
        // setPresenter is called.
        new AddressListPresenter(this);
    }

    private void initToolbar() {
        toolbar = (JellyToolbar) mContainerView.findViewById(R.id.toolbar);
        //取消键的监听
        toolbar.setJellyListener(jellyListener);
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar, which the window flags set at the end of this method let content draw under.
        toolbar.getToolbar().setPadding(0, AppGlobals.getStatusBarHeight(), 0, 0);
        // Inflated with a null parent, so the layout root's layout_ attributes are not applied;
        // setContentView below is what attaches the field to the toolbar.
        editText = (AppCompatEditText) LayoutInflater.from(getHoldingActivity()).inflate(R.layout.search_edit_text, null);
        editText.setBackgroundResource(R.color.transparent);
        editText.setTextColor(getResources().getColor(R.color.white));
        editText.setHint(AppGlobals.getString2(R.string.address_list_query_hint));
        editText.setHintTextColor(getResources().getColor(R.color.theme_bg));
        // The single-argument setTextSize uses scaled pixels, so this is 15sp.
        editText.setTextSize(15);
        //设置软键盘搜索键
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        toolbar.setContentView(editText);
        //搜索键监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed: the keyboard is hidden and a refresh runs
                // with the current text. Any other action returns false, so default handling
                // proceeds.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideKeyboard(v, v.getContext());
                    mAddressListPresenter.refresh();
                    return true;
                }
                return false;
            }
        });
        //内容监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so typing "ab" issues two refreshes, one after "a" and one
                // after "ab". Programmatic changes also land here, such as clear() in the cancel
                // listener and setText in onViewStateRestored.
                mAddressListPresenter.refresh();
            }
        });
        // Layout-fullscreen together with layout-stable lets the decor view draw under the status
        // bar while insets stay fixed, which is why the toolbar padding above is needed.
        getHoldingActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public String getKeyword() {
        // Returns the raw, untrimmed field text, or an empty string when nothing is typed.
        return editText.getText().toString();
    }

    @Override
    public Activity getMe() {
        return getHoldingActivity();
    }

    @Override
    public void hideCommunityList() {
        communityListLl.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void hideLoading() {
        getHoldingActivity().hideProgressLoading();
    }

    @Override
    public void hideNoData() {
        // Shows the list again; the empty-state view is hidden only if showNoData has inflated it
        // before.
        mRecyclerView.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh(boolean success) {
        // finishRefresh and finishLoadMore end the SmartRefreshLayout header or footer animation,
        // and the flag reports whether the operation succeeded.
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void initView() {
        // initToolbar also creates the search field that getKeyword reads.
        initToolbar();
        ImageButton chooseCommunityIb = (ImageButton) mContainerView.findViewById(R.id.choose_community_ib);
        communityListLl = (LinearLayout) mContainerView.findViewById(R.id.community_list_ll);
        mRecyclerViewCommunity = (RecyclerView) mContainerView.findViewById(R.id.recycler_view_community);
        mRecyclerView = (RecyclerView) mContainerView.findViewById(R.id.recycler_view);
        // Two managers are needed because a LayoutManager serves only one RecyclerView: the
        // vertical one is for the main list and the horizontal one is for the community strip.
        LinearLayoutManager verticalLayout = new LinearLayoutManager(getHoldingActivity());
        verticalLayout.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager horizontalLayout = new LinearLayoutManager(getHoldingActivity());
        horizontalLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(verticalLayout);
        mRecyclerViewCommunity.setLayoutManager(horizontalLayout);
        // Divider lines are added only to the vertical list, not to the community strip.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewCommunity.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = (SmartRefreshLayout) mContainerView.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mAddressListPresenter.refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    mAddressListPresenter.loadMore();
                }
        });
        //选择小区事件
        chooseCommunityIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressListPresenter.showCommunityChoose();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start() runs before initData(), so the presenter's setup precedes the first data load;
        // both need the views bound and setPresenter already called.
        mAddressListPresenter.start();
        mAddressListPresenter.initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so fields such as the presenter
        // survive while onCreateView builds a new view hierarchy.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.fragment_address_list, container, false);
        // A retained instance inflates a new layout each time, so references into the old view
        // tree are dropped; showNoData then inflates the fresh ViewStub instead of showing a
        // detached view.
        noDataView = null;
        promptVsTv = null;
        return mContainerView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(TEXT_KEY, editText.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring the text fires the text watcher, and therefore a refresh with the saved
            // query. The cursor is then put at the end, e.g. position 4 for "road".
            editText.setText(savedInstanceState.getString(TEXT_KEY));
            editText.setSelection(editText.getText().length());
        }
    }

    public void refreshData() {
        // Reloads from scratch through initData rather than refresh, for callers outside this
        // fragment.
        mAddressListPresenter.initData();
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setCommunityAdapter(CommonAdapter adapter) {
        mRecyclerViewCommunity.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void showCommunityList() {
        communityListLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {
        // The progress UI belongs to the holding activity, so showLoading and hideLoading are
        // paired there.
        getHoldingActivity().showProgressLoading(msg);
    }

    @Override
    public void showNoData(String msg) {
        mRecyclerView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once and leaves the layout afterwards, so later calls
        // just make the inflated view visible again.
        if (noDataView == null) {
            ViewStub vs = (ViewStub) mContainerView.findViewById(R.id.no_data_vs);
            noDataView = vs.inflate();
            promptVsTv = (TextView) noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message keeps the previous prompt: showNoData("") after showNoData("No match")
        // still shows "No match", and on first inflation it shows the layout's own text.
        if (StringUtils.isNotBlank(msg)) {
            promptVsTv.setText(msg);
        }
    }

    @Override
    public void showNoData() {
        // Falls back to the generic no-data string resource.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toSelectedPosition(int position) {
        // Animates the horizontal community strip so the item at position comes into view.
        mRecyclerViewCommunity.smoothScrollToPosition(position);
    }

    @Override
    public void setPresenter(AddressListPresenter presenter) {
        mAddressListPresenter = presenter;
    }
}
