/*
 * Drives one shared screen for writing a reason or result and attaching up to six photos. The
 * screen serves five kinds of work, chosen by the intent's "flag" extra: repair dismissal,
 * decoration refusal, complaint handling, shared-parking refusal and repair check-in. start builds
 * the ImagePickerAdapter over selImageList and sets the title and hint for the flag. Picker
 * results come back through chooseBackCallBack, which refills selImageList and the adapter.
 * refuseApplay checks the reason, shows loading and calls the matching business object. On
 * success, three of the branches upload the selected photos in the background against a record id,
 * and every branch posts a MessagesEvent and closes screens.
 */
package com.fennotor.intellectualpropertyan.module.common.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.bean.Image;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.ibiz.IComplaintBiz;
import com.fennotor.intellectualpropertyan.ibiz.IDecorationBiz;
import com.fennotor.intellectualpropertyan.ibiz.IImageBiz;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ComplaintBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.DecorationBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ImageBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.SharedParkingBiz;
import com.fennotor.intellectualpropertyan.module.common.adapter.ImagePickerAdapter;
import com.fennotor.intellectualpropertyan.module.common.ui.CommonReplyActivity;
import com.fennotor.intellectualpropertyan.module.common.view.ICommonReplyView;
import com.fennotor.intellectualpropertyan.module.complaint.ui.ComplaintMainActivity;
import com.fennotor.intellectualpropertyan.module.complaint.ui.ComplaintOperationActivity;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationHandleActivity;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationPendingActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsGeneralActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsMainActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsOperationActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedAuditActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedAuditDetailActivity;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.BitmapUtils;
import com.fennotor.lib_common.util.ImageEncodeUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.widget.SelectDialog;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonReplyPresenter implements BaseTag {
    /**
     * This is the screen the presenter reads from and writes to. The constructor registers itself
     * with it through setPresenter.
     */
    private ICommonReplyView mCommonRefuseView;
    //装修办理biz
    private IDecorationBiz mDecorationBiz;
    /**
     * Used only by uploadImage, for photo uploads.
     */
    private IImageBiz iImageBiz;
    //物业维修
    private IPropertyMaintenanceBiz mPropertyMaintenanceBiz;
    //投诉
    private IComplaintBiz mComplaintBiz;
    //共享车库车位
    private ISharedParkingBiz mSharedParkingBiz;

    /**
     * Creates one business object per kind of request plus the image uploader, so every submit
     * path has what it needs once construction ends.
     */
    public CommonReplyPresenter(ICommonReplyView commonRefuseView) {
        this.mCommonRefuseView = commonRefuseView;
        this.mCommonRefuseView.setPresenter(this);
        mDecorationBiz = new DecorationBiz();
        iImageBiz = new ImageBiz();
        mPropertyMaintenanceBiz = new PropertyMaintenanceBiz();
        mComplaintBiz = new ComplaintBiz();
        mSharedParkingBiz = new SharedParkingBiz();
    }


    public void initData() {

    }

    //选择的图片
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Limits both the adapter's add button and the picker's selection limit. The picker limit is
     * set to this value minus the images already chosen.
     */
    private int maxImgCount = 6;               //允许选择图片最大数
    /**
     * Holds its own copy of the list. selImageList stays the source of the images and is pushed
     * again with setImages after each change.
     */
    private ImagePickerAdapter adapter;

    /**
     * Must run before chooseBackCallBack, itemClick or any upload, because it creates selImageList
     * and the adapter that they use.
     */
    public void start() {
        mCommonRefuseView.initView();
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(selImageList, maxImgCount);
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                itemClick(position);
            }
        });
        mCommonRefuseView.setAdapter(adapter);
        //从intent获取显示类型
        String flag = mCommonRefuseView.getCurrentIntent().getStringExtra("flag");
        // Only the title and hint change per flag, and the photo area is turned off for decoration
        // and sharedParking. An unknown flag gets the approval-opinion title with the refuse hint.
        switch (flag) {
            case "RepairDismiss":
                mCommonRefuseView.setReasonHint(AppGlobals.getString2(R.string.hint_dismiss_remark));
                mCommonRefuseView.setPageTitle(AppGlobals.getString2(R.string.dismiss_remark));
                break;
            case "decoration":
                mCommonRefuseView.isUploadPhoto(false);
                mCommonRefuseView.setPageTitle(AppGlobals.getString2(R.string.approval_opinion));
                mCommonRefuseView.setReasonHint(AppGlobals.getString2(R.string.hint_refuse_reason));
                break;
            case "complaint":
                mCommonRefuseView.setPageTitle(AppGlobals.getString2(R.string.handle_reslut));
                mCommonRefuseView.setReasonHint(AppGlobals.getString2(R.string.hint_handle_reslut));
                break;
            case "sharedParking":
                mCommonRefuseView.isUploadPhoto(false);
                mCommonRefuseView.setPageTitle(AppGlobals.getString2(R.string.approval_opinion));
                mCommonRefuseView.setReasonHint(AppGlobals.getString2(R.string.hint_refuse_reason));
                break;
            case "propertyMaintenance":
                mCommonRefuseView.setReasonHint(AppGlobals.getString2(R.string.check_in_remark));
                mCommonRefuseView.setPageTitle(AppGlobals.getString2(R.string.repair_check_in));
                break;
            default:
                mCommonRefuseView.setPageTitle(AppGlobals.getString2(R.string.approval_opinion));
                mCommonRefuseView.setReasonHint(AppGlobals.getString2(R.string.hint_refuse_reason));
                break;
        }
    }

    //图片选择或预览界面返回的结果
    public void chooseBackCallBack(int requestCode, int resultCode, Intent data) {
        // There are two routes. The picker grid returns additions with RESULT_CODE_ITEMS, and the
        // preview-and-delete screen returns the whole remaining list with RESULT_CODE_BACK.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == CommonReplyActivity.REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // New picks are appended, so with 2 chosen and 3 returned the list holds 5. Before
                // the picker opened, its limit was set to the free slots.
                if (images != null) {
                    //原有的图片集合容器中添加从选择界面传递回来的数据
                    selImageList.addAll(images);
                    //重新设置图片集合容器的数据
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == CommonReplyActivity.REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The preview screen can delete images, so its list replaces the current one
                    // instead of being added to it.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    //点击事件
    private void itemClick(int position) {
        // IMAGE_ITEM_ADD comes from the placeholder cell. Any other value is the index of a real
        // image.
        if (position == ImagePickerAdapter.IMAGE_ITEM_ADD) {
            final List<String> list = new ArrayList<>();
            list.add(AppGlobals.getString2(R.string.photograph));
            list.add(AppGlobals.getString2(R.string.photo_album));

            mCommonRefuseView.showDialog(new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    //拍照
                    if (position == 0){
                        // The limit is the number of free slots: with 6 allowed and 4 chosen, at
                        // most 2 more can be taken.
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        // The TAKE extra asks ImageGridActivity to open the camera directly. Both
                        // options use request code 0, while the preview uses 1, and
                        // chooseBackCallBack filters results by CommonReplyActivity's request-code
                        // constants.
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        mCommonRefuseView.startForResult(intent,ImageGridActivity.class,0);
                    }
                    //从图库选择
                    else if(position == 1){
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        mCommonRefuseView.startForResult(intent,ImageGridActivity.class,0);
                    }
                }
            },list);
        } else {
            Intent intent = new Intent();
            // getImages leaves out the add placeholder, so the preview sees only real images and
            // selected_image_position indexes into that list.
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            mCommonRefuseView.startForResult(intent,ImagePreviewDelActivity.class,1);
        }
    }


    public void toBack() {
        // Taps repeated within the window of AppUtils.isFastClick are ignored.
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }

    //拒绝（不通过）审批
    public void refuseApplay() {
        // A quick second tap is dropped here, before any reason is read or any request is sent.
        if (AppUtils.isFastClick()) {
            return;
        }
        String reason = mCommonRefuseView.getReason();
        // Every flag needs a non-blank reason. The warning reuses the refuse-reason hint text.
        if (StringUtils.isBlank(reason)) {
            mCommonRefuseView.showWarning(AppGlobals.getString2(R.string.hint_refuse_reason));
            return;
        }
        //从intent获取显示类型
        String flag = mCommonRefuseView.getCurrentIntent().getStringExtra("flag");
        // Loading is shown before the switch, so every path must hide it. The callbacks hide it on
        // both success and error, and the default branch hides it at once.
        mCommonRefuseView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        // The flag is read again from the intent, so it has to be one of the values start handled
        // for the request to be sent.
        switch (flag) {
            case "RepairDismiss":
                refuseRepair(reason);
                break;
            case "decoration":
                refuseDecoration(reason);
                break;
            case "complaint":
                handleComplaint(reason);
                break;
            case "sharedParking":
                refuseSharedParkingAudit(reason);
                break;
            case "propertyMaintenance":
                repairCheckIn(reason);
                break;
            default:
                mCommonRefuseView.hideLoading();
                break;
        }
    }


    //物业维修解除
    private void refuseRepair(String reason) {
        // The record comes from the intent extra "propertyMaintenance". Its id is both the dismiss
        // target and the reference for the uploaded photos.
        final PropertyMaintenance propertyMaintenance = (PropertyMaintenance) mCommonRefuseView.
                getCurrentIntent().getSerializableExtra("propertyMaintenance");
        mPropertyMaintenanceBiz.dismiss(propertyMaintenance.getId(), reason, new ResultCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                mCommonRefuseView.hideLoading();
                mCommonRefuseView.showSuccess(AppGlobals.getString2(R.string.dismiss_success));
                // Photos upload after success with reference type 11 on a background thread, so
                // the screens close without waiting for the uploads.
                updateImage(propertyMaintenance.getId(), 11);

                MessagesEvent event = new MessagesEvent();
                event.setType(107);
                EventBus.getDefault().post(event);
                AppManager.getInstance().finishActivity();
                AppManager.getInstance().finishActivity(RepairsGeneralActivity.class);
            }

            @Override
            public void onError(int code, String msg) {
                mCommonRefuseView.showErr(msg);
                mCommonRefuseView.hideLoading();
            }
        });
    }

    /**
     * <p>Description: 共享停车场审核</p>
     */
    private void refuseSharedParkingAudit(String reason) {
        SharedParking sharedParking = (SharedParking) mCommonRefuseView.getCurrentIntent().getSerializableExtra("sharedParking");
        // A fresh object is sent instead of the one from the intent, so only id, user id, parking
        // id, status and opinion are filled in.
        SharedParking param = new SharedParking();
        param.setStatus(2);
        param.setId(sharedParking.getId());
        param.setUserId(sharedParking.getUserId());
        param.setParkingId(sharedParking.getParkingId());
        param.setOpinion(reason);
        mSharedParkingBiz.audit(param, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int code, String msg) {
                mCommonRefuseView.hideLoading();
                mCommonRefuseView.showErr(msg);
            }

            @Override
            public void onSuccess(SimpleResponse response) {
                // This path uploads no photos, which matches the photo area turned off for
                // sharedParking in start.
                mCommonRefuseView.hideLoading();
                mCommonRefuseView.showSuccess(AppGlobals.getString2(R.string.submit_success));
                MessagesEvent event = new MessagesEvent();
                event.setType(110);
                EventBus.getDefault().post(event);
                //提交成功后跳到审核列表,同时关闭当前及详情界面
                Intent intent = new Intent();
                intent.putExtra("id", 1);
                mCommonRefuseView.toJump(intent, SharedAuditActivity.class);
                AppManager.getInstance().finishActivity();
                AppManager.getInstance().finishActivity(SharedAuditDetailActivity.class);
            }
        });
    }

    /**
     * <p>Description: 投诉处理</p>
     */
    private void handleComplaint(String reason) {
        final Complaint complaint = (Complaint) mCommonRefuseView.getCurrentIntent().getSerializableExtra("complaint");
        mComplaintBiz.handle(complaint.getId(), reason, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int code, String msg) {
                mCommonRefuseView.showErr(msg);
                mCommonRefuseView.hideLoading();
            }

            @Override
            public void onSuccess(SimpleResponse response) {
                mCommonRefuseView.hideLoading();
                mCommonRefuseView.showSuccess(AppGlobals.getString2(R.string.submit_success));
                // Photos are uploaded against the complaint's id with reference type 18, after the
                // success message is shown.
                updateImage(complaint.getId(), 18);
                MessagesEvent event = new MessagesEvent();
                event.setType(104);
                EventBus.getDefault().post(event);
                //提交成功后跳到投诉列表,同时关闭当前及处理界面
                Intent intent = new Intent();
                intent.putExtra("id", 2);
                mCommonRefuseView.toJump(intent, ComplaintMainActivity.class);
                AppManager.getInstance().finishActivity();
                AppManager.getInstance().finishActivity(ComplaintOperationActivity.class);
            }
        });
    }


    /**
     * <p>Description: 装修拒绝（不通过）审批</p>
     */
    private void refuseDecoration(String reason) {
        final Decoration decoration = (Decoration) mCommonRefuseView.
                getCurrentIntent().getSerializableExtra("decoration");
        // Refusal takes two calls. After refuseApplay succeeds, the record is fetched again by id
        // so that DecorationHandleActivity receives the updated object, and loading stays visible
        // until that second call ends.
        mDecorationBiz.refuseApplay(decoration.getId(), reason, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int code, String msg) {
                mCommonRefuseView.hideLoading();
                mCommonRefuseView.showErr(msg);
            }

            @Override
            public void onSuccess(SimpleResponse response) {
                //根据 id 获取实体类
                mDecorationBiz.findById(decoration.getId(), new ResultCallback<Decoration>() {
                    @Override
                    public void onError(int code, String msg) {
                        mCommonRefuseView.hideLoading();
                        mCommonRefuseView.showErr(msg);
                    }

                    @Override
                    public void onSuccess(Decoration response) {
                        mCommonRefuseView.hideLoading();
                        Intent intent = new Intent();
                        intent.putExtra("decoration", response);
                        mCommonRefuseView.toResult(intent, DecorationHandleActivity.class);

                        // This path uploads no photos. The event is posted only after the next
                        // screen is started and the two activities are finished.
                        AppManager.getInstance().finishActivity();
                        AppManager.getInstance().finishActivity(DecorationPendingActivity.class);
                        MessagesEvent event = new MessagesEvent();
                        event.setType(105);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        });
    }

    /**
     * 物业维修签到完成
     */
    private void repairCheckIn(String reason) {
        final PropertyMaintenance propertyMaintenance = (PropertyMaintenance) mCommonRefuseView.
                getCurrentIntent().getSerializableExtra("propertyMaintenance");
        // The reason is stored as the record's remark and the whole object is sent to finish,
        // which changes the object read from the intent.
        propertyMaintenance.setRemark(reason);
        mPropertyMaintenanceBiz.finish(propertyMaintenance, new ResultCallback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                mCommonRefuseView.hideLoading();
                mCommonRefuseView.showSuccess(AppGlobals.getString2(R.string.submit_success));
                // Unlike the other branches, the photo reference id here is response.data returned
                // by the server, not an id from the intent.
                updateImage(response.data, 19);
                MessagesEvent event = new MessagesEvent();
                event.setType(109);
                EventBus.getDefault().post(event);
                //办理成功后跳到维修列表,同时关闭当前及处理界面
                Intent intent = new Intent();
                intent.putExtra("id", 4);
                mCommonRefuseView.toJump(intent, RepairsMainActivity.class);
                AppManager.getInstance().finishActivity();
                AppManager.getInstance().finishActivity(RepairsOperationActivity.class);
            }

            @Override
            public void onError(int code, String msg) {
                mCommonRefuseView.showErr(msg);
                mCommonRefuseView.hideLoading();
            }
        });
    }

    /**
     * <p>Description:上传图片</p>
     */
    private void updateImage(final String spareId, final int referenceType) {
        // Runs on the AppGlobals thread pool so that decoding and compression stay off the UI
        // thread. It reads selImageList when it runs, which is after the request has succeeded.
        AppGlobals.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                for (ImageItem item : selImageList) {
                    String path = item.path;
                    // ext is the text after the last dot, lower-cased, so /a/b/IMG.JPG gives jpg.
                    // A path without a dot yields the whole path.
                    int i = path.lastIndexOf(".");
                    String ext = path.substring(i + 1, path.length()).toLowerCase();
                    Bitmap bitmap = BitmapUtils.decodeFile(new File(path));
                    // Halves both dimensions, so a 4000x3000 photo becomes 2000x1500, before the
                    // next step compresses it to at most 200 KB.
                    Bitmap result = BitmapUtils.scale(bitmap, 0.5f, 0.5f, true);    //压缩到原来的0.5
                    result = BitmapUtils.compress(result, 200 * 1024L, true);    //压缩到不大于200KB

                    String base64 = ImageEncodeUtils.bitmapToBase64(result);
                    Image image = new Image();
                    // Builds a data URI such as data:image/jpg;base64,... from the extension and
                    // the encoded bitmap.
                    image.setFileData(StringUtils.join("data:image/", ext, ";base64,", base64));
                    image.setReferenceId(spareId);
                    image.setReferenceType(referenceType);
                    // Sends one request per image. The call returns before the upload completes,
                    // so a failed image shows an error but does not stop the rest of the loop.
                    uploadImage(image);
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param image
     */
    private void uploadImage(Image image) {
        // Success is ignored, and only errors reach the view, with one message for each failed
        // image.
        iImageBiz.uploadImageBase64(image, new ResultCallback<ApiResponse<Object>>() {
            @Override
            public void onError(int code, String msg) {
                mCommonRefuseView.showErr(msg);
            }

            @Override
            public void onSuccess(ApiResponse<Object> response) {

            }
        });
    }

}
