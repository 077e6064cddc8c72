/*
 * Covers three screens of the mine tab. The feedback test starts its own backend and session,
 * since only it sends requests; it checks the length rule, adds one photo through the picker's
 * result, and waits for the saved row. The contact test reads the version label and the dial
 * intent, and the guide test asks the WebView's client how it treats a link on the guide's own
 * site and one elsewhere.
 */
package com.fennotor.intellectualpropertyan.module.main.ui;

import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.choose;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.click;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.layout;
import static com.fennotor.intellectualpropertyan.module.main.MainTestSupport.picked;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.AppHarness;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.utils.PickerImageLoader;
import com.lzy.imagepicker.ImagePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

/** Feedback, contact us and the user guide: the screens of the mine tab that need no settings. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackWithAPhotoIsSentAndShortFeedbackWarns() throws Exception {
        // Backend and session live only inside this test and are stopped at its end.
        Backend b = AppHarness.startBackend();
        AppHarness.signIn(b, "401", "301", "201");
        ImagePicker.getInstance().setImageLoader(new PickerImageLoader()); // as the app's start does
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.feedback_et);
        // Five characters are under the ten-character minimum the toast names.
        text.setText("电梯有异响");
        click(activity.findViewById(R.id.submit_btn));
        assertEquals("反馈内容不能少于10个字", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = activity.findViewById(R.id.recyclerView);
        // Rows exist only after layout; without it the holder at position 0 would be null.
        layout(photos);
        click(photos.findViewHolderForAdapterPosition(0).itemView); // the add tile
        choose("从相册选择");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Hands back one 600 by 400 photo under result code 1004, as the picker would.
        shadowOf(activity).receiveResult(pick, 1004, picked(600, 400));
        // The photo joins the add tile, giving two items.
        assertEquals(2, photos.getAdapter().getItemCount());

        text.setText("3号楼电梯运行时有异响，请安排检修");
        click(activity.findViewById(R.id.submit_btn));
        // Waits until a row has both this content and an image list.
        AppHarness.await(() -> !b.store.where("feedBack", r -> "3号楼电梯运行时有异响，请安排检修".equals(r.get("content"))
                && r.get("imgUrls") != null).isEmpty());
        Map<String, Object> feedback = b.store.where("feedBack", r -> "3号楼电梯运行时有异响，请安排检修".equals(r.get("content"))).get(0);
        // The row belongs to the signed-in user and links exactly the one picked photo.
        assertEquals("401", feedback.get("userId"));
        assertEquals(1, ((List<?>) feedback.get("imgUrls")).size());
        b.stop();
    }

    @Test
    public void contactUsShowsTheVersionAndDialsSupport() {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.app_version_tv)).getText().toString());
        // The tap starts a dial intent through the application context; only its tel URI is
        // checked.
        click(activity.findViewById(R.id.contact_us_tv));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:4008001234", dial.getData().toString());
    }

    @Test
    public void theUserGuideStaysOnItsSiteAndOpensOtherLinksOutside() {
        UserGuideActivity activity = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        // The guide page loads as soon as the screen is created.
        assertEquals("http://help.guide.example/property_management", shadowOf(web).getLastLoadedUrl());
        // False means the WebView loads links on the guide's own host itself.
        assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://help.guide.example/faq"));
        // A link to another host is not loaded in place; the client starts an ACTION_VIEW intent
        // for it from the activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/");
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://www.example.com/", out.getDataString());
    }
}
