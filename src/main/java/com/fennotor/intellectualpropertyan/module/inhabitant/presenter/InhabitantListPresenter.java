/*
 * Drives the resident management list: a list of residents paged at 10 per page, filtered by a
 * search keyword and by a three-level building, unit and room selector. Each level keeps a list of
 * labels shown by its selector adapter, whose first entry means no filter, plus a map from label
 * to id. The selected positions index into those lists, and refreshData() and loadMoreData() turn
 * any non-zero position into an id filter. Picking a building resets unit and room and loads that
 * building's units, while picking a unit resets room and loads its rooms, and each change
 * refreshes the list from page 1. start() must run before any query returns, because the callbacks
 * write into the adapters it creates.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.ibiz.IBuildingBiz;
import com.fennotor.intellectualpropertyan.ibiz.IBuildingUnitBiz;
import com.fennotor.intellectualpropertyan.ibiz.IHouseBiz;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyOwnerBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.BuildingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.BuildingUnitBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ProperyOwnerBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.inhabitant.adapter.recyclerview.InhabitantAdapter;
import com.fennotor.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.fennotor.intellectualpropertyan.module.inhabitant.view.IInhabitantListView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 住户列表呈现类
 */
public class InhabitantListPresenter implements BaseTag {

    private IInhabitantListView mInhabitantListView;
    private IPropertyOwnerBiz mPropertyOwnerBiz;

    private IBuildingBiz mBuildingBiz;
    private IBuildingUnitBiz mBuildingUnitBiz;
    private IHouseBiz mHouseBiz;

    private InhabitantAdapter mInhabitantAdapter;

    /**
     * The three selector adapters wrap buildingList, unitList and roomList. The query methods
     * clear and refill those same list objects and then notify, so the lists are changed in place
     * and are not reassigned.
     */
    private SelectorAdapter buildingAdapter;
    private SelectorAdapter unitAdapter;
    private SelectorAdapter roomAdapter;

    private int pageNum = 1;

    /**
     * Maps a selector label to the id of the building, unit or house it names. Labels are the
     * keys, so when two records share a label only the id put last is kept.
     */
    private Map<String, String> buildingMap = new HashMap<>();
    private Map<String, String> unitMap = new HashMap<>();
    private Map<String, String> roomMap = new HashMap<>();

    /**
     * Selector labels; once filled, index 0 holds the unlimited entry. For example, with
     * buildingList holding unlimited, label A and label B, position 2 resolves through
     * buildingMap.get(label B) to that building's id.
     */
    private List<String> buildingList = new ArrayList<>();
    private List<String> unitList = new ArrayList<>();
    private List<String> roomList = new ArrayList<>();

    /**
     * Selected index in each label list; 0 means no filter for that level.
     */
    private int mBuildingPostion;
    private int mUnitPostion;
    private int mRoomPostion;

    @SuppressLint("ResourceType")
    private String[] headers = AppGlobals.getStringArray2(R.array.selector_arr);

    /**
     * Resident whose row was last clicked, used by updateData(). A refresh or a successful delete
     * clears it.
     */
    private PropertyOwner mCurrentPropertyOwner;

    private int mCurrentSelectedPos;

    public InhabitantListPresenter(IInhabitantListView inhabitantListView) {
        mInhabitantListView = inhabitantListView;
        mInhabitantListView.setPresenter(this);

        mPropertyOwnerBiz = new ProperyOwnerBiz();

        mBuildingBiz = new BuildingBiz();
        mBuildingUnitBiz = new BuildingUnitBiz();
        mHouseBiz = new HouseBiz();
    }

    private void deleteInhabitant(PropertyOwner propertyOwner, int pos) {
        // Shows a loading prompt while the delete runs. On success the row at pos is removed and
        // the remembered resident is cleared, so updateData() cannot patch a row by a position
        // that was taken before the removal.
        mInhabitantListView.showLoading(AppGlobals
                .getString2(R.string.del_loading_prompt));
        mPropertyOwnerBiz.del(propertyOwner,
                new ResultCallback<SimpleResponse>() {
                    @Override
                    public void onError(int code, String desc) {
                        mInhabitantListView.hideLoading();
                        mInhabitantListView.showErr(desc);
                    }

                    @Override
                    public void onSuccess(SimpleResponse data) {
                        mInhabitantListView.hideLoading();
                        mInhabitantListView.showSuccess(AppGlobals
                                .getString2(R.string.del_success));
                        mInhabitantAdapter.delData(pos);
                        mCurrentPropertyOwner = null;
                    }
                });
    }

