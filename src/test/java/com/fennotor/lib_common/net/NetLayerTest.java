package com.fennotor.lib_common.net;

import static org.junit.Assert.assertEquals;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.bean.model.HouseStatistic;
import com.fennotor.intellectualpropertyan.ibiz.biz.BuildingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** OkGo, JsonCallback and ResponseConverter as the Biz classes use them: body, refusal, failure, cache. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

    private Backend backend;
    private final String[] outcome = new String[1];

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.startBackend();
        AppHarness.signIn(backend, "401", "301", "201");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String statistics(int referenceType) {
        HouseStatistic query = new HouseStatistic();
        query.setReferenceType(referenceType);
        query.setReferenceId("201");
        outcome[0] = null;
        new HouseBiz().findStatistic(query, new ResultCallback<PageResult<HouseStatistic>>() {
            @Override
            public void onSuccess(PageResult<HouseStatistic> result) {
                outcome[0] = "rows " + result.getRecords().size() + ", total " + result.getRecords().get(0).getTotalCount();
            }

            @Override
            public void onError(int code, String msg) {
                outcome[0] = msg;
            }
        });
        AppHarness.await(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void bodyBecomesTheDataAndARefusalItsMessage() {
        assertEquals("rows 1, total 3", statistics(1));
        assertEquals("错误代码：400，错误信息：统计类型不正确", statistics(9));
    }

    @Test
    public void aFailedPageIsAnsweredFromTheLastGoodOne() {
        Building query = new Building();
        query.setCommunityId("201");
        query.setPageNum(1);
        query.setPageSize(10);
        String live = buildings(query);
        assertEquals("total 3, first 1", live);
        backend.stop();
        assertEquals(live, buildings(query));
    }

    private String buildings(Building query) {
        outcome[0] = null;
        new BuildingBiz().findAll(query, new ResultCallback<PageResult<Building>>() {
            @Override
            public void onSuccess(PageResult<Building> result) {
                outcome[0] = "total " + result.getTotal() + ", first " + result.getRecords().get(0).getCode();
            }

            @Override
            public void onError(int code, String msg) {
                outcome[0] = msg;
            }
        });
        AppHarness.await(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void transportFailuresGiveTheirMessages() {
        backend.revokeTokens("401");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_err), statistics(1));
        backend.stop();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_err), statistics(1));
    }
}
