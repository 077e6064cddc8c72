package com.fennotor.intellectualpropertyan.listener;

/**
 * @describe 描述 swipeMenu item点击监听
 */
public interface OnSwipeListener<T> {
    /**
     * Called when the swipe menu's delete action is chosen for the item at position.
     */
    void onDel(T data, int position);

    /**
     * Called when the item at position is tapped.
     */
    void onClickItem(T data, int position);//点击item
}
