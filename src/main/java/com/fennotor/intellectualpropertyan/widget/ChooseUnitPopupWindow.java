/*
 * Shows a full-screen popup that lists the building units of one building in the current
 * community, filters them by keyword, pages through them, and reports the tapped unit back to the
 * caller. The constructor inflates the list layout, wires the views in initView, builds the
 * PopupWindow in initPop and then starts the first page request through refresh, so loading can
 * begin before show is called. refresh and loadMore both send pageNum and the keyword to
 * BuildingUnitBiz.findAll and fill dataList, which the adapter displays: refresh replaces its
 * contents and loadMore appends to them. A chosen unit reaches the caller as a Message with what
 * set to UNIT on the supplied Handler.
 */
package com.fennotor.intellectualpropertyan.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.ibiz.IBuildingUnitBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.BuildingUnitBiz;
import com.fennotor.intellectualpropertyan.widget.adapter.ChooseBuildingUnitAdapter;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseUnitPopupWindow {
    /**
     * Message.what sent to the handler when a unit is chosen
     */
    public static final int UNIT = 1;

    /**
     * Receives one message per chosen unit, so it must be non-null by the time any row can be
     * tapped.
     */
    private Handler mHandler;
    private Activity mContext;
    private PopupWindow popupWindow;
    /**
     * Passed unchanged as the building filter in every page request.
     */
    private String mBuildingId = null;
    private View contentView;
    private IBuildingUnitBiz mBuildingUnitBiz;
    private ChooseBuildingUnitAdapter mChooseBuildingUnitAdapter;
    /**
     * Given to the adapter at construction and read by the item click handler to map a position to
     * its unit; each change from refresh or loadMore is followed by notifyDataSetChanged.
     */
    private List<BuildingUnit> dataList = new ArrayList<>();
    //下拉刷新上啦加载更多
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * 1-based number of the last page requested: refresh sets it to 1, and loadMore raises it
     * before its request and lowers it again if that request fails.
     */
    private int pageNum = 1;
    private EditText keywordEt;

    @SuppressLint("InflateParams")
    public ChooseUnitPopupWindow(Activity mContext, String buildingId, Handler handler) {
        this.mContext = mContext;
        this.mHandler = handler;
        this.mBuildingId = buildingId;
        // Inflated without a parent, hence the lint suppression; the PopupWindow gives the view
        // its MATCH_PARENT size.
        contentView = LayoutInflater.from(this.mContext).inflate(R.layout.activity_choose_list, null);
        mBuildingUnitBiz = new BuildingUnitBiz();
        // initView must run before refresh, because refresh reads keywordEt and its callbacks
        // finish mSmartRefreshLayout.
        initView();
        initPop();
        this.refresh();
    }

    private void initPop() {
        // Created focusable so the keyword EditText can take keyboard input while the popup is
        // open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    }

    private void initView() {
        ImageButton mImageButton = contentView.findViewById(R.id.back_ib);
        ImageButton addImageButton = contentView.findViewById(R.id.add_ib);
        TextView mTextView = contentView.findViewById(R.id.title_tv);
        RecyclerView mRecyclerView = contentView.findViewById(R.id.recycler_view);
        keywordEt = contentView.findViewById(R.id.keyword_et);
        mSmartRefreshLayout = contentView.findViewById(R.id.smartRefreshLayout);

        //隐藏添加按钮
        addImageButton.setVisibility(View.GONE);
        mTextView.setText(AppGlobals.getString2(R.string.unit_choose));

        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mChooseBuildingUnitAdapter = new ChooseBuildingUnitAdapter(mContext, R.layout.recyclerview_item_choose, dataList);
        mChooseBuildingUnitAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The unit is looked up by adapter position in dataList, so the position must
                // match the list's current contents.
                Message msg = new Message();
                msg.obj = dataList.get(position);
                msg.what = UNIT;
                // The message is sent before the popup is dismissed, and the selection is
                // delivered through the caller's Handler rather than a return value.
                mHandler.sendMessage(msg);
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed; they select nothing.
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mChooseBuildingUnitAdapter);

        // Pulling down reloads from page 1, and pulling up fetches the next page.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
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
                // Every edit, including clearing the field, restarts at page 1 with the new
                // keyword, so each keystroke sends its own request.
                refresh();
            }
        });

    }

    private void loadMore() {
        // Raised before the request so the next page is asked for: after refresh has loaded page
        // 1, the first load-more asks for page 2, and if that fails onError sets pageNum back to 1
        // so the same page is asked for again next time.
        pageNum++;
        BuildingUnit object = new BuildingUnit();
        object.setCommunityId(MyApplication.COMMUNITY_ID);
        object.setPageNum(pageNum);
        object.setBuildingId(mBuildingId);
        // Page size matches refresh, so page numbers line up between the two calls.
        object.setPageSize(10);
        object.setKeyword(keywordEt.getText().toString());
        mBuildingUnitBiz.findAll(object, new ResultCallback<PageResult<BuildingUnit>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                pageNum--;
                mSmartRefreshLayout.finishLoadMore(false);
                Toasty.error(mContext, AppGlobals.getString2(R.string.no_data), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(PageResult<BuildingUnit> result) {
                List<BuildingUnit> list = result.getRecords();
                // An empty page ends the list: nothing is appended, the footer finishes as failed
                // with a no-more-data warning, and pageNum stays at the empty page's number.
                if (list.size() > 0) {
                    dataList.addAll(list);
                    mChooseBuildingUnitAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishLoadMore(true);
                } else {
                    mSmartRefreshLayout.finishLoadMore(false);
                    Toasty.warning(mContext, AppGlobals.getString2(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void refresh() {
        // Resetting here makes the next loadMore ask for page 2.
        pageNum = 1;
        BuildingUnit object = new BuildingUnit();
        object.setCommunityId(MyApplication.COMMUNITY_ID);
        object.setBuildingId(mBuildingId);
        object.setPageNum(pageNum);
        object.setPageSize(10);
        object.setKeyword(keywordEt.getText().toString());
        mBuildingUnitBiz.findAll(object, new ResultCallback<PageResult<BuildingUnit>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // On error the rows already shown are kept.
                mSmartRefreshLayout.finishRefresh(false);
                Toasty.error(mContext, AppGlobals.getString2(R.string.no_data), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(PageResult<BuildingUnit> result) {
                List<BuildingUnit> list = result.getRecords();
                if (list.size() > 0) {
                    // The list is cleared just before the new first page's rows are added; an
                    // empty first page also clears it.
                    dataList.clear();
                    dataList.addAll(list);
                    mChooseBuildingUnitAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishRefresh(true);
                } else {
                    dataList.clear();
                    mChooseBuildingUnitAdapter.notifyDataSetChanged();
                    // An empty first page finishes the refresh as failed and shows an empty list
                    // with a no-data warning.
                    mSmartRefreshLayout.finishRefresh(false);
                    Toasty.warning(mContext, AppGlobals.getString2(R.string.no_data), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void show() {
        // The popup is anchored to the first child of the activity's content view, which must
        // already be laid out, at the bottom centre with no offset.
        ViewGroup vp = mContext.findViewById(android.R.id.content);
        popupWindow.showAtLocation(vp.getChildAt(0), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
