/*
 * Holds the chat list for a MultiTypeAdapter: the adapter gets one backing list at construction,
 * and each method edits that same list in place. add, addFirst and addLast do not notify, so
 * callers must refresh the view afterwards; setSendStatus and remove notify for each row they
 * change.
 */
package com.beltezo.messager.adapter;

import android.text.TextUtils;

import com.beltezo.messager.model.MessagerContent;
import com.beltezo.messager.model.MessagerItem;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MessageListAdapter extends MultiTypeAdapter {
    private final List<MessagerItem> mItems = new ArrayList<>();

    public MessageListAdapter() {
        setItems(mItems);
    }

    public void add(MessagerItem item) {
        mItems.add(item);
    }

    public void addFirst(List<MessagerItem> items) {
        if (items != null) {
            mItems.addAll(0, items);
        }
    }

    public void addLast(List<MessagerItem> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * Finds the first row whose id equals messageId (TextUtils.equals, so two nulls match), casts
     * it to MessagerContent and redraws only that row; no match changes nothing.
     */
    public void setSendStatus(String messageId, int status) {
        for (int idx = 0; idx < mItems.size(); idx++) {
            if (TextUtils.equals(messageId, mItems.get(idx).getId())) {
                ((MessagerContent)mItems.get(idx)).setStatus(status);
                notifyItemChanged(idx);
                break;
            }
        }
    }

    public void remove(List<MessagerItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (MessagerItem item : items) {
            // Scans from the end and removes one match per requested item, notifying at each
            // removal so the index the view gets matches the list at that moment.
            for (int idx = mItems.size() - 1; idx >= 0; idx--) {
                if (TextUtils.equals(item.getId(), mItems.get(idx).getId())) {
                    mItems.remove(idx);
                    notifyItemRemoved(idx);
                    break;
                }
            }
        }
    }

    /**
     * An out-of-range index gives null instead of throwing.
     */
    public MessagerItem get(int index) {
        if (index >= 0 && index < mItems.size()) {
            return mItems.get(index);
        }
        return null;
    }
}