    private void queryRoom() {
        // Fetches up to 200 houses in one request, narrowed to the selected building and unit
        // where those are set.
        House where = new House();
        where.setCommunityId(MyApplication.COMMUNITY_ID);
        where.setPageNum(1);
        where.setPageSize(200);

        if (mBuildingPostion != 0) {
            where.setBuildingId(buildingMap.get(buildingList.get(mBuildingPostion)));
        }
        if (mUnitPostion != 0) {
            where.setBuildingUnitId(unitMap.get(unitList.get(mUnitPostion)));
        }

        mHouseBiz.findAll(where, new ResultCallback<PageResult<House>>() {
            @Override
            public void onError(int code, String desc) {
                mInhabitantListView.showWarning(desc);
            }

            @Override
            public void onSuccess(PageResult<House> data) {
                List<House> list = data.getRecords();
                // A failed or empty result leaves the previous room labels in place. A non-empty
                // one rebuilds the list with the unlimited entry first.
                if (list.size() > 0) {
                    roomList.clear();
                    roomMap.clear();
                    roomList.add(AppGlobals.getString2(R.string.unlimited));
                    for (House item : list) {
                        // The label is the house code followed by the room suffix, and the same
                        // string is the key into roomMap.
                        String str = StringUtils.join(new String[]{item.getCode()
                                + AppGlobals.getString2(R.string.unit_room)});
                        roomList.add(str);
                        roomMap.put(str, item.getId());
                        roomAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void queryUnit() {
        // Fetches up to 200 units in one request, narrowed to the selected building if one is set.
        BuildingUnit unit = new BuildingUnit();
        unit.setCommunityId(MyApplication.COMMUNITY_ID);
        unit.setPageNum(1);
        unit.setPageSize(200);
        if (mBuildingPostion != 0) {
            unit.setBuildingId(buildingMap.get(buildingList.get(mBuildingPostion)));
        }
        mBuildingUnitBiz.findAll(unit, new ResultCallback<PageResult<BuildingUnit>>() {
            @Override
            public void onError(int code, String desc) {
                mInhabitantListView.showWarning(desc);
            }

            @Override
            public void onSuccess(PageResult<BuildingUnit> data) {
                List<BuildingUnit> list = data.getRecords();
                // As for rooms, only a non-empty result replaces the unit labels, with the
                // unlimited entry rebuilt at index 0.
                if (list.size() > 0) {
                    unitList.clear();
                    unitMap.clear();
                    unitList.add(AppGlobals.getString2(R.string.unlimited));
                    for (BuildingUnit item : list) {
                        // The label is the unit code joined with the unit suffix; it is both the
                        // shown entry and the key into unitMap.
                        String str = StringUtils.join(new String[]{item.getCode(),
                                        AppGlobals.getString2(R.string.unit_unit)});
                        unitList.add(str);
                        unitMap.put(str, item.getId());
                        unitAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public void initData() {
        refreshData();
    }

    public void loadMoreData() {
        // Moves to the next page before building the request; the failure callback undoes this
        // step.
        pageNum++;
        PropertyOwner propertyOwner = new PropertyOwner();
        propertyOwner.setCommunityId(MyApplication.COMMUNITY_ID);
        propertyOwner.setPageNum(pageNum);
        propertyOwner.setPageSize(10);
        propertyOwner.setKeyword(mInhabitantListView.getKeyword());
        // The same keyword and selector filters as in refreshData() are sent, so later pages
        // continue the same query.
        if (mBuildingPostion != 0) {
            propertyOwner.setBuildingId(buildingMap
                    .get(buildingList.get(mBuildingPostion)));
        }
        if (mUnitPostion != 0) {
            propertyOwner.setBuildingUnitId(unitMap.get(unitList
                    .get(mUnitPostion)));
        }
        if (mRoomPostion != 0) {
            propertyOwner.setHouseId(roomMap.get(roomList.get(mRoomPostion)));
        }

        mPropertyOwnerBiz.findAll(propertyOwner, new ResultCallback<PageResult<PropertyOwner>>() {
            @Override
            public void onError(int code, String desc) {
                // Rolls the counter back so a retry asks for the same page again.
                pageNum--;
                mInhabitantListView.hideLoadMore(false);
                mInhabitantListView.showNoData(desc);
            }

            @Override
            public void onSuccess(PageResult<PropertyOwner> data) {
                List<PropertyOwner> list = data.getRecords();
                // An empty page means the end was reached: the rows stay and a no-more-data
                // warning is shown.
                if (list.size() > 0) {
                    mInhabitantAdapter.addData(list);
                    mInhabitantListView.hideLoadMore(true);
                    mInhabitantListView.hideNoData();
                } else {
                    mInhabitantListView.hideLoadMore(false);
                    mInhabitantListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }
        });
    }

    public void querybuilding() {
        // Loads up to 200 buildings for the top selector level. The unit and room lists are filled
        // only after a choice is made at the level above them.
        Building where = new Building();
        where.setCommunityId(MyApplication.COMMUNITY_ID);
        where.setPageNum(1);
        where.setPageSize(200);
        mBuildingBiz.findAll(where, new ResultCallback<PageResult<Building>>() {
            @Override
            public void onError(int code, String desc) {
                mInhabitantListView.showWarning(desc);
            }

            @Override
            public void onSuccess(PageResult<Building> data) {
                List<Building> list = data.getRecords();
                if (list.size() > 0) {
                    buildingMap.clear();
                    buildingList.clear();
                    buildingList.add(AppGlobals.getString2(R.string.unlimited));
                    for (Building item : list) {
                        // The label is built the same way for the list entry and for the map key,
                        // so that a selected label resolves to its id.
                        buildingList.add(StringUtils.join(new String[]{item.getCode(),
                                AppGlobals.getString2(R.string.unit_building)}));
                        buildingMap.put(
                                StringUtils.join(new String[]{item.getCode(),
                                        AppGlobals.getString2(R.string.unit_building)}),
                                item.getId());
                    }
                    // The adapter is notified once, after every building label has been added.
                    buildingAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void refreshData() {
        pageNum = 1;
        // Cleared because the rows are about to be replaced, so a pending updateData() does not
        // patch a row of the old list.
        mCurrentPropertyOwner = null;
        PropertyOwner propertyOwner = new PropertyOwner();
        propertyOwner.setCommunityId(MyApplication.COMMUNITY_ID);
        propertyOwner.setPageNum(pageNum);
        propertyOwner.setPageSize(10);
        // The keyword is read from the view on each refresh, so a changed search term takes effect
        // from page 1.
        propertyOwner.setKeyword(mInhabitantListView.getKeyword());
        if (mBuildingPostion != 0) {
            propertyOwner.setBuildingId(buildingMap
                    .get(buildingList.get(mBuildingPostion)));
        }
        if (mUnitPostion != 0) {
            propertyOwner.setBuildingUnitId(unitMap.get(unitList
                    .get(mUnitPostion)));
        }
        if (mRoomPostion != 0) {
            propertyOwner.setHouseId(roomMap.get(roomList.get(mRoomPostion)));
        }

        mPropertyOwnerBiz.findAll(propertyOwner, new ResultCallback<PageResult<PropertyOwner>>() {
            @Override
            public void onError(int code, String desc) {
                mInhabitantListView.hideRefresh(false);
                mInhabitantListView.showNoData(desc);
            }

            @Override
            public void onSuccess(PageResult<PropertyOwner> data) {
                List<PropertyOwner> list = data.getRecords();
                if (list.size() > 0) {
                    // A non-empty first page replaces every row. An empty one clears the rows and
                    // shows the empty state.
                    mInhabitantAdapter.refreshData(list);
                    mInhabitantListView.hideRefresh(true);
                    mInhabitantListView.hideNoData();
                } else {
                    mInhabitantAdapter.refreshData(list);
                    mInhabitantListView.hideRefresh(false);
                    mInhabitantListView.showNoData();
                }
            }
        });
    }

    public void setBuildingChoose(int pos) {
        // Position 0 restores the default building title, and a different non-zero position shows
        // its label. Picking the current position again only closes the selector.
        if (pos == 0) {
            mInhabitantListView.setSelectorChoose(headers[0]);
        } else if (mBuildingPostion != pos) {
            mInhabitantListView.setSelectorChoose(buildingList.get(pos));
        }

        // For example, with building 1 selected and building 3 picked: unit and room drop to 0 and
        // their lists are emptied because they held building 1's entries, the list refreshes
        // filtered by building 3's id, and queryUnit() fetches its units.
        if (mBuildingPostion != pos) {
            mRoomPostion = 0;
            mUnitPostion = 0;
            roomList.clear();
            unitList.clear();
            roomAdapter.notifyDataSetChanged();
            unitAdapter.notifyDataSetChanged();
            mInhabitantListView.setSelectorDef(headers[1], 2);
            mInhabitantListView.setSelectorDef(headers[2], 4);
            // Stored before refreshData() because refreshData() reads this position to build the
            // filter.
            mBuildingPostion = pos;
            refreshData();

            // With unlimited chosen no units are fetched, so the unit selector stays empty.
            if (mBuildingPostion != 0) {
                queryUnit();
            }
        }
        mInhabitantListView.hideSelector();
    }

    public void setRoomChoose(int pos) {
        // Only the room filter changes here, so no other level is reset.
        if (pos == 0) {
            mInhabitantListView.setSelectorChoose(headers[2]);
        } else if (mRoomPostion != pos) {
            mInhabitantListView.setSelectorChoose(roomList.get(pos));
        }

        if (mRoomPostion != pos) {
            mRoomPostion = pos;
            refreshData();
        }

        mInhabitantListView.hideSelector();
    }

    public void setUnitChoose(int pos) {
        if (pos == 0) {
            mInhabitantListView.setSelectorChoose(headers[1]);
        } else if (mUnitPostion != pos) {
            mInhabitantListView.setSelectorChoose(unitList.get(pos));
        }

        // Changing the unit clears only the room level, then refreshes and loads that unit's rooms
        // unless unlimited was picked.
        if (mUnitPostion != pos) {
            mRoomPostion = 0;
            roomList.clear();
            roomAdapter.notifyDataSetChanged();
            mInhabitantListView.setSelectorDef(headers[2], 2);
            mUnitPostion = pos;
            refreshData();

            if (mUnitPostion != 0) {
                queryRoom();
            }
        }

        mInhabitantListView.hideSelector();
    }

    @Override
    public void start() {

        mInhabitantListView.initView();
        mInhabitantListView.setPageTitle(AppGlobals.getString2(R.string.inhabitant_management));

        // The selector adapters are created here over the shared label lists; the query callbacks
        // notify them, so those queries must not return before this point.
        buildingAdapter = new SelectorAdapter(buildingList);
        unitAdapter = new SelectorAdapter(unitList);
        roomAdapter = new SelectorAdapter(roomList);
        mInhabitantListView.initSelector(buildingAdapter, unitAdapter, roomAdapter);

        mInhabitantAdapter = new InhabitantAdapter(2);
        mInhabitantAdapter.setOnSwipeListener(new OnSwipeListener<PropertyOwner>() {
            @Override
            public void onClickItem(PropertyOwner item, int pos) {
                if (AppUtils.isFastClick()) return;

                mCurrentPropertyOwner = item;
                mCurrentSelectedPos = pos;

                Intent intent = new Intent();
                intent.putExtra("inhabitant", item);
                mInhabitantListView.toDetail(intent);
            }

            @Override
            public void onDel(final PropertyOwner item, final int pos) {
                // Ignores rapid repeat taps, then asks for confirmation. Only the confirm button
                // runs deleteInhabitant() with this row's item and position.
                if (AppUtils.isFastClick()) return;

                mInhabitantListView.showAlertDialog(
                        AppGlobals.getString2(R.string.del_sumbit),
                        new DialogButton(AppGlobals.getString2(R.string.CONFIRM),
                                (dialog, view) -> {
                                    // The dialog is dismissed before the delete starts, so the
                                    // loading prompt is not covered by it.
                                    dialog.dismiss();
                                    deleteInhabitant(item, pos);
                                }),
                        new DialogButton(AppGlobals.getString2(R.string.cancel),
                                (dialog, view) -> dialog.dismiss()));
            }
        });

        mInhabitantListView.setAdapter(mInhabitantAdapter);
    }

    public void toAddInhabitant() {
        // Ignores rapid repeat taps so that one tap opens one add screen.
        if (AppUtils.isFastClick())
            return;

        mInhabitantListView.toAddInhabitant();
    }

    @Override
    public void toBack() {
        if (AppUtils.isFastClick())
            return;

        // Closes the current activity through AppManager.
        AppManager.getInstance().finishActivity();
    }

    public void updateData() {
        // No row has been clicked since the last refresh or delete, so there is nothing to patch.
        if (null == mCurrentPropertyOwner) {
            return;
        }

        mPropertyOwnerBiz.findById(mCurrentPropertyOwner.getId(),
                new ResultCallback<PropertyOwner>() {
                    @Override
                    public void onError(int code, String desc) {
                        mInhabitantListView.showNoData(desc);
                    }

                    @Override
                    public void onSuccess(PropertyOwner data) {
                        // The null check covers a refresh or delete that cleared the remembered
                        // resident while this request was pending. The row is patched only when
                        // equals() reports a change.
                        if (mCurrentPropertyOwner != null && !mCurrentPropertyOwner.equals(data)) {
                            mInhabitantAdapter.updateData(mCurrentSelectedPos,
                                    data);
                            mInhabitantListView.hideNoData();
                        }
                    }
                });
    }
}
