/*
 * Holds a bar style read by Gson from JSON, with nested instances of the same type for the
 * background, separator, title and four side items. Color getters add a missing leading # and
 * store it back. After parsing, initExtendParentAttr converts the offsets from dp to pixels,
 * creates any missing background, title or item child, and fills their blank colors and
 * non-positive offsets from this parent. The offsets then drive scroll behavior:
 * supportOffsetColor and supportOffsetStatus say whether a color or status change is configured,
 * and isUseGrayStatusBar picks the status for a scroll position. A static helper turns menu action
 * names into dialog menu entries.
 */
package com.fenritra.base.style;

import android.support.annotation.Keep;

import com.fenritra.base.application.BaseApplication;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DialogConfig;
import unnamed.ModuleIds;
import unnamed.DensityUtils;
import unnamed.StringUtils;

@Keep
public class FinanceBarStyle {
    /**
     * Status values compared by isUseGrayStatusBar; only STATUS_DEFAULT makes it return true.
     */
    public static final String STATUS_LIGHT = "light";
    public static final String STATUS_DEFAULT = "default";

    /**
     * Menu action names read from menu_actions; getFenritraSupportMenuAction builds entries only
     * for share and refresh.
     */
    public static final String ACTION_NOTHING = "none_action";
    public static final String ACTION_SHARE = "share_action";
    public static final String ACTION_CLOSE = "close_action";
    public static final String ACTION_REFRESH = "refresh_action";

    /**
     * Strings default to empty, so an instance made by the no-arg constructor, as
     * initExtendParentAttr does for missing children, has no null colors.
     */
    private String text = "";
    private String color = "";
    @SerializedName("starting_color")
    private String startingColor = "";
    @SerializedName("end_color")
    private String endColor = "";
    private String image = "";
    private String url = "";
    private String status = "";
    @SerializedName("starting_status")
    private String startingStatus = "";
    @SerializedName("end_status")
    private String endStatus = "";
    /**
     * Scroll positions; compactOffset converts them from dp to pixels in place.
     */
    @SerializedName("starting_offset")
    private int startingOffset;
    @SerializedName("end_offset")
    private int endOffset;
    /**
     * Children reuse this class; initExtendParentAttr neither creates nor fills separator.
     */
    private FinanceBarStyle background;

    private FinanceBarStyle separator;

    private FinanceBarStyle title;

    @SerializedName("l_item1")
    private FinanceBarStyle leftItem1;

    @SerializedName("l_item2")
    private FinanceBarStyle leftItem2;

    @SerializedName("r_item1")
    private FinanceBarStyle rightItem1;
    @SerializedName("r_item2")
    private FinanceBarStyle rightItem2;

    private String action = "";

    /**
     * Null when the JSON has no menu_actions; getFenritraSupportMenuAction accepts null.
     */
    @SerializedName("menu_actions")
    private List<String> menuActions;

    private boolean isFullScreen;

