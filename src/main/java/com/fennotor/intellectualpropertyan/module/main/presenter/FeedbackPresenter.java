/*
 * Drives the feedback screen. It lets the user pick images, up to maxImgCount, through the image
 * picker and the preview screen. It checks the typed text, posts the feedback, and then uploads
 * each selected image tagged with the new feedback's id. start must run before any tile tap,
 * result callback or submit, because it creates selImageList and the adapter. itemClick,
 * chooseBackCallBack and the upload loop all share that list. The view starts the picker screens
 * through startFroResult and hands their results back through chooseBackCallBack.
 */
package com.fennotor.intellectualpropertyan.module.main.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.FeedBack;
import com.fennotor.intellectualpropertyan.bean.Image;
import com.fennotor.intellectualpropertyan.bean.model.MessageInfo;
import com.fennotor.intellectualpropertyan.ibiz.IFeedBackBiz;
import com.fennotor.intellectualpropertyan.ibiz.IImageBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.FeedBackBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ImageBiz;
import com.fennotor.intellectualpropertyan.module.common.adapter.ImagePickerAdapter;
import com.fennotor.intellectualpropertyan.module.main.ui.FeedbackActivity;
import com.fennotor.intellectualpropertyan.module.main.view.IFeedbackView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.BitmapUtils;
import com.fennotor.lib_common.util.ImageEncodeUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

@SuppressWarnings("unchecked")
public class FeedbackPresenter implements BaseTag {

    private IFeedbackView mFeedbackView;
    private IFeedBackBiz feedBackBiz;
    private IImageBiz iImageBiz;
    /**
     * Created in start and given to the adapter, so the adapter, chooseBackCallBack and the
     * background upload loop all read and change this same list.
     */
    private ArrayList<ImageItem> selImageList;  //当前选择的所有图片
    private ImagePickerAdapter adapter;
    /**
     * Passed to the adapter as its cap, and used to work out how many more images the picker may
     * return: with 2 already chosen, the picker limit is 6 - 2 = 4.
     */
    private int maxImgCount = 6;//允许选择图片最大数


    /**
     * Only registers with the view and builds the business objects; the selection list and adapter
     * are built later, in start.
     */
    public FeedbackPresenter(IFeedbackView feedbackView) {
        mFeedbackView = feedbackView;
        //将当前P注入到V中
        mFeedbackView.setPresenter(this);
        feedBackBiz = new FeedBackBiz();
        iImageBiz = new ImageBiz();
    }


    /**
     * Position -1 opens the camera/album choice dialog. Any other position opens the preview of
     * the adapter's images at that index, with type 1, which FeedbackActivity starts under
     * REQUEST_CODE_PREVIEW.
     */
    private void itemClick(int position) {
        if (position != ImagePickerAdapter.IMAGE_ITEM_ADD) {   //查看大图页面
            Intent intent = new Intent();
            // The adapter's current list is sent under this key, and the preview returns its
            // edited list under the same key, which chooseBackCallBack reads to replace the
            // selection.
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            mFeedbackView.startFroResult(intent, ImagePreviewDelActivity.class, 1);
        } else {
            List<String> lists = new ArrayList<>();
            lists.add(AppGlobals.getString2(R.string.photograph));
            lists.add(AppGlobals.getString2(R.string.photo_album));

            // The order of lists fixes the meaning of position1: index 0 is the camera entry and
            // index 1 the album entry, so reordering lists means swapping the switch cases too.
            mFeedbackView.showDialog((AdapterView<?> parent, View view1, int position1, long id) -> {
                Intent intent = new Intent();
                switch (position1) {
                    case 0:    //拍照
                        // The remaining allowance is recomputed from the current selection on
                        // every use, e.g. 6 - 5 = 1 when five images are already chosen.
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        intent.putExtra("TAKE", true);  //设置立即拍照
                        mFeedbackView.startFroResult(intent, ImageGridActivity.class, 0);

                        break;
                    case 1:   //相册
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        mFeedbackView.startFroResult(intent, ImageGridActivity.class, 0);

                        break;
                }
            }, lists);
        }
    }


