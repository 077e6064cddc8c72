/*
 * Shows the chosen images in a RecyclerView and, while fewer than the maximum are chosen, appends
 * one blank ImageItem that is drawn as an add button. setImages copies the given list and decides
 * whether that placeholder is added, and getImages returns the list without it. Each holder
 * records the position it was bound to, or IMAGE_ITEM_ADD for the placeholder, and passes it to
 * the single registered listener on click.
 */
package com.fennotor.intellectualpropertyan.module.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 图片选择提交adapter</p>
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private List<ImageItem> mData;
    /**
     * Sentinel sent to the listener when the add placeholder is tapped. It is negative, so it
     * cannot clash with a real index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private int maxImgCount;
    private OnRecyclerViewItemClickListener listener;
    private boolean isAdded;//是否额外添加了一个照片用来作为添加照片的按钮


    public ImagePickerAdapter(List<ImageItem> data, int maxImgCount) {
        super();
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    //返回指定集合
    public List<ImageItem> getImages() {
        // Drops the trailing placeholder. With 6 allowed and 2 chosen, mData holds 3 items and the
        // copy holds 2. When there is no placeholder, the live list itself is returned.
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }
    /**
     * 刷新数据
     */
    public void setImages(List<ImageItem> images) {
        // Because the list is copied, later changes to the caller's list show only after another
        // setImages call.
        mData = new ArrayList<>(images);
        // At this point getItemCount is still the real image count, because the placeholder has
        // not been added yet. At exactly maxImgCount images, no add button appears.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置监听事件
     * @param listener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener ;
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder selectedPicViewHolder, int i) {
        selectedPicViewHolder.bind(i);
    }


    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_image, parent, false);
        return new SelectedPicViewHolder(view);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        /**
         * Set in bind, so a recycled holder reports the position it was last bound to.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }


        public void bind(int i) {
            this.itemView.setOnClickListener(this);
            ImageItem item = mData.get(i);
            // The placeholder is always the last item, so only the final position can be the add
            // button, and only when isAdded is true.
            if (isAdded && i == getItemCount() - 1) {
                this.iv_img.setImageResource(R.drawable.ic_add_green);
                this.iv_img.setBackgroundResource(R.drawable.shape_corners_grey_stroke_dashed);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                //使用图片加载器加载图像
                this.iv_img.setBackgroundResource(0);
                ImagePicker.getInstance().getImageLoader().displayImage(AppGlobals.getContext(), item.path,iv_img, 0, 0);
                clickPosition = i;
            }
        }

        @Override
        public void onClick(View v) {
            if(listener!=null) listener.onItemClick(v, clickPosition);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
