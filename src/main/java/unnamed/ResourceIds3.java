package unnamed;

public final class ResourceIds3 {

    public static final class LinkBuilderAttr {
        public static final int defaultLinkColor = 2130772520;
        public static final int defaultTextColorOfHighlightedLink = 2130772521;
        public static final int linkBuilderStyle = 2130772077;
    }

    public static final class LinkBuilderStyleable {
        /**
         * Index into LinkBuilder below; its entries must stay in the same order as the
         * defaultLinkColor and defaultTextColorOfHighlightedLink attributes.
         */
        public static final int LinkBuilder_defaultLinkColor = 0;
        public static final int LinkBuilder_defaultTextColorOfHighlightedLink = 1;
        public static final int[] LinkBuilder = new int[]{2130772520, 2130772521};
    }
}
