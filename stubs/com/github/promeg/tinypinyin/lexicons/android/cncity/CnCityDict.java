package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

/**
 * Stand-in for TinyPinyin's Chinese city dictionary (com.github.promeg:tinypinyin-lexicons-android-cncity
 * is not served by a registry): one shared instance, holding no words.
 */
public final class CnCityDict implements PinyinDict {

    private static volatile CnCityDict instance;

    private CnCityDict() {
    }

    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }
}
