/*
 * Shows a full-screen, searchable, paged list of houses limited to one community, building and
 * unit, and reports the tapped house to the caller through a Handler. The building and unit ids
 * are fixed at construction and sent with every query, along with the community id, keyword and
 * page. The constructor wires the views, builds the window and loads page one at once. refresh()
 * replaces dataList starting from page one and loadMore() appends the next page; both share
 * pageNum and the keyword field. A tap sends a Message with what set to HOUSE and the House as
 * obj, then dismisses the window.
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

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.ibiz.IHouseBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.fennotor.intellectualpropertyan.widget.adapter.ChooseHouseAdapter;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 选择房屋pop
 */

public class ChooseHousePopupWindow {

    private Activity mContext;
    // 选择的点的标识，这里分表为楼栋/单元/房屋
    public static final int HOUSE = 0x02;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * The adapter holds this same list, so it is only cleared and refilled in place and never
     * replaced; item positions index it directly.
     */
    private List<House> dataList = new ArrayList<>();
    private ChooseHouseAdapter mChooseHouseAdapter;
    // handler对象，用来和父窗体通信
    private Handler mHandler;
    private SmartRefreshLayout mSmartRefreshLayout;
    private EditText keywordEt;
    private IHouseBiz mhouseBiz;
    // 页数
    private int pageNum = 1;
    // 楼栋id
    private String mBuildingId;
    // 单元id
    private String mUnitId;

    @SuppressLint("InflateParams")
    public ChooseHousePopupWindow(String mUnitId, String mBuildingId, Activity context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        this.mBuildingId = mBuildingId;
        this.mUnitId = mUnitId;
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_choose_list, null);
        mhouseBiz = new HouseBiz();
        initView();
        initPop();
        // refresh() reads keywordEt, which initView assigns, so it has to run after initView.
        refresh();
    }

    private void initPop() {
        // Focusable lets the keyword field receive keyboard input and the back key reach the
        // window; both sizes fill the screen.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    }

    private void initView() {
        ImageButton iconIb = contentView.findViewById(R.id.back_ib);
        TextView titleTv = contentView.findViewById(R.id.title_tv);
        ImageButton addIb = contentView.findViewById(R.id.add_ib);
        keywordEt = contentView.findViewById(R.id.keyword_et);
        mSmartRefreshLayout = contentView.findViewById(R.id.smartRefreshLayout);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        // The shared list layout's add button is not used by this picker.
        addIb.setVisibility(View.GONE);
        titleTv.setText(AppGlobals.getString2(R.string.house_choose));
        iconIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        mChooseHouseAdapter = new ChooseHouseAdapter(mContext, R.layout.recyclerview_item_choose, dataList);
        mChooseHouseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Message message = new Message();
                message.obj = dataList.get(position);
                message.what = ChooseHousePopupWindow.HOUSE;
                // The whole House goes back as obj, tagged with HOUSE in what.
                mHandler.sendMessage(message);
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // 设置分割线
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mChooseHouseAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });

        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change to the text starts a fresh page-one query within the same building
                // and unit.
                refresh();
            }
        });


    }

    /**
     * @Description 加载数据
     */
    private void loadMore() {
        // Advanced before the request; after refresh() sets it to 1, the first call here asks for
        // page 2 with 10 rows per page.
        pageNum++;
        House house = new House();
        house.setCommunityId(MyApplication.COMMUNITY_ID);
        // The building and unit filter has to match refresh(), or the appended pages would come
        // from a different result set than page one.
        house.setBuildingId(mBuildingId);
        house.setBuildingUnitId(mUnitId);
        house.setPageNum(pageNum);
        house.setPageSize(10);
        house.setKeyword(keywordEt.getText().toString());
        mhouseBiz.findAll(house, new ResultCallback<PageResult<House>>() {
            @Override
            public void onError(int i, String s) {
                // Rolled back so a failed page is asked for again on the next pull-up rather than
                // skipped.
                pageNum--;
                mSmartRefreshLayout.finishLoadMore(false);
                Toasty.error(mContext, AppGlobals.getString2(R.string.no_data),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(PageResult<House> housePageResult) {
                List<House> listHouse = housePageResult.getRecords();
                // An empty page appends nothing; the footer is closed as failed and a "no more
                // data" warning is shown.
                if (listHouse.size() > 0) {
                    dataList.addAll(listHouse);
                    mChooseHouseAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishLoadMore(true);
                } else {
                    mSmartRefreshLayout.finishLoadMore(false);
                    Toasty.warning(mContext, AppGlobals.getString2(R.string.no_more_data),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void refresh() {
        // Paging restarts at 1 for every refresh, including each one triggered by a keyword
        // change.
        pageNum = 1;
        House house = new House();
        house.setBuildingId(mBuildingId);
        house.setBuildingUnitId(mUnitId);
        house.setCommunityId(MyApplication.COMMUNITY_ID);
        house.setPageNum(pageNum);
        house.setPageSize(10);
        house.setKeyword(keywordEt.getText().toString());
        mhouseBiz.findAll(house, new ResultCallback<PageResult<House>>() {
            @Override
            public void onError(int i, String s) {
                mSmartRefreshLayout.finishRefresh(false);
                Toasty.error(mContext, AppGlobals.getString2(R.string.no_data),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(PageResult<House> housePageResult) {
                List<House> listHouse = housePageResult.getRecords();
                if (listHouse.size() > 0) {
                    dataList.clear();
                    dataList.addAll(listHouse);
                    mChooseHouseAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishRefresh(true);
                } else {
                    // The list is cleared even when nothing matched, so houses from an earlier
                    // keyword do not remain visible.
                    dataList.clear();
                    mChooseHouseAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishRefresh(false);
                    Toasty.warning(mContext, AppGlobals.getString2(R.string.no_data),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void show() {
        // The content frame's first child serves as the anchor that attaches the popup to this
        // activity's window.
        View rootview = ((ViewGroup) mContext.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
