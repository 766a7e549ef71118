/*
 * Keeps media picker items in the one list given to MultiTypeAdapter at construction; add appends
 * without notifying, so the caller refreshes.
 */
package com.beltezo.messager.adapter;

import com.beltezo.messager.model.MessagerMediaItem;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MessagerMediaAdapter extends MultiTypeAdapter {
    private List<MessagerMediaItem> mList = new ArrayList<>();

    public MessagerMediaAdapter() {
        setItems(mList);
    }

    public void add(MessagerMediaItem mediaItem) {
        mList.add(mediaItem);
    }
}
