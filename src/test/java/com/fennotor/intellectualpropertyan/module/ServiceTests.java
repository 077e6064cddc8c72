package com.fennotor.intellectualpropertyan.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.utils.NineImageLoader;
import com.fennotor.lib_common.base.ResultCallback;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.Consumer;

import backend.Backend;

/** What the tests of complaints, decorations, repairs and the reply screen share. */
public final class ServiceTests {

    private ServiceTests() {
    }

    /** A fresh backend, admin01 signed in at 翠湖花园, and the image loaders the start screen sets. */
    public static Backend start() throws IOException {
        Backend b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
        NineGridView.setImageLoader(new NineImageLoader());
        ImagePicker.getInstance().setImageLoader((context, path, imageView, width, height) -> { });
        return b;
    }

    /** A user's tap, later than the last one by more than the fast-click interval. */
    public static void click(View view) {
        AppHarness.click(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The record a Biz call answers, as the screens' callers fetch it before opening a screen. */
    @SuppressWarnings("unchecked")
    public static <T> T fetch(Consumer<ResultCallback<T>> call) {
        Object[] answer = new Object[1];
        call.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                answer[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
                fail(msg);
            }
        });
        AppHarness.await(() -> answer[0] != null);
        return (T) answer[0];
    }

    /** The list of a tab of a main screen's pager. */
    public static RecyclerView list(Activity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.container_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).requireView().findViewById(R.id.recycler_view);
    }

    public static SmartRefreshLayout refreshLayout(View list) {
        return (SmartRefreshLayout) list.getParent();
    }

    public static int rows(Activity activity, int tab) {
        return list(activity, tab).getAdapter().getItemCount();
    }

    public static void clickRow(RecyclerView list, int position) {
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The next screen the activity starts, once the backend has answered. */
    public static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        AppHarness.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    public static void assertDialed(String tel) {
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + tel, dial.getDataString());
    }

    /** Adds a photo on the reply screen as a user does: the add tile, the album, the picked image. */
    public static void pickPhoto(Activity reply) throws IOException {
        RecyclerView photos = reply.findViewById(R.id.recyclerView);
        click(photos.getChildAt(photos.getChildCount() - 1));
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        choices.performItemClick(null, 1, 1);
        Intent pick = shadowOf(reply).getNextStartedActivity();
        File file = new File(reply.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(reply).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }
}
