package com.fennotor.intellectualpropertyan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The host's part for tests and the start: a backend on a free loopback port, the "api.url"
 * setting, and an OkHttpClient for OkGo that sends every request to that address, path and query
 * kept, so the app's URLs stay as written.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /** Starts a fresh backend (seed data only) and points the app at it. */
    public static Backend startBackend() throws IOException {
        Backend backend = Backend.start(0);
        System.setProperty("api.url", backend.url());
        pointAtApiUrl();
        return backend;
    }

    /** Gives OkGo a client that rewrites every request to the "api.url" setting. */
    public static void pointAtApiUrl() {
        final HttpUrl api = HttpUrl.get(System.getProperty("api.url"));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            HttpUrl target = url.newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build();
            return chain.proceed(chain.request().newBuilder().url(target).build());
        }).build();
        OkGo.getInstance().setOkHttpClient(client);
        CacheManager.getInstance().clear();
        if (OkGo.getInstance().getCommonParams() != null && MyApplication.TOKEN == null) {
            OkGo.getInstance().getCommonParams().remove("access_token");
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds (replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /** Runs the main looper until no request is under way and every reply has been handed on. */
    public static void settle() {
        await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount()
                + OkGo.getInstance().getOkHttpClient().dispatcher().queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Taps the view a second after the last tap, as the app's fast-click guard wants. */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The item view at the position, the list laid out on a 1080x1920 screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Records the rows that the list's adapter announces as inserted ("+start,count") or removed ("-start,count"). */
    public static List<String> rowsAnnounced(RecyclerView list) {
        List<String> announced = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                announced.add("+" + positionStart + "," + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                announced.add("-" + positionStart + "," + itemCount);
            }
        });
        return announced;
    }

    /**
     * Leaves the app signed in as the given seed user with its first role, as the login screen
     * leaves it: the "userInfo" preferences, MyApplication's statics and the access_token param.
     */
    public static void signIn(Backend backend, String userId, String roleId, String communityId) {
        Map<String, Object> user = backend.store.get("user", userId);
        Map<String, Object> role = backend.store.get("role", roleId);
        Map<String, Object> community = backend.store.get("community", communityId);
        String token = backend.issueToken(userId);
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor edit = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        edit.putString("userId", userId).putString("token", token)
                .putString("accountName", (String) user.get("username"))
                .putString("username", (String) user.get("realname"))
                .putString("phoneNumber", (String) user.get("telephone"))
                .putString("inputName", (String) user.get("username"))
                .putString("communityId", communityId).putString("communityName", (String) community.get("name"))
                .putString("roleId", roleId).putString("roleName", (String) role.get("roleName"))
                .putBoolean("isAutoLogin", true).commit();
        MyApplication.TOKEN = token;
        MyApplication.COMMUNITY_ID = communityId;
        MyApplication.ROLE_ID = roleId;
        HttpParams params = new HttpParams();
        params.put("access_token", token, true);
        OkGo.getInstance().addCommonParams(params);
    }
}
