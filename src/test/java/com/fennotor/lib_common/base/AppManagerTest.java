package com.fennotor.lib_common.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    public static class ListActivity extends BaseActivity {
    }

    public static class DetailActivity extends BaseActivity {
    }

    private final AppManager appManager = AppManager.getInstance();

    @Before
    public void emptyRegistry() {
        // the registry is static, so activities of earlier tests are cleared out
        appManager.finishAllActivity();
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup();
    }

    @Test
    public void finishActivityFinishesTheTopOneThenTheOneBelow() {
        Activity list = start(ListActivity.class).get();
        Activity detail = start(DetailActivity.class).get();

        appManager.finishActivity();
        assertTrue(detail.isFinishing());
        assertFalse(list.isFinishing());

        appManager.finishActivity();
        assertTrue(list.isFinishing());
    }

    @Test
    public void destroyedActivityLeavesTheRegistry() {
        Activity list = start(ListActivity.class).get();
        ActivityController<DetailActivity> detail = start(DetailActivity.class);
        detail.pause().stop().destroy();

        appManager.finishActivity();
        assertTrue(list.isFinishing());
    }

    @Test
    public void finishActivityByClassFinishesEveryInstanceOfIt() {
        Activity list = start(ListActivity.class).get();
        Activity detail1 = start(DetailActivity.class).get();
        Activity detail2 = start(DetailActivity.class).get();

        appManager.finishActivity(DetailActivity.class);
        assertTrue(detail1.isFinishing());
        assertTrue(detail2.isFinishing());
        assertFalse(list.isFinishing());
    }

    @Test
    public void finishAllActivityFinishesEveryOne() {
        Activity list = start(ListActivity.class).get();
        Activity detail = start(DetailActivity.class).get();

        appManager.finishAllActivity();
        assertTrue(list.isFinishing());
        assertTrue(detail.isFinishing());
    }
}
