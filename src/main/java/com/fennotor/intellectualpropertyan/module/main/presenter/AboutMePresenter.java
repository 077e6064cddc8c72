/*
 * Drives the "about me" screen: it fills the view with the username, avatar URL and sex cached in
 * the private "userInfo" SharedPreferences, and writes changes back there after the server accepts
 * them. A new avatar starts in updateProfileClick, which opens the image picker. It then passes
 * through chooseBackCallBack, which downscales and Base64-encodes the chosen file, and ends in
 * uploadImage, which stores and shows the returned URL. Editing sex needs sexMap to be filled
 * first by getSexMap; chooseSex shows its labels and updateSex sends the matching code. Each user
 * action returns early when AppUtils.isFastClick reports a repeated tap.
 */
package com.fennotor.intellectualpropertyan.module.main.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import cn.qqtheme.framework.picker.OptionPicker;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Image;
import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.ibiz.IImageBiz;
import com.fennotor.intellectualpropertyan.ibiz.IUserBiz;
import com.fennotor.intellectualpropertyan.ibiz.IkeyBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ImageBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.KeyBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.UserBiz;
import com.fennotor.intellectualpropertyan.module.main.view.IAboutMeView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.BitmapUtils;
import com.fennotor.lib_common.util.ImageEncodeUtils;
import com.fennotor.lib_common.util.JsonUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class AboutMePresenter implements BaseTag {
    private IAboutMeView mAboutMeView;

    private IUserBiz mUserBiz;

    /**
     * Last known avatar URL. initData loads it from preferences, and a successful upload replaces
     * it with the URL the server returns.
     */
    private String headPortraitUrl;
    /**
     * Maps sex codes to display labels, as returned by the key service for "SEX". It stays empty
     * until getSexMap succeeds, and chooseSex will not open the picker while it is empty.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> sexMap = new HashMap<>();
    private IkeyBiz mkeyBiz;

    private IImageBiz mImageBiz;

    /**
     * Handle to the "userInfo" preferences, read in initData and written after an upload. The keys
     * used here are username, headPortrait, sex and userId.
     */
    private SharedPreferences sharedPreferences;

    /**
     * The presenter registers itself with the view before anything else so the view can call back
     * into it. The three business objects are created here and reused for every request.
     */
    public AboutMePresenter(IAboutMeView aboutMeView) {
        sharedPreferences = AppGlobals.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        mAboutMeView = aboutMeView;
        mAboutMeView.setPresenter(this);
        mkeyBiz = new KeyBiz();
        mUserBiz = new UserBiz();
        mImageBiz = new ImageBiz();
    }

    @Override
    public void start() {
        mAboutMeView.initView();
        mAboutMeView.setPageTitle(AppGlobals.getString2(R.string.about_me));
    }

    @Override
    public void initData() {
        // A blank stored username or sex falls back to the "not set" string, while a blank avatar
        // URL leaves the view's image as it is.
        String username = sharedPreferences.getString("username", "");
        headPortraitUrl = sharedPreferences.getString("headPortrait", "");
        String sex = sharedPreferences.getString("sex", "");
        if (StringUtils.isNotBlank(username)) {
            mAboutMeView.setUsername(username);
        } else {
            mAboutMeView.setUsername(AppGlobals.getString2(R.string.no_set));
        }

        if (StringUtils.isNotBlank(headPortraitUrl)) {
            mAboutMeView.loadheadPortrait(headPortraitUrl);
        }
        if (StringUtils.isNotBlank(sex)) {
            mAboutMeView.setSex(sex);
        } else {
            mAboutMeView.setSex(AppGlobals.getString2(R.string.no_set));
        }
    }

    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }

    public void toUpdateUsername() {
        if (AppUtils.isFastClick()) {
            return;
        }

        mAboutMeView.toUpdateUsername();
    }

    /**
     * 修改性别
     */
    private void updateSex() {
        // Runs after the picker callback has already put the chosen label on the view, so the
        // label is read back from the view. It is turned into its code through sexMap with
        // JsonUtils.getKeyByValue, and only the sex field of the UserInfo is set. The label is
        // saved to preferences only when the server reply is non-null; an error just shows the
        // message.
        final String sex = mAboutMeView.getSex();
        UserInfo userInfo = new UserInfo();
        userInfo.setSex(JsonUtils.getKeyByValue(sexMap, sex));
        mUserBiz.updateUserInfo(userInfo, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int returnCode, String message) {
                mAboutMeView.showErr(message);
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                if (simpleResponse != null) {
                    SharedPreferences sharedPreferences = AppGlobals.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("sex", sex);
                    editor.apply();
                }
            }
        });
    }

    public void updateProfileClick() {
        if (AppUtils.isFastClick()) {
            return;
        }

        List<String> strings = new ArrayList<>();
        strings.add(AppGlobals.getString2(R.string.photograph));
        strings.add(AppGlobals.getString2(R.string.photo_album));
        // Item 0 (photograph) and item 1 (photo album) both open ImageGridActivity for a single
        // image. Only the camera choice adds the "TAKE" extra set to true. The result comes back
        // through chooseBackCallBack.
        mAboutMeView.showDialog((parent, view, position, id) -> {
            Intent intent = new Intent();
            switch (position) {
                case 0:
                    ImagePicker.getInstance().setSelectLimit(1);
                    intent.putExtra("TAKE", true);
                    mAboutMeView.startForResult(intent, ImageGridActivity.class);
                    break;

                case 1:
                    ImagePicker.getInstance().setSelectLimit(1);
                    mAboutMeView.startForResult(intent, ImageGridActivity.class);
                    break;
                default:
                    break;
            }

        }, strings);

    }

    private void uploadImage(Image image) {
        // The loading indicator is hidden first in both callbacks, so it is taken down on either
        // reply.
        mAboutMeView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        mImageBiz.uploadImageBase64(image, new ResultCallback<ApiResponse<Object>>() {
            @Override
            public void onError(int returnCode, String message) {
                mAboutMeView.hideLoading();
                mAboutMeView.showErr(message);
            }

            @Override
            public void onSuccess(ApiResponse<Object> stringApiResponse) {
                mAboutMeView.hideLoading();
                if (stringApiResponse != null) {
                    try {
                        // The response data is expected to carry a "url" field; any exception
                        // while reading it ends in the server-data error message and nothing is
                        // saved. On success the URL is stored before the view reloads the avatar,
                        // so a later initData shows the new image.
                        headPortraitUrl = JSONObject.fromObject(stringApiResponse.data).get("url").toString();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("headPortrait", headPortraitUrl);
                        editor.apply();
                        mAboutMeView.loadheadPortrait(headPortraitUrl);
                        mAboutMeView.showSuccess(AppGlobals.getString2(R.string.upload_head_portrait_success));
                    } catch (Exception e) {
                        mAboutMeView.showErr(AppGlobals.getString2(R.string.server_data_err));
                        e.printStackTrace();
                    }
                } else {
                    mAboutMeView.showErr(AppGlobals.getString2(R.string.server_data_err));
                }
            }
        });
    }

    public void chooseBackCallBack(Intent data) {
        //获取选中的图片
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        // Does nothing when the picker returns no result list. Only the first chosen item is used,
        // matching the select limit of 1 set in updateProfileClick.
        if (images != null) {
            String imagePath = images.get(0).path;
            // The text after the last dot, lowercased, becomes the MIME subtype. For
            // "/photos/IMG_01.JPG" this gives "jpg", and the data URI starts with
            // "data:image/jpg;base64,".
            String imgType = imagePath.substring(imagePath.lastIndexOf(".") + 1, imagePath.length()).toLowerCase();
            Bitmap bitmap = BitmapUtils.decodeFile(new File(imagePath));
            // An image wider or taller than 400 pixels is passed once to BitmapUtils.scale with
            // 0.6 on both axes before encoding; a smaller one is encoded as decoded.
            if (bitmap.getWidth() > 400 || bitmap.getHeight() > 400) {
                bitmap = BitmapUtils.scale(bitmap, 0.6f, 0.6f, true);
            }

            String encodeImg = StringUtils.join("data:image/", imgType, ";base64,", ImageEncodeUtils.bitmapToBase64(bitmap));
            Image image = new Image();
            // Reference type 1 together with the stored userId ties the uploaded file to the
            // current user; if no userId is stored, an empty string is sent.
            image.setReferenceType(1);
            image.setReferenceId(sharedPreferences.getString("userId", ""));
            image.setFileData(encodeImg);
            uploadImage(image);
        }
    }

    public void chooseSex() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // With no labels loaded yet, this warns the user, starts a new fetch and returns; the user
        // must tap again once the fetch has filled sexMap.
        if (sexMap.size() == 0) {
            mAboutMeView.showWarning(AppGlobals.getString2(R.string.err_sex_again));
            getSexMap();
            return;
        }

        // The picker options are the map's values in its iteration order. updateSex later maps the
        // picked label, not its index, back to a code.
        final List<String> strings = new ArrayList<>(sexMap.values());

        mAboutMeView.toShowOptionPicker(strings, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mAboutMeView.setSex(item);
                updateSex();
            }
        });
    }

    public void getSexMap() {
        // Results are merged with putAll rather than replacing the map, so a repeat fetch
        // overwrites the labels for the same codes. An error or a null map only shows a warning
        // and leaves sexMap as it was.
        mkeyBiz.getKey("SEX", new ResultCallback<Map<Integer, String>>() {
            @Override
            public void onError(int returnCode, String message) {
                mAboutMeView.showWarning(AppGlobals.getString2(R.string.err_sex));
            }

            @Override
            public void onSuccess(Map<Integer, String> integerStringMap) {
                if (integerStringMap != null) {
                    sexMap.putAll(integerStringMap);
                } else {
                    mAboutMeView.showWarning(AppGlobals.getString2(R.string.err_sex));
                }
            }
        });
    }
}
