package com.beltezo.messager.data.source;

import com.beltezo.messager.model.MessagerImage;
import com.beltezo.messager.model.MessagerItem;

import java.util.List;

import unnamed.bst;

public interface MessagerDataSource2 {

  bst<List<MessagerItem>> getMessagesFromCache(int order, int limit);

  /**
   * Takes strings rather than items and returns a count directly, unlike the other methods.
   */
  int deleteMessagesFromCache(List<String> messages);

  bst<List<MessagerItem>> removeMessagesFromMemoryCache(List<MessagerItem> messages);

  bst<List<MessagerItem>> putMessagesToMemoryCache(List<MessagerItem> messages);

  bst<MessagerItem> sendMessages(List<MessagerItem> messages);

  bst<List<MessagerItem>> startMessagePolling();

  /**
   * Returns its result directly rather than through bst.
   */
  MessagerImage convertToImage(String path);
}
