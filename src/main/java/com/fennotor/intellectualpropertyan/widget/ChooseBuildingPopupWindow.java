/*
 * Shows a full-screen, searchable, paged list of buildings in the current community and reports
 * the tapped building to the caller through a Handler. The constructor inflates the layout, wires
 * the views, builds the window and loads page one straight away, so the list starts filling before
 * show() is called. refresh() and loadMore() share dataList, pageNum and the keyword field:
 * refresh starts again at page one and replaces the list, while loadMore moves on one page and
 * appends to it. A tap sends a Message whose what is BUILDING and whose obj is the Building, then
 * dismisses the window.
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
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.ibiz.IBuildingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.BuildingBiz;
import com.fennotor.intellectualpropertyan.widget.adapter.ChooseBuildingAdapter;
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
 * @Description 选择楼栋pop
 */

public class ChooseBuildingPopupWindow {

    /**
     * Used to inflate views and build the adapter, and also to find the activity's content view in
     * show(), so it has to be an Activity.
     */
    private Activity mContext;
    // 选择的点的标识，这里分表为楼栋/单元/房屋
    public static final int BUILDING = 0x00;               // 楼栋
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Given to the adapter by reference and only ever cleared and refilled in place. The adapter
     * and the click lookup therefore see the same list, and assigning a new list here would detach
     * the adapter.
     */
    private List<Building> dataList = new ArrayList<>();
    private ChooseBuildingAdapter mChooseBuildingAdapter;
    // handler对象，用来和父窗体通信
    private Handler mHandler;
    private SmartRefreshLayout mSmartRefreshLayout;
    private EditText keywordEt;
    private IBuildingBiz buildingBiz;
    // 页数
    private int pageNum = 1;

    @SuppressLint("InflateParams")
    public ChooseBuildingPopupWindow(Activity context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_choose_list, null);
        buildingBiz = new BuildingBiz();
        // Order matters: initView assigns keywordEt, and refresh() reads it for the keyword, so
        // refresh() must run after initView. The listeners set up in initView only touch
        // popupWindow when they fire, so creating the window afterwards in initPop is fine.
        initView();
        initPop();
        refresh();
    }

    private void initPop() {
        // Focusable is true so the keyword EditText can take keyboard input and the back key
        // reaches the window; MATCH_PARENT on both axes makes the window cover the screen.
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
        // The shared list layout has an add button, which this picker hides.
        addIb.setVisibility(View.GONE);
        titleTv.setText(AppGlobals.getString2(R.string.building_choose));
        iconIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        mChooseBuildingAdapter = new ChooseBuildingAdapter(mContext, R.layout.recyclerview_item_choose, dataList);
        mChooseBuildingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Message message = new Message();
                // position indexes dataList directly because the adapter was built on that same
                // list.
                message.obj = dataList.get(position);
                message.what = ChooseBuildingPopupWindow.BUILDING;
                // The receiver tells this result apart by what; obj carries the whole Building,
                // not just its id.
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
        recyclerView.setAdapter(mChooseBuildingAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
                // Every edit, such as each typed or deleted character, starts a new page-one query
                // with the field's current text.
                refresh();
            }
        });


    }

    /**
     * @Description 加载数据
     */
    private void loadMore() {
        // The page is advanced before the request so the query asks for the next one. For example,
        // after refresh() pageNum is 1, so this call asks for page 2 with 10 rows per page.
        pageNum++;
        Building building = new Building();
        building.setCommunityId(MyApplication.COMMUNITY_ID);
        building.setPageNum(pageNum);
        building.setPageSize(10);
        building.setKeyword(keywordEt.getText().toString());
        buildingBiz.findAll(building, new ResultCallback<PageResult<Building>>() {
            @Override
            public void onError(int i, String s) {
                // Undo the advance on failure so the next pull-up asks for the same page again
                // instead of skipping it.
                pageNum--;
                mSmartRefreshLayout.finishLoadMore(false);
                Toasty.error(mContext, AppGlobals.getString2(R.string.no_data),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(PageResult<Building> buildingPageResult) {
                List<Building> listBuilding = buildingPageResult.getRecords();
                // An empty page leaves the list as it is; the footer is closed as failed and a "no
                // more data" warning is shown.
                if (listBuilding.size() > 0) {
                    dataList.addAll(listBuilding);
                    mChooseBuildingAdapter.notifyDataSetChanged();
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
        // Each refresh restarts paging, so a later loadMore continues from page 2 of the current
        // keyword's results.
        pageNum = 1;
        Building building = new Building();
        building.setCommunityId(MyApplication.COMMUNITY_ID);
        building.setPageNum(pageNum);
        building.setPageSize(10);
        building.setKeyword(keywordEt.getText().toString());
        buildingBiz.findAll(building, new ResultCallback<PageResult<Building>>() {
            @Override
            public void onError(int i, String s) {
                // On failure the rows already shown are kept; only the header is closed as failed.
                mSmartRefreshLayout.finishRefresh(false);
                Toasty.error(mContext, AppGlobals.getString2(R.string.no_data),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(PageResult<Building> buildingPageResult) {
                List<Building> listBuilding = buildingPageResult.getRecords();
                if (listBuilding.size() > 0) {
                    dataList.clear();
                    dataList.addAll(listBuilding);
                    mChooseBuildingAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishRefresh(true);
                } else {
                    // An empty result still clears the list, so rows from an earlier keyword do
                    // not stay on screen under a search that matched nothing.
                    dataList.clear();
                    mChooseBuildingAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishRefresh(false);
                    Toasty.warning(mContext, AppGlobals.getString2(R.string.no_data),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void show() {
        // showAtLocation needs an anchor view that is attached to the activity's window, so the
        // first child of the content frame is used. With a full-screen window, the gravity and
        // zero offsets place the popup over the whole screen.
        View rootview = ((ViewGroup) mContext.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
