package unnamed;

/**
 * Styleable arrays and indexes, set from R: the app's own attrs in Attrs, the design library's in
 * StyleAttrs.
 */
public final class Styleables {

    private Styleables() {
    }

    public static final class Attrs {
        public static final int[] WheelDatePicker = R.styleable.WheelDatePicker;
    }

    public static final class StyleAttrs {
        public static final int MaterialCardView_strokeColor = android.support.design.R.styleable.MaterialCardView_strokeColor;
        public static final int MaterialCardView_strokeWidth = android.support.design.R.styleable.MaterialCardView_strokeWidth;
        public static final int[] TextAppearance = android.support.design.R.styleable.TextAppearance;
        public static final int TextAppearance_android_fontFamily = android.support.design.R.styleable.TextAppearance_android_fontFamily;
        public static final int TextAppearance_android_shadowColor = android.support.design.R.styleable.TextAppearance_android_shadowColor;
        public static final int TextAppearance_android_shadowDx = android.support.design.R.styleable.TextAppearance_android_shadowDx;
        public static final int TextAppearance_android_shadowDy = android.support.design.R.styleable.TextAppearance_android_shadowDy;
        public static final int TextAppearance_android_shadowRadius = android.support.design.R.styleable.TextAppearance_android_shadowRadius;
        public static final int TextAppearance_android_textColor = android.support.design.R.styleable.TextAppearance_android_textColor;
        public static final int TextAppearance_android_textColorHint = android.support.design.R.styleable.TextAppearance_android_textColorHint;
        public static final int TextAppearance_android_textColorLink = android.support.design.R.styleable.TextAppearance_android_textColorLink;
        public static final int TextAppearance_android_textSize = android.support.design.R.styleable.TextAppearance_android_textSize;
        public static final int TextAppearance_android_textStyle = android.support.design.R.styleable.TextAppearance_android_textStyle;
        public static final int TextAppearance_android_typeface = android.support.design.R.styleable.TextAppearance_android_typeface;
        public static final int TextAppearance_fontFamily = android.support.design.R.styleable.TextAppearance_fontFamily;
        public static final int TextAppearance_textAllCaps = android.support.design.R.styleable.TextAppearance_textAllCaps;
    }
}
