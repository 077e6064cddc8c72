/*
 * Contract that CommonReplyPresenter uses to drive its reply screen: reading the launching intent
 * and the typed reason, showing and filling the photo grid, showing a choice dialog and starting
 * other screens.
 */
package com.fennotor.intellectualpropertyan.module.common.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.common.presenter.CommonReplyPresenter;
import com.fennotor.lib_common.base.MvpView;
import com.fennotor.lib_common.widget.SelectDialog;

import java.util.List;

/**
 * @ClassName: ICommonReplyView
 * @Description: 公共处理结果视图（有选择图片且有关闭功能）
 */
public interface ICommonReplyView extends MvpView<CommonReplyPresenter> {

    Intent getCurrentIntent();

    /**
     * 获取输入的原因说明
     *
     */
    String getReason();

    /**
     * 是否上传图片
     *
     * @param isUpload isUpload
     */
    void isUploadPhoto(boolean isUpload);

    /**
     * 设置适配器
     *
     * @param adapter 适配器
     */
    void setAdapter(RecyclerView.Adapter adapter);

    /**
     * 设置提示文字
     *
     * @param content 提示内容
     */
    void setReasonHint(String content);


    void showDialog(SelectDialog.OnItemSelectListener listener, List<String> resources);

    /**
     * CommonReplyActivity reads requestLive as a mode, not a request code: 1 means preview and any
     * other value means photo selection.
     */
    void startForResult(Intent intent, Class targetClass, int requestLive);

    void toJump(Intent intent, Class targetClass);

    void toResult(Intent intent, Class<?> targetClass);
}
