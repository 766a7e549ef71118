/*
 * Draws a link span from a link-builder Link config and passes its taps to the config's listeners.
 * The constructor fixes the normal and highlighted colors once. It takes each from the config when
 * non-zero, and otherwise from the theme style that linkBuilderStyle references. updateDrawState
 * picks between the two colors using the inherited pressed flag, which LinkTouchMovementMethod
 * toggles. Taps and long presses call the config listeners with the link text, then the base
 * handlers.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.klinker.android.link_builder.Link;

public class BuilderLinkSpan extends PressableSpan {
    private final Link config;
    private int linkColor;
    private int highlightColor;

    public BuilderLinkSpan(Context context, Link config) {
        this.config = config;
        // A zero text color means the config left it unset, so the theme's default link color is
        // read instead.
        if (config.textColor == 0) {
            linkColor = resolveColor(context, ResourceIds3.LinkBuilderStyleable.LinkBuilder_defaultLinkColor);
        } else {
            linkColor = config.textColor;
        }
        if (config.textColorOfHighlightedLink == 0) {
            highlightColor = resolveColor(context, ResourceIds3.LinkBuilderStyleable.LinkBuilder_defaultTextColorOfHighlightedLink);
            // resolveColor returns DEFAULT_COLOR when the theme lacks the attribute, so this
            // equality is how a missing theme value is detected.
            if (highlightColor == Link.Companion.getDEFAULT_COLOR()) {
                // 保持和链接颜色一致
                highlightColor = linkColor;
            }
        } else {
            highlightColor = config.textColorOfHighlightedLink;
        }
    }

    /**
     * Reads attrResId as an index into LinkBuilder from the style that linkBuilderStyle points to.
     * Returns Link.Companion.getDEFAULT_COLOR() when the attribute is absent.
     */
    private int resolveColor(Context context, int attrResId) {
        // 从主题中获取值
        TypedArray array = resolveStyledAttributes(context,
                ResourceIds3.LinkBuilderAttr.linkBuilderStyle,
                ResourceIds3.LinkBuilderStyleable.LinkBuilder);

        int color = array.getColor(attrResId, Link.Companion.getDEFAULT_COLOR());

        // 回收 TypedArray，以便能被再次使用
        array.recycle();
        return color;
    }


    @Override
    public void onClick(View view) {
        // Listeners are optional. A null listener skips the callback, but the base handler still
        // runs and later clears LinkTouchMovementMethod.pressed.
        if (config.clickListener != null) {
            config.clickListener.onClick(config.text);
        }
        super.onClick(view);
    }

    @Override
    public void onLongClick2(View view) {
        if (config.longClickListener != null) {
            config.longClickListener.onLongClick(config.text);
        }
        super.onLongClick2(view);
    }

    /**
     * 设置透明度
     *
     * @param color 颜色
     * @param alpha 透明度（0.0 ~ 1.0）
     */
    public int withAlpha(int color, float alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // The factor scales the color's existing alpha rather than replacing it. An opaque color
        // (255) at 0.3 becomes round(76.5) = 77, and a color already at half alpha stays at or
        // below half.
        alpha *= Color.alpha(color);
        alpha = Math.round(alpha);
        return Color.argb((int) alpha, red, green, blue);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        super.updateDrawState(drawState);
        drawState.setUnderlineText(config.underlined);
        drawState.setFakeBoldText(config.bold);
        // 文字颜色
        drawState.setColor(pressed ? highlightColor : linkColor);
        // 背景颜色
        drawState.bgColor = (pressed ? withAlpha(linkColor, config.highlightAlpha) : 0);
        if (config.typeface != null) {
            drawState.setTypeface(config.typeface);
        }
    }

    protected static TypedArray resolveStyledAttributes(Context context, int attr, int[] resTupleId) {
        // 使用属性ID获取 样式资源ID
        TypedValue v = new TypedValue();
        // With resolveRefs true, v.resourceId is the style resource that the theme attribute
        // points to. The style's attributes are then read through the LinkBuilder array.
        context.getTheme().resolveAttribute(attr, v, true);
        return context.obtainStyledAttributes(v.resourceId, resTupleId);
    }
}
