package com.beltezo.messager.model;

/**
 * 聊天扩展面板的一项
 * type 1 chooses an image, 2 opens the feedback page.
 */
public class MessagerMediaItem {

    private final int type;
    private int iconResId;
    private int textResId;
    private CharSequence text;

    public MessagerMediaItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTextResId() {
        return textResId;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    public CharSequence getText() {
        return text;
    }
}
