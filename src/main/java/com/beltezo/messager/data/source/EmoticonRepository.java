/*
 * Forwards getEmotions, with its type, translations and forceRefresh arguments unchanged, to the
 * local data source given to the constructor and returns that source's Observable as it is.
 */
package com.beltezo.messager.data.source;

import com.beltezo.messager.emoticon.FaceList;

import java.util.List;

import io.reactivex.Observable;

public class EmoticonRepository implements EmoticonDataSource {

  private static EmoticonRepository INSTANCE = null;

  private final EmoticonDataSource mLocalDataSource;

  public EmoticonRepository(EmoticonDataSource localDataSource) {
    mLocalDataSource = localDataSource;
  }

  @Override
  public Observable<List<FaceList>> getEmotions(int type, int translations, boolean forceRefresh) {
    return mLocalDataSource.getEmotions(type, translations, forceRefresh);
  }
}
