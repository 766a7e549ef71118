/*
 * Contract for storing and delivering messages. It reads cached messages by order and limit,
 * deletes cached messages named by a list of strings, adds to and removes from an in-memory cache,
 * sends messages, polls for new ones and turns a path into a MessagerImage.
 */
package com.beltezo.messager.data.source;

import com.beltezo.messager.model.MessagerImage;
import com.beltezo.messager.model.MessagerItem;

import java.util.List;

import io.reactivex.Observable;

public interface MessagerDataSource2 {

  Observable<List<MessagerItem>> getMessagesFromCache(int order, int limit);

  int deleteMessagesFromCache(List<String> messages);

  Observable<List<MessagerItem>> removeMessagesFromMemoryCache(List<MessagerItem> messages);

  Observable<List<MessagerItem>> putMessagesToMemoryCache(List<MessagerItem> messages);

  Observable<MessagerItem> sendMessages(List<MessagerItem> messages);

  Observable<List<MessagerItem>> startMessagePolling();

  /**
   * Returns its result directly rather than through Observable.
   */
  MessagerImage convertToImage(String path);
}
