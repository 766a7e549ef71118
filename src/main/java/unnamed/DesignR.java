package unnamed;

/**
 * The design library's MaterialButton attribute indexes, set from its R.
 */
public final class DesignR {

    private DesignR() {
    }

    public static final class StyleAttrs {
        public static final int MaterialButton_android_insetBottom = android.support.design.R.styleable.MaterialButton_android_insetBottom;
        public static final int MaterialButton_android_insetLeft = android.support.design.R.styleable.MaterialButton_android_insetLeft;
        public static final int MaterialButton_android_insetRight = android.support.design.R.styleable.MaterialButton_android_insetRight;
        public static final int MaterialButton_android_insetTop = android.support.design.R.styleable.MaterialButton_android_insetTop;
        public static final int MaterialButton_backgroundTint = android.support.design.R.styleable.MaterialButton_backgroundTint;
        public static final int MaterialButton_backgroundTintMode = android.support.design.R.styleable.MaterialButton_backgroundTintMode;
        public static final int MaterialButton_cornerRadius = android.support.design.R.styleable.MaterialButton_cornerRadius;
        public static final int MaterialButton_rippleColor = android.support.design.R.styleable.MaterialButton_rippleColor;
        public static final int MaterialButton_strokeColor = android.support.design.R.styleable.MaterialButton_strokeColor;
        public static final int MaterialButton_strokeWidth = android.support.design.R.styleable.MaterialButton_strokeWidth;
    }
}
