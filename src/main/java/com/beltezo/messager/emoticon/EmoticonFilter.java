package com.beltezo.messager.emoticon;

import android.text.Editable;
import android.widget.EditText;

/**
 * Renders the emoticons of an EditText's text after each change.
 */
public interface EmoticonFilter {

    /**
     * lengthAfter characters from start were put in place of lengthBefore.
     */
    void filter(EditText editText, CharSequence text, Editable editable, int start, int textLength,
                int lengthBefore, int lengthAfter);
}
