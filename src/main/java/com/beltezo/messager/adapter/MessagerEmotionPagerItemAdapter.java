/*
 * Backs an emoticon page grid with one list handed to MultiTypeAdapter once; replaceAll clears
 * before copying, and neither method notifies the view.
 */
package com.beltezo.messager.adapter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MessagerEmotionPagerItemAdapter extends MultiTypeAdapter {
    private final List<Object> mItems = new ArrayList<>();

    public MessagerEmotionPagerItemAdapter() {
        setItems(mItems);
    }

    public void replaceAll(List<?> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    public void add(Object item) {
        mItems.add(item);
    }
}
