/*
 * Reads a text-appearance style into fields once in the constructor and applies them to a
 * TextPaint. The font is resolved lazily and cached through typeface and fontLoaded. getFont loads
 * it synchronously, and fetchFont asks for it asynchronously and reports back through a callback.
 * Both fall back to the family name or the typeface attribute when no font resource loads.
 * updateMeasureState chooses between the two paths using TextAppearanceConfig, and updateDrawState
 * adds color and shadow on top of that.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.resources.MaterialResources;
import android.support.design.resources.TextAppearanceConfig;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextPaint;
import android.util.Log;

/**
 * A {@code TextAppearance} of a textView
 */
public class TextAppearance {

    private Typeface typeface;
    /**
     * Once true, the cached typeface is returned by getFont and fetchFont without any further load
     * attempt.
     */
    private boolean fontLoaded = false;

    public final float textSize;

    public final ColorStateList textColor;

    public final ColorStateList textColorHint;

    public final ColorStateList textColorLink;

    public final int textStyle;

    public final int fontType;

    private final int fontResId;

    public final String fontFamily;

    public final boolean textAllCaps;

    public final ColorStateList shadowColor;

    public final float shadowDx;

    public final float shadowDy;

    public final float shadowRadius;

    public TextAppearance(Context context, int id) {
        TypedArray attributes =
                context.obtainStyledAttributes(id,
                        Styleables.StyleAttrs.TextAppearance);

        textSize = attributes.getDimension(Styleables.StyleAttrs.TextAppearance_android_textSize, 0);
        textColor =
                MaterialResources.getColorStateList(context,
                        attributes, Styleables.StyleAttrs.TextAppearance_android_textColor);
        textColorHint =
                MaterialResources.getColorStateList(context,
                        attributes, Styleables.StyleAttrs.TextAppearance_android_textColorHint);
        textColorLink =
                MaterialResources.getColorStateList(context,
                        attributes, Styleables.StyleAttrs.TextAppearance_android_textColorLink);
        textStyle = attributes.getInt(Styleables.StyleAttrs.TextAppearance_android_textStyle, Typeface.NORMAL);
        // A default of 1 maps to sans serif in applyFallbackTypeface.
        fontType = attributes.getInt(Styleables.StyleAttrs.TextAppearance_android_typeface, 1);
        // Picks the app-level fontFamily attribute when it has a value, otherwise
        // android:fontFamily. The same index then supplies both the font resource id and the
        // family string.
        int appCompatFontFamilyId =
                MaterialResources.getIndexWithValue(
                        attributes,
                        Styleables.StyleAttrs.TextAppearance_fontFamily,
                        Styleables.StyleAttrs.TextAppearance_android_fontFamily);
        // This is 0 when the attribute holds a plain family name rather than a resource, so
        // loading by id does not yield a font and the family-name fallback is used.
        fontResId = attributes.getResourceId(appCompatFontFamilyId, 0);
        fontFamily = attributes.getString(appCompatFontFamilyId);
        textAllCaps = attributes.getBoolean(Styleables.StyleAttrs.TextAppearance_textAllCaps, false);

        shadowColor =
                MaterialResources.getColorStateList(context,
                        attributes, Styleables.StyleAttrs.TextAppearance_android_shadowColor);
        shadowDx = attributes.getFloat(Styleables.StyleAttrs.TextAppearance_android_shadowDx, 0);
        shadowDy = attributes.getFloat(Styleables.StyleAttrs.TextAppearance_android_shadowDy, 0);
        shadowRadius = attributes.getFloat(Styleables.StyleAttrs.TextAppearance_android_shadowRadius, 0);

        // Recycled only after every attribute has been read; the TypedArray must not be touched
        // afterwards.
        attributes.recycle();
    }

