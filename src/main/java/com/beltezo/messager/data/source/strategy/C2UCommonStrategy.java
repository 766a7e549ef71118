/*
 * Acts as the fallback conversion. It accepts every message and turns each text, image or file
 * part into a plain text item. Image and file parts show their URL as the text. Parts of any other
 * type, and parts whose content or URL is empty, produce nothing.
 */
package com.beltezo.messager.data.source.strategy;

import android.text.TextUtils;

import com.beltezo.messager.model.MessagerItem;
import com.beltezo.messager.model.MessagerText;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileContent;
import unnamed.ImageContent;
import unnamed.Message2;
import unnamed.MessageContent;
import unnamed.TextContent;

class C2UCommonStrategy implements CSDataToUiItemStrategy {

  /**
   * Always true, so C2UConverter keeps this strategy last, where it catches whatever the more
   * specific strategies rejected.
   */
  @Override public boolean accept(Message2 m) {
    return true;
  }

  @Override public List<MessagerItem> convert(Message2 m) {
    List<MessagerItem> list = null;
    // An empty message yields null rather than an empty list. C2UConverter.assignCommonProperties
    // checks for null before using the result.
    if (!m.isEmpty()) {
      list = new ArrayList<>(1);
      for (MessageContent x : m.getMessages()) {
        // This is a switch on a String, so a null part type throws NullPointerException.
        switch (x.getType()) {
          case "text":
            convert(x.getText(), m, list);
            break;
          case "image":
            convert(x.getImage(), m, list);
            break;
          case "file":
            convert(x.getFile(), m, list);
            break;
          default:
            break;
        }
      }
    }
    return list;
  }

  /**
   * Uses the untrimmed getContent, unlike the other text strategies, which use getTrimmedContent.
   */
  private void convert(TextContent source, Message2 m, List<MessagerItem> list) {
    if (source != null && !TextUtils.isEmpty(source.getContent())) {
      MessagerText item = new MessagerText();
      item.setId(m.getMsgId());
      item.setTimestamp(m.getTimeMillis());
      item.setText(source.getContent());
      list.add(item);
    }
  }

  private void convert(ImageContent source, Message2 m, List<MessagerItem> list) {
    if (source != null && !TextUtils.isEmpty(source.getUrl())) {
      MessagerText item = new MessagerText();
      item.setId(m.getMsgId());
      item.setTimestamp(m.getTimeMillis());
      item.setText(source.getUrl());
      list.add(item);
    }
  }

  private void convert(FileContent source, Message2 m, List<MessagerItem> list) {
    if (source != null && !TextUtils.isEmpty(source.getUrl())) {
      MessagerText item = new MessagerText();
      item.setId(m.getMsgId());
      item.setTimestamp(m.getTimeMillis());
      item.setText(source.getUrl());
      list.add(item);
    }
  }
}
