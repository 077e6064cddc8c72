/*
 * Contract between a complaint detail screen and ComplaintOperationPresenter. The presenter reads
 * the screen's Intent, then pushes each field as ready-made text and supplies two ImageInfo lists,
 * one for the complaint's image grid and one for the handling result's grid. It can also ask the
 * view to load its handling result and operation button, or to open the handling screen for a
 * Complaint.
 */
package com.fennotor.intellectualpropertyan.module.complaint.view;

import android.content.Intent;

import com.lzy.ninegrid.ImageInfo;
import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.intellectualpropertyan.module.complaint.presenter.ComplaintOperationPresenter;
import com.fennotor.lib_common.base.MvpView;

import java.util.List;

public interface IComplaintOperationView extends MvpView<ComplaintOperationPresenter> {
    /**
     *一次性加载投诉举报处理结果
     */
    void loadHandleResult();
    /**
     * Tells the view to set up its operation button; what it shows is decided by the
     * implementation.
     */
    void loadOperationButton();

    Intent getCurrentIntent();

    void setReslutContent(String str);

    void setComplainant(String str);

    void setTel(String str);

    void setComplaintType(String str);

    void setComplaintTime(String str);

    void setContent(String str);

    void setHandleTime(String str);

    void setIsCallback(String str);

    /**
     * 跳转到处理界面
     *
     * @param complaint 投诉举报
     */
    void toHandle(Complaint complaint);

    /**
     * 设置投诉内容图片适配器
     *
     * @param list 图片地址列表
     */
    void setComplaintContentImgAdapter(List<ImageInfo> list);

    /**
     * 设置处理结果的图片适配器
     *
     * @param list 图片list
     */
    void setResultImgAdapter(List<ImageInfo> list);
}
