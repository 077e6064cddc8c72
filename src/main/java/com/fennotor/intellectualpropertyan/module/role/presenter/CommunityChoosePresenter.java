/*
 * Runs the community picker: it keeps one list that the adapter renders, fills it page by page,
 * ten per page, from ICommunityBiz.findAll filtered by the view's keyword, and returns the tapped
 * Community before closing. refreshCommunityList reloads page 1 and replaces the rows;
 * loadCommunityList fetches the next page and appends. start must run before any load finishes,
 * because the callbacks notify the adapter it creates.
 */
package com.fennotor.intellectualpropertyan.module.role.presenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Community;
import com.fennotor.intellectualpropertyan.ibiz.ICommunityBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.CommunityBiz;
import com.fennotor.intellectualpropertyan.module.role.adapter.recyclerview.CommunityChooseAdapter;
import com.fennotor.intellectualpropertyan.module.role.view.ICommunityChooseView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * @description ：选择小区
 */

public class CommunityChoosePresenter implements BaseTag {
    /**
     * The same instance is handed to CommunityChooseAdapter in start, so it must be changed in
     * place, followed by notifyDataSetChanged, and never replaced.
     */
    private List<Community> dataList = new ArrayList<>();
    private ICommunityChooseView mCommunityChooseView;
    private CommunityChooseAdapter mCommunityChooseAdapter;
    /**
     * The last page asked for; starting at 1 means a load-more before any refresh asks for page 2.
     */
    private int pageNum = 1;
    private ICommunityBiz communityBiz;

    public CommunityChoosePresenter(ICommunityChooseView view) {
        mCommunityChooseView = view;
        mCommunityChooseView.setPresenter(this);
        communityBiz = new CommunityBiz();
    }

    public void loadCommunityList() {
        // The page number advances before the request, e.g. from 1 to 2, so a second load started
        // before the first returns asks for page 3 rather than repeating page 2.
        pageNum++;
        // Captured so an error rolls pageNum back only if nothing has moved it since: if a refresh
        // reset it to 1 meanwhile, the failed page-2 load leaves it at 1 instead of dropping to 0.
        final int requestedPage = pageNum;
        Community community = new Community();
        community.setPageNum(pageNum);
        community.setPageSize(10);
        community.setAsc(false);
        community.setKeyword(mCommunityChooseView.getKeyword());
        communityBiz.findAll(community, new ResultCallback<PageResult<Community>>() {

            @Override
            public void onError(int errcode, String errMsg) {
                if (pageNum == requestedPage) {
                    pageNum--;
                }
                mCommunityChooseView.showErr(errMsg);
                mCommunityChooseView.hideLoadMore(false);
            }

            @Override
            public void onSuccess(PageResult<Community> response) {
                List<Community> objectList = response.getRecords();
                // An empty page adds nothing; the warning reads no_data if the list is still empty
                // and no_more_data otherwise, and load-more ends as unsuccessful.
                if (objectList.size() > 0) {
                    dataList.addAll(objectList);
                    mCommunityChooseAdapter.notifyDataSetChanged();
                    mCommunityChooseView.hideLoadMore(true);
                } else {
                    String warnInfo = dataList.isEmpty() ? AppGlobals.getString2(R.string.no_data) : AppGlobals.getString2(R.string.no_more_data);
                    mCommunityChooseView.showWarning(warnInfo);
                    mCommunityChooseView.hideLoadMore(false);
                }
            }
        });
    }

    /**
     * Reloads page 1 with the current keyword and replaces the rows; an error keeps the old ones.
     */
    public void refreshCommunityList() {
        pageNum = 1;
        Community community = new Community();
        community.setPageNum(pageNum);
        community.setPageSize(10);
        community.setAsc(false);
        community.setKeyword(mCommunityChooseView.getKeyword());
        communityBiz.findAll(community, new ResultCallback<PageResult<Community>>() {

            @Override
            public void onError(int errcode, String errMsg) {
                mCommunityChooseView.showErr(errMsg);
                mCommunityChooseView.hideRefresh(false);
            }

            @Override
            public void onSuccess(PageResult<Community> response) {
                List<Community> objectList = response.getRecords();
                // An empty result still clears the list before warning no_data, so the screen ends
                // up empty, and the refresh is reported as unsuccessful.
                if (objectList.size() > 0) {
                    dataList.clear();
                    dataList.addAll(objectList);
                    mCommunityChooseAdapter.notifyDataSetChanged();
                    mCommunityChooseView.hideRefresh(true);
                } else {
                    dataList.clear();
                    mCommunityChooseAdapter.notifyDataSetChanged();
                    mCommunityChooseView.showWarning(AppGlobals.getString2(R.string.no_data));
                    mCommunityChooseView.hideRefresh(false);
                }
            }
        });
    }

    @Override
    public void start() {
        // Order matters: the view is initialised before the adapter over dataList is created and
        // attached, and the click listener is set on that adapter last.
        mCommunityChooseView.initView();
        mCommunityChooseView.setPageTitle(AppGlobals.getString2(R.string.community_choose));
        mCommunityChooseAdapter = new CommunityChooseAdapter(mCommunityChooseView.getMe(), R.layout.recyclerview_item_community, dataList);
        mCommunityChooseView.setAdapter(mCommunityChooseAdapter);
        mCommunityChooseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // position indexes dataList directly, which works because the adapter renders that
                // same list; the chosen Community goes back through toReslut before the view
                // closes.
                mCommunityChooseView.toReslut(dataList.get(position));
                mCommunityChooseView.toBack();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * Repeated taps that AppUtils.isFastClick flags are dropped before the view is closed.
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mCommunityChooseView.toBack();
    }

    @Override
    public void initData() {

    }
}
