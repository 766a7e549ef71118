/*
 * Pairs a test for whether a UI item fits with its conversion into a message.
 */
package com.beltezo.messager.data.source.strategy;

import com.beltezo.messager.model.MessagerItem;

import unnamed.Message2;

public interface UiItemToCSDataStrategy {
  boolean accept(MessagerItem item);
  Message2 convert(MessagerItem item);
}
