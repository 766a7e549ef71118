package com.github.promeg.pinyinhelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TinyPinyin's Pinyin (com.github.promeg:tinypinyin is not served by a registry): it
 * keeps the configuration given to init. Nothing here converts text; the A–Z index of the currency
 * list is built with pinyin4j by the IndexableLayout stand-in.
 */
public final class Pinyin {

    private static Config config;

    private Pinyin() {
    }

    public static void init(Config config) {
        Pinyin.config = config;
    }

    public static Config newConfig() {
        return new Config();
    }

    public static final class Config {

        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
