/*
 * Builds a single-part text message from a text item.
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

class U2CPlainTextStrategy implements UiItemToCSDataStrategy {

  @Override public boolean accept(MessagerItem item) {
    return item.getClass() == MessagerText.class;
  }

  @Override public Message2 convert(MessagerItem item) {
    MessagerText x = (MessagerText) item;
    // Emptiness is checked on getText, while the content is taken from getTextString.
    if (!TextUtils.isEmpty(x.getText())) {
      Message2 m = new Message2();
      m.setMsgId(item.getId());
      m.setDateMillis(item.getTimestamp());
      List<MessageContent> list = new ArrayList<>(1);
      MessageContent mc = new MessageContent();
      mc.setType("text");
      TextContent tc = new TextContent();
      // The type is marked none, which C2UPlainTextStrategy accepts, so a message built here
      // converts back to a plain text item.
      tc.setType("none");
      tc.setContent(x.getTextString());
      tc.setAction(x.getCommandTextString());
      mc.setText(tc);
      list.add(mc);
      m.setMessages(list);
      return m;
    } else {
      return null;
    }
  }
}
