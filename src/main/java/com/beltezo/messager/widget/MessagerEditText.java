/*
 * Edit text that runs every registered emoticon filter on each text change and can give back its
 * text without emoticon spans. Each constructor ends in the three-argument one, so a
 * FaceEmoticonFilter is always the first filter in the list.
 */
package com.beltezo.messager.widget;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.beltezo.messager.emoticon.EmoticonFilter;
import com.beltezo.messager.emoticon.FaceCompiler;
import com.beltezo.messager.emoticon.FaceEmoticonFilter;

import java.util.ArrayList;
import java.util.List;

public class MessagerEditText extends AppCompatEditText {

    private List<EmoticonFilter> mFilters = new ArrayList<>();

    public MessagerEditText(Context context) {
        this(context, null);
    }

    public MessagerEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public MessagerEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addFilter(new FaceEmoticonFilter());
    }

    /**
     * 添加Emoji过滤器
     */
    public void addFilter(EmoticonFilter filter) {
        // Null filters are ignored, so the loop in onTextChanged never meets a null entry.
        if (null != filter) {
            mFilters.add(filter);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor can set text and call this method before the field initializer has
        // run, when mFilters is still null.
        if (null != mFilters) {
            for (EmoticonFilter filter : mFilters) {
                filter.filter(this, text, getText(), start, text.length(), lengthBefore, lengthAfter);
            }
        }
    }

    /**
     * Works on a span-carrying copy of the text, so clearing the emoticon spans over its full
     * length leaves the text shown in the view unchanged.
     */
    public String getUnRenderedText() {
        Editable editable = getText();
        SpannableString spannableText = new SpannableString(editable);
        TextUtils.copySpansFrom(editable, 0, editable.length(), null, spannableText, 0);
        FaceCompiler.getInstance().clearEmoticonSpan(spannableText, 0, spannableText.length());
        return spannableText.toString();
    }

    public void clearText() {
        setText(null);
    }

}