    /**
     * Sends one encoded image; only a failure reaches the view, as its message. feedbackSubmit's
     * background loop calls it once per selected image.
     */
    private void uploadImage(Image image) {
        iImageBiz.uploadImageBase64(image, new ResultCallback<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> objectApiResponse) {

            }

            @Override
            public void onError(int code, String msg) {
                mFeedbackView.showErr(msg);
            }
        });
    }


    public void chooseBackCallBack(int requestCode, int resultCode, Intent data) {
        // Picker results are appended to the selection, while preview results replace it outright,
        // because the preview screen can remove images.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {     //添加图片返回
            if (data != null && requestCode == FeedbackActivity.REQUEST_CODE_SELECT) {

                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Appending keeps the total within maxImgCount only through the select limit
                    // set in itemClick before the picker opened.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {      //预览图片返回
            if (data != null && requestCode == FeedbackActivity.REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Clearing first makes the preview's returned list the whole selection, so
                    // images deleted there also leave the adapter.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


    /**
     * Text shorter than 10 characters is rejected before any request: 9 characters shows the
     * warning, 10 submits. Images go up only after the feedback record exists, because each upload
     * carries its id.
     */
    public void feedbackSubmit() {
        //防连续点击
        if (AppUtils.isFastClick()) {
            return;
        }

        String feedback = mFeedbackView.getFeedback();
        if (feedback.length() < 10) {
            mFeedbackView.showWarning(AppGlobals.getString2(R.string.feedback_length_prompt));
        } else {
            mFeedbackView.showLoading(AppGlobals.getString2(R.string.submit_prompt));

            FeedBack feedBack = new FeedBack();
            feedBack.setContent(feedback);

            feedBackBiz.add(feedBack, new ResultCallback<MessageInfo>() {
                @Override
                public void onSuccess(MessageInfo response) {
                    mFeedbackView.hideLoading();
                    if (response != null) {
                        //获取新添加反馈的id
                        JSONObject feedbackObj = JSONObject.fromObject(response.getContent());
                        // The id read from the response content is attached to every image upload
                        // below.
                        String id = feedbackObj.getString("id");
                        // Decoding, scaling, encoding and posting each image run on the shared
                        // thread pool, one image after another, not on the thread that delivered
                        // this callback.
                        AppGlobals.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {

                                for (ImageItem imageItem : selImageList) {
                                    //获取图片路径
                                    String path = imageItem.path;
                                    //获取图片格式
                                    String type = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
                                    //将图片压缩
                                    Bitmap bitmap = BitmapUtils.decodeFile(new File(path));
                                    // The bitmap is scaled by 0.5 on each axis and then compressed
                                    // with the limit 204800, and only after both steps is it
                                    // Base64-encoded.
                                    bitmap = BitmapUtils.scale(bitmap, (float)0.5, (float)0.5, true);
                                    bitmap = BitmapUtils.compress(bitmap, 204800L, true);


                                    String base64 = ImageEncodeUtils.bitmapToBase64(bitmap);
                                    Image image = new Image();
                                    //拼装base64String
                                    String base64String = StringUtils.join("data:image/", type, ";base64,", base64);
                                    // The data URI takes its format from the file extension,
                                    // lower-cased. For example, a path ending in .JPG gives
                                    // data:image/jpg;base64, followed by the encoded data.
                                    image.setFileData(base64String);
                                    image.setReferenceId(id);
                                    // The feedback id and the reference type 18 are sent with the
                                    // file data on every image.
                                    image.setReferenceType(18);
                                    uploadImage(image);
                                }
                            }
                        });


                        // Success is shown and the screen closed as soon as the uploads are handed
                        // to the pool, without waiting for them to finish.
                        mFeedbackView.showSuccess(AppGlobals.getString2(R.string.submit_success));
                        AppManager.getInstance().finishActivity();
                    } else {
                        mFeedbackView.showErr(AppGlobals.getString2(R.string.server_data_err));
                    }
                }

                @Override
                public void onError(int i, String s) {
                    mFeedbackView.hideLoading();
                    mFeedbackView.showErr(s);
                }
            });

        }


    }


    @Override
    public void initData() {

    }


    /**
     * Must run before any image interaction, because it creates the selection list and the
     * adapter. The adapter's tap listener sends every tile tap to itemClick.
     */
    public void start() {
        mFeedbackView.initView();
        mFeedbackView.setPageTitle(AppGlobals.getString2(R.string.feedback));

        //设置初始已选择图片
        selImageList = new ArrayList<>();
        /*初始化适配器*/
        adapter = new ImagePickerAdapter(selImageList, maxImgCount);
        adapter.setOnItemClickListener((View view, int position) -> {
            itemClick(position);
        });

        mFeedbackView.setAdapter(adapter);
    }

    /**
     * Closes the current activity through AppManager, but does nothing on a rapid repeat tap.
     */
    public void toBack() {
        //防连续点击
        if (AppUtils.isFastClick()) {
            return;
        }

        AppManager.getInstance().finishActivity();
    }


}
