/*
 * Handles messages whose parts are all images, turning each usable image part into an image item.
 */
package com.beltezo.messager.data.source.strategy;

import android.text.TextUtils;

import com.beltezo.messager.model.MessagerImage;
import com.beltezo.messager.model.MessagerItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageContent;
import unnamed.Message2;
import unnamed.MessageContent;

class C2UImageStrategy implements CSDataToUiItemStrategy {

  @Override public boolean accept(Message2 m) {
    // An empty message is rejected, and a single non-image part rejects the whole message.
    if (!m.isEmpty()) {
      for (MessageContent x : m.getMessages()) {
        if (!"image".equals(x.getType())) {
          return false;
        }
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Parts without image content or with an empty URL are dropped, so the list can come back empty.
   */
  @Override public List<MessagerItem> convert(Message2 m) {
    List<MessagerItem> list = new ArrayList<>(1);
    for (MessageContent x : m.getMessages()) {
      MessagerImage item = convert2Image(m, x);
      if (item != null) {
        list.add(item);
      }
    }
    return list;
  }

  /**
   * Shared with C2UPlainTextImageStrategy. Returns null when there is no image or no URL. The
   * preview sizes become the display sizes, and the full sizes are kept separately.
   */
  static MessagerImage convert2Image(Message2 m, MessageContent source) {
    ImageContent x = source.getImage();
    if (x != null && !TextUtils.isEmpty(x.getUrl())) {
      MessagerImage item = new MessagerImage();
      item.setId(m.getMsgId());
      item.setTimestamp(m.getTimeMillis());
      item.setMine(m.isStatusSuccess());
      item.setPath(x.getUrl());
      item.setWidth(x.getWidth());
      item.setHeight(x.getHeight());
      item.setDisplayWidth(x.getPreviewWidth());
      item.setDisplayHeight(x.getPreviewHeight());
      return item;
    } else {
      return null;
    }
  }
}
