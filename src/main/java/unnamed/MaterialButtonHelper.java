/*
 * Builds and maintains the background drawable of a MaterialButton from its styled attributes. On
 * API 21 and later the background is a ripple drawable whose content is an inset layer of a tinted
 * fill shape and a stroke shape, with a separate mask shape limiting the ripple. Below 21 it is an
 * inset layer of a tinted fill shape and a tinted ripple shape, and drawStroke can paint an
 * outline with strokePaint onto a canvas the caller supplies. loadAttributes must run first: it
 * reads the dimensions and colors, installs the background and widens the padding by the insets.
 * The setters compare with the stored value and push changes into the shapes already built,
 * rebuilding the whole ripple background only when the stroke changes.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.design.button.MaterialButton;
import android.support.design.button.MaterialButtonBackgroundDrawable;
import android.support.design.internal.ViewUtils;
import android.support.design.resources.MaterialResources;
import android.support.design.ripple.RippleUtils;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;

public class MaterialButtonHelper {

    /**
     * Read once when the class loads; every branch between the ripple path and the legacy path in
     * this class tests this flag.
     */
    private static final boolean IS_LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= 21;

    private final MaterialButton button;
    /**
     * Outline paint used by drawStroke; loadAttributes and the stroke setters keep its color and
     * width in step with strokeColor and strokeWidth.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rectangles refilled on every drawStroke call, so drawing allocates no new objects.
     */
    private final Rect viewBounds = new Rect();
    private final RectF strokeRect = new RectF();
    /**
     * Insets in pixels, used in three places: the InsetDrawable around the background, the extra
     * padding added by loadAttributes, and the edges of the stroke rectangle and ripple mask.
     */
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;
    private int cornerRadius;
    private int strokeWidth;
    private PorterDuff.Mode backgroundTintMode;
    private ColorStateList backgroundTint;
    private ColorStateList strokeColor;
    private ColorStateList rippleColor;
    /**
     * Legacy shapes and their DrawableCompat wrappers; they stay null on API 21 and later, which
     * is how the setters tell whether the legacy background exists.
     */
    private GradientDrawable legacyFillShape;
    private Drawable legacyFillDrawable;
    private GradientDrawable legacyRippleShape;
    private Drawable legacyRippleDrawable;
    /**
     * Ripple-path shapes; they stay null below API 21 and are replaced each time
     * createRippleBackground runs.
     */
    private GradientDrawable rippleFillShape;
    private GradientDrawable rippleStrokeShape;
    private GradientDrawable rippleMaskShape;
    /**
     * Set by applyBackgroundTint and never cleared in this class.
     */
    private boolean backgroundTintApplied = false;

    public MaterialButtonHelper(MaterialButton button) {
        this.button = button;
    }

    /**
     * Missing dimensions default to 0; when the tint mode attribute is absent, -1 is passed with
     * SRC_IN as the fallback mode.
     */
    public void loadAttributes(TypedArray attributes) {
        this.insetLeft = attributes.getDimensionPixelOffset(DesignR.StyleAttrs.MaterialButton_android_insetLeft, 0);
        this.insetRight = attributes.getDimensionPixelOffset(DesignR.StyleAttrs.MaterialButton_android_insetRight, 0);
        this.insetTop = attributes.getDimensionPixelOffset(DesignR.StyleAttrs.MaterialButton_android_insetTop, 0);
        this.insetBottom = attributes.getDimensionPixelOffset(DesignR.StyleAttrs.MaterialButton_android_insetBottom, 0);
        this.cornerRadius = attributes.getDimensionPixelSize(DesignR.StyleAttrs.MaterialButton_cornerRadius, 0);
        this.strokeWidth = attributes.getDimensionPixelSize(DesignR.StyleAttrs.MaterialButton_strokeWidth, 0);
        this.backgroundTintMode = ViewUtils.parseTintMode(attributes.getInt(DesignR.StyleAttrs.MaterialButton_backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);
        this.backgroundTint = MaterialResources.getColorStateList(this.button.getContext(), attributes, DesignR.StyleAttrs.MaterialButton_backgroundTint);
        this.strokeColor = MaterialResources.getColorStateList(this.button.getContext(), attributes, DesignR.StyleAttrs.MaterialButton_strokeColor);
        this.rippleColor = MaterialResources.getColorStateList(this.button.getContext(), attributes, DesignR.StyleAttrs.MaterialButton_rippleColor);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth((float)this.strokeWidth);
        // Resolves the stroke color for the button's current drawable state; with no strokeColor
        // the paint color is 0, which is fully transparent.
        this.strokePaint.setColor(this.strokeColor != null ? this.strokeColor.getColorForState(this.button.getDrawableState(), 0) : 0);
        // Padding is read before the background is installed because setting a background that
        // reports padding, as an InsetDrawable does, can replace the view's padding. The saved
        // values plus the insets are then reapplied, so paddingStart 16 with insetLeft 6 becomes
        // 22.
        int paddingStart = ViewCompat.getPaddingStart(this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        this.button.setInternalBackground(IS_LOLLIPOP_OR_LATER ? this.createRippleBackground() : this.createLegacyBackground());
        ViewCompat.setPaddingRelative(this.button,
                paddingStart + this.insetLeft,
                paddingTop + this.insetTop,
                paddingEnd + this.insetRight,
                paddingBottom + this.insetBottom);
    }

    public void applyBackgroundTint() {
        // Hands the stored tint list and mode to the button's support tint and records that this
        // happened, for isBackgroundTintApplied.
        this.backgroundTintApplied = true;
        this.button.setSupportBackgroundTintList(this.backgroundTint);
        this.button.setSupportBackgroundTintMode(this.backgroundTintMode);
    }

    public boolean isBackgroundTintApplied() {
        return this.backgroundTintApplied;
    }

    public void drawStroke(Canvas canvas) {
        // Draws nothing without a canvas, a stroke color or a positive width.
        if (canvas != null && this.strokeColor != null && this.strokeWidth > 0) {
            // Depends on the background installed by loadAttributes, so drawing before that call
            // has no bounds to read.
            this.viewBounds.set(this.button.getBackground().getBounds());
            // A stroke is centered on its path, so each edge moves in by half the width plus the
            // inset. With bounds left 0, strokeWidth 4 and insetLeft 6, the path sits at 8 and the
            // outer edge of the stroke at 6, the same edge as the inset background.
            this.strokeRect.set((float)this.viewBounds.left + (float)this.strokeWidth / 2.0F + (float)this.insetLeft,
                    (float)this.viewBounds.top + (float)this.strokeWidth / 2.0F + (float)this.insetTop,
                    (float)this.viewBounds.right - (float)this.strokeWidth / 2.0F - (float)this.insetRight,
                    (float)this.viewBounds.bottom - (float)this.strokeWidth / 2.0F - (float)this.insetBottom);
            // The radius shrinks by half the stroke so the outer edge of the stroke follows the
            // background's curve; cornerRadius 10 with strokeWidth 4 gives 8.
            float cornerRadius = (float)this.cornerRadius - (float)this.strokeWidth / 2.0F;
            canvas.drawRoundRect(this.strokeRect, cornerRadius, cornerRadius, this.strokePaint);
        }
    }

    /**
     * Both shapes are filled white (-1) so their DrawableCompat tint alone sets the visible color.
     * The ripple layer sits above the fill, and both are wrapped in the same insets as the ripple
     * path.
     */
    private Drawable createLegacyBackground() {
        this.legacyFillShape = new GradientDrawable();
        // Every shape in this class gets this same small offset on its radius, and setCornerRadius
        // repeats it so the shapes keep matching.
        this.legacyFillShape.setCornerRadius(this.cornerRadius + 1.0E-5F);
        this.legacyFillShape.setColor(-1);
        this.legacyFillDrawable = DrawableCompat.wrap(this.legacyFillShape);
        DrawableCompat.setTintList(this.legacyFillDrawable, this.backgroundTint);
        // A null mode leaves the wrapped drawable's default tint mode in place.
        if (this.backgroundTintMode != null) {
            DrawableCompat.setTintMode(this.legacyFillDrawable, this.backgroundTintMode);
        }

        this.legacyRippleShape = new GradientDrawable();
        this.legacyRippleShape.setCornerRadius(this.cornerRadius + 1.0E-5F);
        this.legacyRippleShape.setColor(-1);
        this.legacyRippleDrawable = DrawableCompat.wrap(this.legacyRippleShape);
        DrawableCompat.setTintList(this.legacyRippleDrawable, this.rippleColor);
        return this.wrapWithInset(new LayerDrawable(new Drawable[] { this.legacyFillDrawable, this.legacyRippleDrawable }));
    }

    /**
     * One place for the four insets, so the legacy and ripple backgrounds share the drawn area
     * that drawStroke and updateMaskBounds also use.
     */
    private InsetDrawable wrapWithInset(Drawable drawable) {
        return new InsetDrawable(drawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
    }

    public void setBackgroundTintList(ColorStateList tintList) {
        // Compares references, so passing the same ColorStateList instance again does nothing.
        // Below 21 the legacy fill is retinted only once it exists.
        if (this.backgroundTint != tintList) {
            this.backgroundTint = tintList;
            if (IS_LOLLIPOP_OR_LATER) {
                this.updateRippleFillTint();
            } else if (this.legacyFillDrawable != null) {
                DrawableCompat.setTintList(this.legacyFillDrawable, this.backgroundTint);
            }

        }
    }

    public ColorStateList getBackgroundTintList() {
        return this.backgroundTint;
    }

    public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        // A null mode is stored but not pushed into the legacy fill, which keeps its previous
        // mode.
        if (this.backgroundTintMode != tintMode) {
            this.backgroundTintMode = tintMode;
            if (IS_LOLLIPOP_OR_LATER) {
                this.updateRippleFillTint();
            } else if (this.legacyFillDrawable != null && this.backgroundTintMode != null) {
                DrawableCompat.setTintMode(this.legacyFillDrawable, this.backgroundTintMode);
            }

        }
    }

    public PorterDuff.Mode getBackgroundTintMode() {
        return this.backgroundTintMode;
    }

    /**
     * Does nothing until createRippleBackground has created the fill shape; a null mode keeps the
     * shape's current mode.
     */
    private void updateRippleFillTint() {
        if (this.rippleFillShape != null) {
            DrawableCompat.setTintList(this.rippleFillShape, this.backgroundTint);
            if (this.backgroundTintMode != null) {
                DrawableCompat.setTintMode(this.rippleFillShape, this.backgroundTintMode);
            }

        }
    }

    /**
     * Rebuilds all three ripple shapes from the current fields. The fill is white and tinted, the
     * stroke shape is transparent (color 0) with a stroke of strokeWidth in strokeColor, and the
     * white mask limits the ripple to the rounded shape. Because the fields are reassigned, after
     * a rebuild the setters act on the new background's shapes.
     */
    @TargetApi(21)
    private Drawable createRippleBackground() {
        this.rippleFillShape = new GradientDrawable();
        this.rippleFillShape.setCornerRadius(this.cornerRadius + 1.0E-5F);
        this.rippleFillShape.setColor(-1);
        // Called only after rippleFillShape is assigned, since it returns early while that field
        // is null.
        this.updateRippleFillTint();
        this.rippleStrokeShape = new GradientDrawable();
        this.rippleStrokeShape.setCornerRadius(this.cornerRadius + 1.0E-5F);
        this.rippleStrokeShape.setColor(0);
        this.rippleStrokeShape.setStroke(this.strokeWidth, this.strokeColor);
        InsetDrawable rippleContent = this.wrapWithInset(new LayerDrawable(new Drawable[] { this.rippleFillShape, this.rippleStrokeShape }));
        this.rippleMaskShape = new GradientDrawable();
        this.rippleMaskShape.setCornerRadius(this.cornerRadius + 1.0E-5F);
        this.rippleMaskShape.setColor(-1);
        return new MaterialButtonBackgroundDrawable(RippleUtils.convertToRippleDrawableColor(this.rippleColor), rippleContent, this.rippleMaskShape);
    }

    /**
     * Takes height before width. The mask covers the view minus the insets: width 200, height 48
     * and all insets 4 give bounds (4, 4, 196, 44). Nothing happens until the ripple background
     * has been built.
     */
    public void updateMaskBounds(int height, int width) {
        if (this.rippleMaskShape != null) {
            this.rippleMaskShape.setBounds(this.insetLeft, this.insetTop, width - this.insetRight, height - this.insetBottom);
        }

    }

    /**
     * Changes the base color of the fill shape that the tint is applied to; it does nothing before
     * the matching background is built.
     */
    public void setFillColor(int color) {
        if (IS_LOLLIPOP_OR_LATER && this.rippleFillShape != null) {
            this.rippleFillShape.setColor(color);
        } else if (!IS_LOLLIPOP_OR_LATER && this.legacyFillShape != null) {
            this.legacyFillShape.setColor(color);
        }

    }

    public void setRippleColor(ColorStateList color) {
        if (this.rippleColor != color) {
            this.rippleColor = color;
            // The new color always replaces the stored rippleColor, which the next
            // createRippleBackground uses. On API 21 and later the live background is updated only
            // when it is a RippleDrawable.
            if (IS_LOLLIPOP_OR_LATER && this.button.getBackground() instanceof RippleDrawable) {
                ((RippleDrawable)this.button.getBackground()).setColor(color);
            } else if (!IS_LOLLIPOP_OR_LATER && this.legacyRippleDrawable != null) {
                DrawableCompat.setTintList(this.legacyRippleDrawable, color);
            }

        }
    }

    public ColorStateList getRippleColor() {
        return this.rippleColor;
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            // The paint color is resolved for the current drawable state at the moment of the
            // change.
            this.strokePaint.setColor(strokeColor != null ? strokeColor.getColorForState(this.button.getDrawableState(), 0) : 0);
            this.updateStroke();
        }
    }

    public ColorStateList getStrokeColor() {
        return this.strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            this.strokePaint.setStrokeWidth((float)strokeWidth);
            this.updateStroke();
        }
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * On API 21 and later the stroke is part of rippleStrokeShape, so the whole ripple background
     * is rebuilt with the new width and color, but only if it was built before. Below 21 the
     * background has no stroke layer, so only a redraw is requested, which lets the updated
     * strokePaint show.
     */
    private void updateStroke() {
        if (IS_LOLLIPOP_OR_LATER && this.rippleStrokeShape != null) {
            this.button.setInternalBackground(this.createRippleBackground());
        } else if (!IS_LOLLIPOP_OR_LATER) {
            this.button.invalidate();
        }

    }

    public void setCornerRadius(int cornerRadius) {
        // Updates the existing shapes in place rather than rebuilding. Nothing is applied unless
        // every shape of the current path exists, yet the new radius is still stored for later
        // builds.
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            if (IS_LOLLIPOP_OR_LATER && this.rippleFillShape != null && this.rippleStrokeShape != null && this.rippleMaskShape != null) {
                // On API 21 exactly, the fill and stroke layers are also looked up from the
                // installed background and given the new radius.
                if(Build.VERSION.SDK_INT == 21) {
                    this.getRippleFillShape().setCornerRadius((float) cornerRadius + 1.0E-5F);
                    this.getRippleStrokeShape().setCornerRadius((float) cornerRadius + 1.0E-5F);
                }
                this.rippleFillShape.setCornerRadius((float)cornerRadius + 1.0E-5F);
                this.rippleStrokeShape.setCornerRadius((float)cornerRadius + 1.0E-5F);
                this.rippleMaskShape.setCornerRadius((float)cornerRadius + 1.0E-5F);
            } else if (!IS_LOLLIPOP_OR_LATER && this.legacyFillShape != null && this.legacyRippleShape != null) {
                this.legacyFillShape.setCornerRadius((float)cornerRadius + 1.0E-5F);
                this.legacyRippleShape.setCornerRadius((float)cornerRadius + 1.0E-5F);
                // Below 21 a redraw is requested after changing the legacy shapes.
                this.button.invalidate();
            }
        }
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    /**
     * Walks the installed background: ripple layer 0, then the InsetDrawable's inner
     * LayerDrawable, then its layer 1, the stroke shape. This matches the nesting built in
     * createRippleBackground, and the casts depend on it. Returns null below 21 or when there is
     * no background.
     */
    private GradientDrawable getRippleStrokeShape() {
        return IS_LOLLIPOP_OR_LATER && this.button.getBackground() != null ?
                (GradientDrawable)((LayerDrawable)((InsetDrawable)((RippleDrawable)this.button.getBackground()).getDrawable(0)).getDrawable()).getDrawable(1) : null;
    }

    /**
     * Same walk as getRippleStrokeShape, but it takes layer 0 of the inner LayerDrawable, the fill
     * shape.
     */
    private GradientDrawable getRippleFillShape() {
        return IS_LOLLIPOP_OR_LATER && this.button.getBackground() != null ?
                (GradientDrawable)((LayerDrawable)((InsetDrawable)((RippleDrawable)this.button.getBackground()).getDrawable(0)).getDrawable()).getDrawable(0) : null;
    }
}
