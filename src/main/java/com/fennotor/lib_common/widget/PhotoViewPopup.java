/*
 * Shows one image from a URL full-screen in a focusable PopupWindow with a black background. The
 * constructor inflates the layout, makes the PhotoView a square as wide as the screen, starts the
 * Glide load and builds the window. show() anchors it to the activity's content, and tapping the
 * root view dismisses it.
 */
package com.fennotor.lib_common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.github.chrisbanes.photoview.PhotoView;
import com.fennotor.lib_common.R;
import com.fennotor.lib_common.image.GlideImageLoader;
import com.fennotor.lib_common.util.AppGlobals;

/**
 * 图片
 */

public class PhotoViewPopup implements View.OnClickListener {
    private Activity activity;
    private PopupWindow popupWindow;
    private View rootView;

    @SuppressLint("InflateParams")
    public PhotoViewPopup(Activity activity, String url) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_photo_view, null);
        PhotoView ivImage = rootView.findViewById(R.id.image_pv);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // Width and height are both set to the screen width, so the image area is a square.
        layoutParams.width = AppGlobals.getScreenWidth();
        layoutParams.height = AppGlobals.getScreenWidth();
        ivImage.setLayoutParams(layoutParams);

        GlideImageLoader.load(activity, ivImage, url, R.drawable.load_image_def, R.drawable.load_image_def,0);
        // The root covers the whole popup, so a tap on it closes the viewer through onClick.
        rootView.setOnClickListener(this);
        initPopup();
    }

    private void initPopup() {
        // The final true makes the window focusable, so it takes key events such as back while it
        // is shown.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // With clipping off, the popup may extend past the screen bounds, for example under the
        // status bar.
        popupWindow.setClippingEnabled(false);
        int color = activity.getResources().getColor(R.color.black);
        ColorDrawable dw = new ColorDrawable(color);
        // A non-null background drawable is set here, and the popup background is drawn in the
        // colorblack resource.
        popupWindow.setBackgroundDrawable(dw);
    }

    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        // The first child of the activity's content frame serves only as the anchor that supplies
        // a window token. show() therefore needs the activity's content view to be set.
        View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