    /**
     * @param context Context for using to load the font
     * @return Typeface loaded from the font resource or one based on the fontFamily, style, and
     * typeface attributes
     */
    public Typeface getFont(final Context context) {
        if (fontLoaded) {
            return typeface;
        }
        // A restricted context skips resource loading and goes straight to the fallback.
        if (!context.isRestricted()) {
            try {
                typeface = ResourcesCompat.getFont(context, fontResId);
                if (typeface != null) {
                    // Re-creating the font with textStyle asks for a real bold or italic variant
                    // where the family has one.
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException
                    | Resources.NotFoundException e) {
                // Expected if it is not a font resource.
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            }
        }
        // Also runs after a successful load, but it only acts while typeface is null, so a loaded
        // font is kept.
        applyFallbackTypeface();
        fontLoaded = true;
        return typeface;
    }

    /**
     * Applies the typeface of this text appearance to the paint. If the font is not loaded yet,
     * the fallback typeface is set up and the font is loaded asynchronously; the {@code callback}
     * is then told about the result.
     *
     * @param context Context for using to load the font
     * @param textPaint Paint for using to draw text
     * @param callback Callback for the asynchronously lookup of the typeface
     */
    public void fetchFont(final Context context,
                          final TextPaint textPaint,
                          final ResourcesCompat.FontCallback callback) {
        if (fontLoaded) {
            applyToPaint(textPaint, typeface);
            return;
        }
        // The fallback is set up before the async request so the cached typeface is usable while
        // the font is still loading.
        applyFallbackTypeface();

        if (context.isRestricted()) {
            fontLoaded = true;
            applyToPaint(textPaint, typeface);
            return;
        }

        try {
            ResourcesCompat.getFont(context, fontResId, new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrieved(Typeface result) {
                    typeface = Typeface.create(result, textStyle);
                    // The paint gets the unstyled result while the cache keeps the styled one;
                    // applyToPaint fakes any style bits the result lacks.
                    applyToPaint(textPaint, result);
                    fontLoaded = true;
                    callback.onFontRetrieved(result);
                }

                @Override
                public void onFontRetrievalFailed(int reason) {
                    // Keeps typeface non-null after a failed request, so later calls that return
                    // it never hand out null.
                    applyFallbackTypeface();
                    fontLoaded = true;
                    callback.onFontRetrievalFailed(reason);
                }
            }, null);
        } catch (UnsupportedOperationException | Resources.NotFoundException e) {
            // Expected if it is not a font resource.
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamily, e);
        }
    }

    private void applyFallbackTypeface() {
        if (typeface == null) {
            // First fallback: a typeface looked up by family name and style.
            typeface = Typeface.create(fontFamily, textStyle);
        }
        if (typeface == null) {
            // Example: a fontType of 3 gives monospace, and any value other than 1, 2 or 3 gives
            // the default typeface.
            switch (fontType) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            if (typeface != null) {
                typeface = Typeface.create(typeface, textStyle);
            }
        }
    }

    public void updateDrawState(Context context, TextPaint tp,
                                ResourcesCompat.FontCallback callback) {
        updateMeasureState(context, tp, callback);
        // The color is chosen for the paint's current drawable state and falls back to the list's
        // default color. When no textColor was set, the color is black.
        tp.setColor(textColor != null
                ? textColor.getColorForState(tp.drawableState, textColor.getDefaultColor())
                : Color.BLACK);
        // Without a shadowColor the shadow is transparent, so it stays invisible even with nonzero
        // offsets or radius.
        tp.setShadowLayer(shadowRadius, shadowDx, shadowDy,
                shadowColor != null
                        ? shadowColor.getColorForState(tp.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT);
    }

    public void updateMeasureState(final Context context, final TextPaint textPaint,
                                   final ResourcesCompat.FontCallback callback) {
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            applyToPaint(textPaint, getFont(context));
        } else {
            fetchFont(context, textPaint, callback);
            // If the async load is still pending or threw, fetchFont has not touched the paint, so
            // the fallback typeface is applied now.
            if (!fontLoaded) {
                applyToPaint(textPaint, typeface);
            }
        }
    }

    public void applyToPaint(TextPaint tp, Typeface typeface) {
        tp.setTypeface(typeface);

        // Requested style bits missing from the typeface are faked. For example, textStyle
        // BOLD_ITALIC (3) on a plain font (0) gives 3, meaning fake bold and a -0.25 skew. On a
        // bold font (1) the result is 2, meaning only the skew.
        int fake = textStyle & ~typeface.getStyle();
        tp.setFakeBoldText((fake & Typeface.BOLD) != 0);
        tp.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        tp.setTextSize(textSize);
    }

}
