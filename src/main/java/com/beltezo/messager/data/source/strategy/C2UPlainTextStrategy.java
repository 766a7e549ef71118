/*
 * Handles messages made only of plain text parts, meaning text of type none or link, and turns
 * each non-blank part into a text item that carries its action as command text.
 */
package com.beltezo.messager.data.source.strategy;

import android.text.TextUtils;

import com.beltezo.messager.model.MessagerItem;
import com.beltezo.messager.model.MessagerText;

import java.util.ArrayList;
import java.util.List;

import unnamed.Message2;
import unnamed.MessageContent;
import unnamed.TextContent;

class C2UPlainTextStrategy implements CSDataToUiItemStrategy {

  @Override public boolean accept(Message2 m) {
    // An empty message or any non-text part is rejected. A text part with null content passes
    // here, but convert then drops it.
    if (!m.isEmpty()) {
      for (MessageContent x : m.getMessages()) {
        if ("text".equals(x.getType())) {
          TextContent xx = x.getText();
          if (xx != null && !"none".equals(xx.getType()) && !"link".equals(xx.getType())) {
            return false;
          }
        } else {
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
      MessagerText item = convert2PlainText(m, x);
      if (item != null) {
        list.add(item);
      }
    }
    return list;
  }

  /**
   * Shared with C2UPlainTextImageStrategy. Content that is empty after trimming yields null, so
   * whitespace-only parts produce no item.
   */
  static MessagerText convert2PlainText(Message2 m, MessageContent source) {
    TextContent x = source.getText();
    if (x != null) {
      String text = x.getTrimmedContent();
      if (!TextUtils.isEmpty(text)) {
        MessagerText item = new MessagerText();
        item.setId(m.getMsgId());
        item.setTimestamp(m.getTimeMillis());
        item.setText(text);
        item.setCommandText(x.getAction());
        return item;
      }
    }
    return null;
  }
}
