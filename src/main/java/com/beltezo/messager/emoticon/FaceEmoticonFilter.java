package com.beltezo.messager.emoticon;

import android.graphics.Paint;
import android.text.Editable;
import android.widget.EditText;

/**
 * Shows the face names typed or inserted into an EditText as their images, at the text's height.
 */
public class FaceEmoticonFilter implements EmoticonFilter {

    @Override
    public void filter(EditText editText, CharSequence text, Editable editable, int start, int textLength,
                       int lengthBefore, int lengthAfter) {
        if (editable == null || lengthAfter <= 0) {
            return;
        }
        Paint.FontMetricsInt fm = editText.getPaint().getFontMetricsInt();
        int size = Math.max(1, fm.bottom - fm.top);
        FaceCompiler.getInstance().compile(editText.getContext(), editable, start, Math.min(textLength, start + lengthAfter), size);
    }
}
