/*
 * Turns one outgoing UI item back into a message. It uses the first strategy that accepts the
 * item, then copies the id, timestamp, local paths, sender and send state onto the result. Items
 * that no strategy accepts, and items a strategy cannot convert, yield null.
 */
package com.beltezo.messager.data.source.strategy;

import com.beltezo.messager.model.MessagerContent;
import com.beltezo.messager.model.MessagerItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.Message2;

public class U2CConverter {

  private String userId;
  private String sessionTicket;
  private final List<UiItemToCSDataStrategy> strategies;

  public U2CConverter(String userId, String sessionTicket) {
    this.userId = userId;
    this.sessionTicket = sessionTicket;
    // Both strategies match the exact class, so subclasses of MessagerText or MessagerImage fall
    // through to null.
    strategies = new ArrayList<>();
    strategies.add(new U2CPlainTextStrategy());
    strategies.add(new U2CImageStrategy());
  }

  public Message2 convert(MessagerItem source) {
    for (UiItemToCSDataStrategy x : strategies) {
      if (x.accept(source)) {
        Message2 result = x.convert(source);
        assignCommonProperties(source, result);
        return result;
      }
    }
    return null;
  }

  private void assignCommonProperties(MessagerItem item, Message2 m) {
    if (m != null) {
      m.setMsgId(item.getId());
      m.setDateMillis(item.getTimestamp());
      // userId and sessionTicket are passed through to setLocalPaths.
      m.setLocalPaths(userId, sessionTicket);
      if (item instanceof MessagerContent) {
        MessagerContent content = (MessagerContent) item;
        // A from value of 0 or 1 is copied as the message status. Other values leave the status as
        // it is.
        switch (content.getFrom()) {
          case 0:
            m.setStatus(0);
            break;
          case 1:
            m.setStatus(1);
            break;
          default:
            break;
        }

        // A status of -1, 0 or 1 becomes the message state. Other values leave the state unset.
        switch (content.getStatus()) {
          case -1:
            m.setState(-1);
            break;
          case 0:
            m.setState(0);
            break;
          case 1:
            m.setState(1);
            break;
          default:
            break;
        }
      }
    }
  }
}
