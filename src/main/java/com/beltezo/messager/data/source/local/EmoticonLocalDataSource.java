/*
 * Builds the emoticon pages from the face map held by the FaceManager singleton, and emits them
 * once as a single list. The work is deferred until subscription, so the map is read on each
 * subscribe and not when getEmotions is called. Entries are split into FaceList pages of
 * row*column slots, with one slot held back when a delete key is shown. Pages are filled in the
 * key iteration order of the HashMap, which the map does not define.
 */
package com.beltezo.messager.data.source.local;

import com.beltezo.messager.data.source.EmoticonDataSource;
import com.beltezo.messager.emoticon.Face;
import com.beltezo.messager.emoticon.FaceList;
import com.beltezo.messager.emoticon.FaceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class EmoticonLocalDataSource implements EmoticonDataSource {

  @Override public Observable<List<FaceList>> getEmotions(final int row, final int column,
      final boolean showDelete) {
    return Observable.defer(new Callable<ObservableSource<List<FaceList>>>() {
      @Override public ObservableSource<List<FaceList>> call() throws Exception {
        FaceManager faceManager = FaceManager.getInstance();
        HashMap<String, Integer> faceMap = faceManager.getFaceMap();
        // one slot per page is left for the delete key when it is shown
        int size = row * column - (showDelete ? 1 : 0);
        int count = 0;
        Set<String> sets = faceMap.keySet();
        List<FaceList> list = new ArrayList<>();
        for (String key : sets) {
          count++;
          // The 1-based page for this entry is ceil(count/size). For example, with row 3, column 7
          // and showDelete, size is 20, so entries 1 to 20 go to page 1 and entry 21 goes to page
          // 2.
          int page = (int) Math.ceil((double) count / size);
          FaceList faceList = null;
          // Pages are filled strictly in order, so a page is missing from the list only when count
          // has just passed a multiple of size, and the new page is appended at index page-1.
          if (list.size() > page - 1) {
            faceList = list.get(page - 1);
          }
          if (faceList == null) {
            faceList = new FaceList(row, column, showDelete);
            list.add(faceList);
          }
          faceList.add(new Face(key, faceMap.get(key)));
        }
        return Observable.just(list);
      }
    });
  }
}
