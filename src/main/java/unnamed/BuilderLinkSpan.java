package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

/**
 * Link span whose colours come from config, with theme values used when config gives 0.
 */
public class BuilderLinkSpan extends PressableSpan {
    private final bgo config;
    private int linkColor;
    private int highlightColor;

    public BuilderLinkSpan(Context context, bgo config) {
        this.config = config;
        // A config colour of 0 means unset and falls back to the theme's LinkBuilder value.
        if (config.e() == 0) {
            linkColor = resolveColor(context, ResourceIds3.LinkBuilderStyleable.LinkBuilder_defaultLinkColor);
        } else {
            linkColor = config.e();
        }
        if (config.f() == 0) {
            highlightColor = resolveColor(context, ResourceIds3.LinkBuilderStyleable.LinkBuilder_defaultTextColorOfHighlightedLink);
            // The theme gave no highlighted colour, so the highlight uses the link colour.
            if (highlightColor == bgo.a) {
                // 保持和链接颜色一致
                highlightColor = linkColor;
            }
        } else {
            highlightColor = config.f();
        }
    }

    /**
     * Reads attrResId as an index into LinkBuilder from the style that linkBuilderStyle points to.
     * Returns bgo.a when the attribute is absent.
     */
    private int resolveColor(Context context, int attrResId) {
        // 从主题中获取值
        TypedArray array = resolveStyledAttributes(context,
                ResourceIds3.LinkBuilderAttr.linkBuilderStyle,
                ResourceIds3.LinkBuilderStyleable.LinkBuilder);

        int color = array.getColor(attrResId, bgo.a);

        // 回收 TypedArray，以便能被再次使用
        array.recycle();
        return color;
    }


    @Override
    public void onClick(View view) {
        if (config.k() != null) {
            // The callback runs before super, which schedules the pressed reset.
            config.k().onClick(config.a());
        }
        super.onClick(view);
    }

    @Override
    public void onLongClick2(View view) {
        if (config.l() != null) {
            config.l().onLongClick(config.a());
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

        // Scales the existing alpha. For example, 0x80FF0000 with alpha 0.5 gives 128 × 0.5 = 64,
        // so the result is 0x40FF0000.
        alpha *= Color.alpha(color);
        alpha = Math.round(alpha);
        return Color.argb((int) alpha, red, green, blue);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        super.updateDrawState(drawState);
        drawState.setUnderlineText(config.h());
        drawState.setFakeBoldText(config.i());
        // 文字颜色
        drawState.setColor(pressed ? highlightColor : linkColor);
        // 背景颜色
        drawState.bgColor = (pressed ? withAlpha(linkColor, config.g()) : 0);
        if (config.j() != null) {
            drawState.setTypeface(config.j());
        }
    }

    protected static TypedArray resolveStyledAttributes(Context context, int attr, int[] resTupleId) {
        // 使用属性ID获取 样式资源ID
        TypedValue v = new TypedValue();
        context.getTheme().resolveAttribute(attr, v, true);
        return context.obtainStyledAttributes(v.resourceId, resTupleId);
    }
}
