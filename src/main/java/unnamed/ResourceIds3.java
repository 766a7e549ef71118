/*
 * Resource ids used by the link spans and by a slide switch. LinkBuilderAttr holds attribute ids.
 * LinkBuilderStyleable holds the attribute array passed to obtainStyledAttributes, plus positions
 * within that array. The inner class named styleable mirrors the SlideSwitchButton entries of R.
 */
package unnamed;

public final class ResourceIds3 {

    /**
     * Fixed literal values, unlike the styleable class below, which reads R. They do not follow
     * changes in generated resource ids.
     */
    public static final class LinkBuilderAttr {
        public static final int defaultLinkColor = 2130772520;
        public static final int defaultTextColorOfHighlightedLink = 2130772521;
        public static final int linkBuilderStyle = 2130772077;
    }

    /**
     * These are positions in the LinkBuilder array, not attribute ids. Position 0 holds the
     * defaultLinkColor id and position 1 the defaultTextColorOfHighlightedLink id, and
     * TypedArray.getColor takes these positions.
     */
    public static final class LinkBuilderStyleable {
        public static final int LinkBuilder_defaultLinkColor = 0;
        public static final int LinkBuilder_defaultTextColorOfHighlightedLink = 1;
        /**
         * Order matters. Swapping the entries would swap which color BuilderLinkSpan reads at each
         * index.
         */
        public static final int[] LinkBuilder = new int[]{2130772520, 2130772521};
    }

    /**
     * SlideSwitchButton's attributes, set from R.
     */
    public static final class styleable {
        /**
         * Each constant takes the value of the R.styleable member with the same name.
         */
        public static final int[] SlideSwitchButton = R.styleable.SlideSwitchButton;
        public static final int SlideSwitchButton_switch_on_color = R.styleable.SlideSwitchButton_switch_on_color;
        public static final int SlideSwitchButton_switch_off_color = R.styleable.SlideSwitchButton_switch_off_color;
        public static final int SlideSwitchButton_switch_spot_color = R.styleable.SlideSwitchButton_switch_spot_color;
        public static final int SlideSwitchButton_switch_border_color = R.styleable.SlideSwitchButton_switch_border_color;
        public static final int SlideSwitchButton_switch_on_text = R.styleable.SlideSwitchButton_switch_on_text;
        public static final int SlideSwitchButton_switch_off_text = R.styleable.SlideSwitchButton_switch_off_text;
        public static final int SlideSwitchButton_switch_on_text_color = R.styleable.SlideSwitchButton_switch_on_text_color;
        public static final int SlideSwitchButton_switch_off_text_color = R.styleable.SlideSwitchButton_switch_off_text_color;
        public static final int SlideSwitchButton_switch_text_size = R.styleable.SlideSwitchButton_switch_text_size;
        public static final int SlideSwitchButton_switch_text_enable = R.styleable.SlideSwitchButton_switch_text_enable;
        public static final int SlideSwitchButton_switch_text_auto_width = R.styleable.SlideSwitchButton_switch_text_auto_width;
        public static final int SlideSwitchButton_switch_border_width = R.styleable.SlideSwitchButton_switch_border_width;
        public static final int SlideSwitchButton_switch_tension = R.styleable.SlideSwitchButton_switch_tension;
        public static final int SlideSwitchButton_switch_friction = R.styleable.SlideSwitchButton_switch_friction;
    }
}
