/*
 * In-memory store of chat items. It keeps an ordered list for position queries and a map keyed by
 * item id for membership checks, and addAll and removeAll update both. Time items share the list,
 * are left out of the message count, and supply the timestamps returned for appending and
 * inserting.
 */
package com.beltezo.messager.data.source;

import android.text.TextUtils;

import com.beltezo.messager.model.MessagerItem;
import com.beltezo.messager.model.MessagerTimeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagerMemoryCache {

  private final List<MessagerItem> mCachedMessages;
  private final Map<String, MessagerItem> mCachedMessagesMap;

  public MessagerMemoryCache() {
    mCachedMessages = Collections.synchronizedList(new ArrayList<MessagerItem>());
    mCachedMessagesMap = Collections.synchronizedMap(new HashMap<String, MessagerItem>());
  }

  public void addAll(List<MessagerItem> items) {
    if (items != null) {
      mCachedMessages.addAll(items);
      // A repeated id adds a second list entry, but the map keeps only the latest item for that
      // id.
      for (MessagerItem item : items) {
        mCachedMessagesMap.put(item.getId(), item);
      }
    }
  }

  public void removeAll(List<MessagerItem> items) {
    if (items == null) return;

    for (MessagerItem item : items) {
      // The scan runs from the end and stops at the first match, so each input item removes at
      // most one list entry, the newest one with that id.
      for (int i = mCachedMessages.size() - 1; i >= 0; i--) {
        if (TextUtils.equals(item.getId(), mCachedMessages.get(i).getId())) {
          mCachedMessages.remove(i);
          mCachedMessagesMap.remove(item.getId());
          break;
        }
      }
    }
  }

  public int getActualMessageCount() {
    int number = 0;
    for (MessagerItem item : mCachedMessages) {
      // Example: [time, msg, msg, time, msg] counts 3.
      number = (item instanceof MessagerTimeItem) ? number : number + 1;
    }

    return number;
  }

  public boolean contains(String msgId) {
    return mCachedMessagesMap.containsKey(msgId);
  }

  public long getLastItemTimeForAppend() {
    if (mCachedMessages == null || mCachedMessages.isEmpty()) return 0;

    MessagerItem item;
    for (int i = mCachedMessages.size() - 1; i >= 0; i--) {
      item = mCachedMessages.get(i);
      if (item instanceof MessagerTimeItem) {
        return item.getTimestamp();
      }
    }

    // With no time item present, falls back to the timestamp of the first list item.
    return mCachedMessages.get(0).getTimestamp();
  }

  public long getLastItemTimeForInsert() {
    if (mCachedMessages == null || mCachedMessages.isEmpty()) {
      return System.currentTimeMillis();
    }

    for (MessagerItem item : mCachedMessages) {
      if (item instanceof MessagerTimeItem) {
        return item.getTimestamp();
      }
    }

    return System.currentTimeMillis();
  }
}
