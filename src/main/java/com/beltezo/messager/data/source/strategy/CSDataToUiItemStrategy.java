/*
 * Pairs a test for whether a received message fits with its conversion into UI items.
 */
package com.beltezo.messager.data.source.strategy;

import com.beltezo.messager.model.MessagerItem;

import java.util.List;

import unnamed.Message2;

public interface CSDataToUiItemStrategy {
  boolean accept(Message2 m);
  List<MessagerItem> convert(Message2 m);
}
