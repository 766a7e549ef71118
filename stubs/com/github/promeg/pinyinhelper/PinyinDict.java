package com.github.promeg.pinyinhelper;

/**
 * Stand-in for TinyPinyin's PinyinDict (com.github.promeg:tinypinyin is not served by a registry):
 * the type of a dictionary handed to {@link Pinyin.Config#with}.
 */
public interface PinyinDict {
}
