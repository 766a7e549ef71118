package unnamed;

/**
 * Resource ids of the pull-to-refresh loading view, set from R.
 */
public final class ResourceIds2 {

    private ResourceIds2() {
    }

    public static final class layout {
        public static final int fenritra_loading_layout = R.layout.fenritra_loading_layout;
    }

    public static final class id {
        public static final int img_cartoon = R.id.img_cartoon;
        public static final int tv_msg = R.id.tv_msg;
    }

    public static final class styleable {
        public static final int[] CircleProgress = R.styleable.CircleProgress;
        public static final int CircleProgress_color1 = R.styleable.CircleProgress_color1;
        public static final int CircleProgress_color2 = R.styleable.CircleProgress_color2;
        public static final int CircleProgress_color3 = R.styleable.CircleProgress_color3;
    }
}
