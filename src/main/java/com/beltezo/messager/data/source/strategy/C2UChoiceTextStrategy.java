/*
 * Recognises messages made only of text parts where at least one part is a command, and turns them
 * into one choice item with a prompt and its choices.
 */
package com.beltezo.messager.data.source.strategy;

import android.text.TextUtils;

import com.beltezo.messager.model.MessagerChoiceText;
import com.beltezo.messager.model.MessagerItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.Message2;
import unnamed.MessageContent;
import unnamed.TextContent;

class C2UChoiceTextStrategy implements CSDataToUiItemStrategy {

  @Override public boolean accept(Message2 m) {
    // An empty message, or any part that is not text, rejects the message. A text part with null
    // content is allowed but does not count toward has.
    if (!m.isEmpty()) {
      boolean has = false;
      boolean containsCommond = false;
      for (MessageContent x : m.getMessages()) {
        if ("text".equals(x.getType())) {
          TextContent t = x.getText();
          if (t != null) {
            has = true;
            if ("command".equals(t.getType())) {
              containsCommond = true;
            }
          }
        } else {
          return false;
        }
      }
      return has && containsCommond;
    } else {
      return false;
    }
  }

  @Override public List<MessagerItem> convert(Message2 m) {
    List<MessagerItem> list = new ArrayList<>(1);
    MessagerChoiceText item = new MessagerChoiceText();
    item.setId(m.getMsgId());
    item.setTimestamp(m.getTimeMillis());
    // Choices are added in part order. The prompt is the first non-empty non-command text seen
    // before any command. For example, ["Pick one", command A, command B] gives the text "Pick
    // one" and the choices A and B.
    boolean hasCommond = false;
    for (MessageContent x : m.getMessages()) {
      TextContent t = x.getText();
      if (t != null) {
        if ("command".equals(t.getType())) {
          item.addChoice(t.getTrimmedContent(), t.getAction());
          hasCommond = true;
        } else {
          if (!hasCommond && TextUtils.isEmpty(item.getText())) {
            item.setText(t.getTrimmedContent());
          }
        }
      }
    }
    list.add(item);
    return list;
  }
}
