/*
 * Text message content with display text and separate command text, both kept as CharSequence. The
 * string getters return null for a null field instead of converting it, so callers must handle
 * null.
 */
package com.beltezo.messager.model;

/**
 * 文本类型消息
 */
public class MessagerText extends MessagerContent {

    private CharSequence text;
    private CharSequence commandText;

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public String getTextString() {
        return text != null ? text.toString() : null;
    }

    public CharSequence getCommandText() {
        return commandText;
    }

    public String getCommandTextString() {
        return commandText != null ? commandText.toString() : null;
    }

    public void setCommandText(CharSequence commandText) {
        this.commandText = commandText;
    }
}
