package com.beltezo.messager.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.Map;

/**
 * Draws face names in a text as their images, and takes the images off again.
 */
public class FaceCompiler {

    private static final FaceCompiler INSTANCE = new FaceCompiler();

    public static FaceCompiler getInstance() {
        return INSTANCE;
    }

    /**
     * Puts a face image over each face name within [start, end), size px square.
     */
    public void compile(Context context, Spannable text, int start, int end, int size) {
        String s = text.toString();
        for (Map.Entry<String, Integer> face : FaceManager.getInstance().getFaceMap().entrySet()) {
            int index = s.indexOf(face.getKey(), Math.max(0, start - face.getKey().length() + 1));
            while (index >= 0 && index < end) {
                int faceEnd = index + face.getKey().length();
                if (text.getSpans(index, faceEnd, FaceSpan.class).length == 0) {
                    Drawable drawable = ContextCompat.getDrawable(context, face.getValue());
                    if (drawable != null) {
                        drawable.setBounds(0, 0, size, size);
                        text.setSpan(new FaceSpan(drawable), index, faceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                index = s.indexOf(face.getKey(), faceEnd);
            }
        }
    }

    /**
     * Removes the face images within [start, end); the names stay.
     */
    public void clearEmoticonSpan(Spannable text, int start, int end) {
        for (FaceSpan span : text.getSpans(start, end, FaceSpan.class)) {
            text.removeSpan(span);
        }
    }

    static class FaceSpan extends ImageSpan {
        FaceSpan(Drawable drawable) {
            super(drawable);
        }
    }
}
