/*
 * Turns one received message into UI items. It asks each strategy in a fixed order and uses the
 * first that accepts. It then stamps every produced item with the message id and timestamp, and
 * content items also get a mine flag, a send state and, for the user's own messages, the given
 * avatar.
 */
package com.beltezo.messager.data.source.strategy;

import com.beltezo.messager.model.MessagerContent;
import com.beltezo.messager.model.MessagerItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.Message2;

public class C2UConverter {

  private String mineAvatar;
  private final List<CSDataToUiItemStrategy> strategies;

  public C2UConverter(String mineAvatar) {
    this.mineAvatar = mineAvatar;
    // Order matters. The narrow strategies come first, and C2UCommonStrategy accepts everything,
    // so it must stay last. While it is last, the final return null is not reached.
    strategies = new ArrayList<>();
    strategies.add(new C2UPlainTextStrategy());
    strategies.add(new C2UChoiceTextStrategy());
    strategies.add(new C2UImageStrategy());
    strategies.add(new C2UPlainTextImageStrategy());
    strategies.add(new C2UCommonStrategy());
  }

  public List<MessagerItem> convert(Message2 source) {
    for (CSDataToUiItemStrategy x : strategies) {
      if (x.accept(source)) {
        List<MessagerItem> result = x.convert(source);
        assignCommonProperties(result, source);
        return result;
      }
    }
    return null;
  }

  private void assignCommonProperties(List<MessagerItem> x, Message2 source) {
    if (x != null && !x.isEmpty()) {
      for (MessagerItem item : x) {
        item.setId(source.getMsgId());
        item.setTimestamp(source.getTimeMillis());
        if (item instanceof MessagerContent) {
          MessagerContent content = (MessagerContent) item;
          // Whether an item is mine comes from isStatusSuccess on the message.
          content.setMine(source.isStatusSuccess());

          // State -1 maps to failed, 0 to ongoing and 1 to success. Any other state leaves the
          // item's send status untouched.
          switch (source.getState()) {
            case -1:
              content.setSendFail();
              break;
            case 0:
              content.setSendOngoing();
              break;
            case 1:
              content.setSendSuccess();
              break;
            default:
              break;
          }
          if (content.isMine()) {
            content.setAvatar(mineAvatar);
          }
        }
      }
    }
  }
}
