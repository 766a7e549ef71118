/*
 * Gson model for a bar setup with an integer full-screen flag, starting and end scroll offsets,
 * and left and right color pairs, each holding a starting and end color; toString renders all
 * values in a JSON-like form.
 */
package com.fenritra.base.style;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PerCreditBarStyle {
    /**
     * An int rather than a boolean, so the JSON must give a number for isFullScreen.
     */
    @SerializedName(value = "isFullScreen")
    private int isFullScreen;
    @SerializedName(value = "starting_offset")
    private int startingOffset;
    /**
     * Either pair stays null when its key is absent from the JSON.
     */
    @SerializedName(value = "left_color")
    private ColorPair leftColor;
    @SerializedName(value = "right_color")
    private ColorPair rightColor;
    @SerializedName(value = "end_offset")
    private int endOffset;

    public int getIsFullScreen() {
        return isFullScreen;
    }

    public void setIsFullScreen(int isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public int getStartingOffset() {
        return startingOffset;
    }

    public void setStartingOffset(int startingOffset) {
        this.startingOffset = startingOffset;
    }

    public ColorPair getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(ColorPair leftColor) {
        this.leftColor = leftColor;
    }

    public ColorPair getRightColor() {
        return rightColor;
    }

    public void setRightColor(ColorPair rightColor) {
        this.rightColor = rightColor;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    @Override
    public String toString() {
        // leftColor and rightColor may be null here; a null value prints as
        // "null".
        return "{" +
                "isFullScreen: " + isFullScreen +
                ", startingOffset: " + startingOffset +
                ", leftColor: " + leftColor +
                ", rightColor: " + rightColor +
                ", endOffset: " + endOffset +
                '}';
    }

    /**
     * Its fields are private with no accessors; Gson fills them from starting_color and end_color.
     */
    public static class ColorPair {
        @SerializedName(value = "starting_color")
        private String startingColor;
        @SerializedName(value = "end_color")
        private String endColor;

        @Override
        public String toString() {
            // Each color is wrapped in double quotes, so a missing color shows as the quoted text
            // null.
            return "{\"startingColor\":" + "\"" + startingColor + "\"" +
                    ",\"endColor\":" + "\"" + endColor + "\"" + '}';
        }
    }
}
