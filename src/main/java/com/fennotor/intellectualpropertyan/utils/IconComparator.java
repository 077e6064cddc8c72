package com.fennotor.intellectualpropertyan.utils;

import com.fennotor.intellectualpropertyan.bean.model.IconSort;

import java.util.Comparator;

/**
 * 首页图标按排序号从小到大排列
 */
public class IconComparator implements Comparator<IconSort> {

    @Override
    public int compare(IconSort o1, IconSort o2) {
        return Integer.compare(o1.getSort(), o2.getSort());
    }
}
