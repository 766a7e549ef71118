/*
 * Handles mixed messages of plain text and image parts, keeping their order. Because C2UConverter
 * tries the all-text and all-image strategies first, this strategy mostly receives the mixes. It
 * reuses their helpers to build each item.
 */
package com.beltezo.messager.data.source.strategy;

import com.beltezo.messager.model.MessagerImage;
import com.beltezo.messager.model.MessagerItem;
import com.beltezo.messager.model.MessagerText;

import java.util.ArrayList;
import java.util.List;

import unnamed.Message2;
import unnamed.MessageContent;
import unnamed.TextContent;

class C2UPlainTextImageStrategy implements CSDataToUiItemStrategy {

  @Override public boolean accept(Message2 m) {
    if (!m.isEmpty()) {
      for (MessageContent x : m.getMessages()) {
        // Every part must be text or image.
        if (!"image".equals(x.getType()) && !"text".equals(x.getType())) {
          return false;
        }
        // Any part whose text content has a type other than none or link rejects the message. A
        // null text content passes this check.
        TextContent xx = x.getText();
        if (xx != null && !"none".equals(xx.getType()) && !"link".equals(xx.getType())) {
          return false;
        }
      }
      return true;
    } else {
      return false;
    }
  }

  @Override public List<MessagerItem> convert(Message2 m) {
    List<MessagerItem> list = new ArrayList<>(1);
    for (MessageContent x : m.getMessages()) {
      if ("text".equals(x.getType())) {
        MessagerText item = C2UPlainTextStrategy.convert2PlainText(m, x);
        if (item != null) {
          list.add(item);
        }
      } else if ("image".equals(x.getType())) {
        MessagerImage item = C2UImageStrategy.convert2Image(m, x);
        if (item != null) {
          list.add(item);
        }
      }
    }
    return list;
  }
}
