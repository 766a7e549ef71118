/*
 * Contract for loading emoticon face lists as an Observable from a type, a translations value and
 * a force-refresh flag.
 */
package com.beltezo.messager.data.source;

import com.beltezo.messager.emoticon.FaceList;

import java.util.List;

import io.reactivex.Observable;

public interface EmoticonDataSource {

  Observable<List<FaceList>> getEmotions(int type, int translations, boolean forceRefresh);
}
