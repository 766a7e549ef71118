/*
 * Keeps a card view's stroke color and width, draws the stroke as a rounded GradientDrawable set
 * as the card's foreground, and grows the card's content padding by the stroke width.
 * loadAttributes reads both values from the styled attributes and then applies them. The setters
 * redo only what each value affects: a color change rebuilds the foreground, while a width change
 * also redoes the padding. appliedStrokeWidth remembers the width already added to the padding, so
 * repeated updates replace it instead of stacking.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.card.MaterialCardView;

public class CardStrokeHelper {
    private final MaterialCardView cardView;
    private int strokeColor;
    private int strokeWidth;
    /**
     * Width last added to the content padding; it starts at 0, so the first update adds the full
     * width.
     */
    private int appliedStrokeWidth;

    public CardStrokeHelper(MaterialCardView cardView) {
        this.cardView = cardView;
    }

    public void loadAttributes(TypedArray attributes) {
        // A missing color attribute gives -1, which createStrokeDrawable treats as no stroke.
        this.strokeColor = attributes
                .getColor(Styleables.StyleAttrs.MaterialCardView_strokeColor, -1);
        this.strokeWidth = attributes
                .getDimensionPixelSize(Styleables.StyleAttrs.MaterialCardView_strokeWidth, 0);
        updateForeground();
        updatePadding();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        updateForeground();
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        updateForeground();
        updatePadding();
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public void updateForeground() {
        this.cardView.setForeground(createStrokeDrawable());
    }

    private Drawable createStrokeDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // The corner radius is copied only when the drawable is rebuilt, so a later radius change
        // on the card needs updateForeground to match.
        drawable.setCornerRadius(this.cardView.getRadius());
        if (this.strokeColor != -1) {
            drawable.setStroke(this.strokeWidth, this.strokeColor);
        }
        return drawable;
    }

    private void updatePadding() {
        // Each side gets the stroke width added to its content padding, in place of any width added
        // before: padding 8 and width 2 give 10.
        int i = this.cardView.getContentPaddingLeft() - this.appliedStrokeWidth + this.strokeWidth;
        int j = this.cardView.getContentPaddingTop() - this.appliedStrokeWidth + this.strokeWidth;
        int k = this.cardView.getContentPaddingRight() - this.appliedStrokeWidth + this.strokeWidth;
        int m = this.cardView.getContentPaddingBottom() - this.appliedStrokeWidth + this.strokeWidth;
        this.cardView.setContentPadding(i, j, k, m);
        // Recorded after the padding is set so the next call subtracts this width: padding 10 with
        // the width changed from 2 to 5 gives 10 - 2 + 5 = 13, the base 8 plus the new width.
        this.appliedStrokeWidth = this.strokeWidth;
    }
}