    public FinanceBarStyle() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Normalizes on read: ff0000 becomes #ff0000 and is stored back, so later reads and
     * setExtendAttr see the prefixed value; blank values are returned as is.
     */
    public String getColor() {
        if (StringUtils.isNotBlank(color) && !color.startsWith("#")) {
            color = "#" + color;
        }
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStartingColor() {
        if (StringUtils.isNotBlank(startingColor) && !startingColor.startsWith("#")) {
            startingColor = "#" + startingColor;
        }
        return startingColor;
    }

    public void setStartingColor(String startingColor) {
        this.startingColor = startingColor;
    }

    public String getEndColor() {
        if (StringUtils.isNotBlank(endColor) && !endColor.startsWith("#")) {
            endColor = "#" + endColor;
        }
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public FinanceBarStyle getBackground() {
        return background;
    }

    public void setBackground(FinanceBarStyle background) {
        this.background = background;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartingStatus() {
        return startingStatus;
    }

    public void setStartingStatus(String startingStatus) {
        this.startingStatus = startingStatus;
    }

    public String getEndStatus() {
        return endStatus;
    }

    public void setEndStatus(String endStatus) {
        this.endStatus = endStatus;
    }

    public int getStartingOffset() {
        return startingOffset;
    }

    public void setStartingOffset(int startingOffset) {
        this.startingOffset = startingOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public FinanceBarStyle getSeparator() {
        return separator;
    }

    public void setSeparator(FinanceBarStyle separator) {
        this.separator = separator;
    }

    public FinanceBarStyle getTitle() {
        return title;
    }

    public void setTitle(FinanceBarStyle title) {
        this.title = title;
    }

    public FinanceBarStyle getLeftItem1() {
        return leftItem1;
    }

    public void setLeftItem1(FinanceBarStyle leftItem1) {
        this.leftItem1 = leftItem1;
    }

    public FinanceBarStyle getLeftItem2() {
        return leftItem2;
    }

    public void setLeftItem2(FinanceBarStyle leftItem2) {
        this.leftItem2 = leftItem2;
    }

    public FinanceBarStyle getRightItem1() {
        return rightItem1;
    }

    public void setRightItem1(FinanceBarStyle rightItem1) {
        this.rightItem1 = rightItem1;
    }

    public FinanceBarStyle getRightItem2() {
        return rightItem2;
    }

    public void setRightItem2(FinanceBarStyle rightItem2) {
        this.rightItem2 = rightItem2;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<String> getMenuActions() {
        return menuActions;
    }

    public void setMenuActions(List<String> menuActions) {
        this.menuActions = menuActions;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    /**
     * Copies this parent's colors into the child only where the child's are blank, and its offsets
     * only where the child's are zero or negative; statuses and all other fields are left alone.
     */
    private void setExtendAttr(FinanceBarStyle extendFinanceBarStyle) {
        if (extendFinanceBarStyle != null) {
            if (StringUtils.isBlank(extendFinanceBarStyle.getColor())) {
                extendFinanceBarStyle.setColor(this.getColor());
            }
            if (StringUtils.isBlank(extendFinanceBarStyle.getStartingColor())) {
                extendFinanceBarStyle.setStartingColor(this.getStartingColor());
            }
            if (StringUtils.isBlank(extendFinanceBarStyle.getEndColor())) {
                extendFinanceBarStyle.setEndColor(this.getEndColor());
            }
            if (extendFinanceBarStyle.getStartingOffset() <= 0) {
                extendFinanceBarStyle.setStartingOffset(this.getStartingOffset());
            }
            if (extendFinanceBarStyle.getEndOffset() <= 0) {
                extendFinanceBarStyle.setEndOffset(this.getEndOffset());
            }

        }
    }

    /**
     * Scales both offsets in place, so a second call would scale already converted values again.
     */
    public void compactOffset() {
        setStartingOffset(DensityUtils.dpToPx(BaseApplication.getContext(), getStartingOffset()));
        setEndOffset(DensityUtils.dpToPx(BaseApplication.getContext(), getEndOffset()));
    }

    /**
     * 初始化时调用，在没有配置某些字段时会用到父元素的信息
     */
    public void initExtendParentAttr() {
        // Converts first so the offsets copied into the children below are already in pixels.
        compactOffset();
        if (background == null) {
            background = new FinanceBarStyle();
        }
        setExtendAttr(background);
        if (title == null) {
            title = new FinanceBarStyle();
        }
        setExtendAttr(title);
        if (leftItem1 == null) {
            leftItem1 = new FinanceBarStyle();
        }
        setExtendAttr(leftItem1);
        if (leftItem2 == null) {
            leftItem2 = new FinanceBarStyle();
        }
        setExtendAttr(leftItem2);
        if (rightItem1 == null) {
            rightItem1 = new FinanceBarStyle();
        }
        setExtendAttr(rightItem1);
        if (rightItem2 == null) {
            rightItem2 = new FinanceBarStyle();
        }
        setExtendAttr(rightItem2);
    }

    public boolean supportOffsetColor() {
        // Needs both colors and a range with 0 <= start < end; an equal or reversed range disables
        // the effect.
        return StringUtils.isNotBlank(getStartingColor()) && StringUtils.isNotBlank(getEndColor()) && getStartingOffset() >= 0 && getStartingOffset() < getEndOffset();
    }

    public boolean supportOffsetStatus() {
        return StringUtils.isNotBlank(getStartingStatus()) && StringUtils.isNotBlank(getEndStatus()) && getStartingOffset() >= 0 && getStartingOffset() < getEndOffset();
    }

    /**
     * 根据当前滑动距离判断状态栏是否使用 default 状态
     */
    public boolean isUseGrayStatusBar(int scrollY) {
        // Up to the start or from the end on, the matching status decides; in between, it switches
        // at the halfway point. With offsets 0 and 200, scrollY 80 gives 0.4 and uses
        // startingStatus, while 120 gives 0.6 and uses endStatus. When start equals end these two
        // returns cover every scrollY, so the division never has a zero divisor.
        if (scrollY <= getStartingOffset()) {
            return STATUS_DEFAULT.equals(startingStatus);
        }
        if (scrollY >= getEndOffset()) {
            return STATUS_DEFAULT.equals(endStatus);
        }
        float percent = (float) (scrollY - startingOffset) / (endOffset - startingOffset);
        if (percent < 0.5) {
            return STATUS_DEFAULT.equals(startingStatus);
        }
        return STATUS_DEFAULT.equals(endStatus);
    }

    /**
     * Builds one entry per recognised name, matched ignoring case and in list order, with the
     * action name stored as the entry's message; unknown names are skipped and a null or empty
     * list gives an empty list.
     */
    public static List<DialogConfig.Builder> getFenritraSupportMenuAction(List<String> menuActions) {
        List<DialogConfig.Builder> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(menuActions)) {
            for (String menuAction : menuActions) {
                DialogConfig.Builder menuConfig = new DialogConfig.Builder();
                if (ACTION_SHARE.equalsIgnoreCase(menuAction)) {
                    menuConfig.setCode(ModuleIds.Drawables.icon_action_bar_share);
                    menuConfig.setTitle("分享");
                    menuConfig.setMessage(ACTION_SHARE);
                    result.add(menuConfig);
                } else if (ACTION_REFRESH.equalsIgnoreCase(menuAction)) {
                    menuConfig.setCode(ModuleIds.Drawables.ic_refresh);
                    menuConfig.setTitle("刷新");
                    menuConfig.setMessage(ACTION_REFRESH);
                    result.add(menuConfig);
                }
            }
        }
        return result;
    }
}
