/*
 * Maps reminder type names to drawable icons, list positions, category group labels and repayment
 * labels. The eight names appear in ICON_MAP, NAME_LIST and NAME_ARRAY, with the icons again in
 * ICON_ARRAY, all in the same order. Lookups by name go through the map or the list, while lookups
 * by index use the arrays, so these stay consistent only while all four are edited together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindTypeUtils {

    //图标和类名的对应
    public static final Map<String, Integer> ICON_MAP = new HashMap<String, Integer>(100);

    //通过序列对应下标
    public static final List<String> NAME_LIST = new ArrayList<String>();

    /**
     * Drawable ids for the types; 燃气费 and 水电费 share GAS_ICON.
     */
    public static final int HOUSE_LOAN_ICON = ModuleIds.drawable.house_loan_icon;

    public static final int HOUSE_RENT_ICON = ModuleIds.drawable.house_rent_icon;

    public static final int CAR_LOAN_ICON  = ModuleIds.drawable.car_loan_icon;

    public static final int PROPERTY_FEE_ICON = ModuleIds.drawable.wuye_icon;

    public static final int ELECTRIC_ICON = ModuleIds.drawable.electric_icon;

    public static final int GAS_ICON = ModuleIds.drawable.gas_icon;

    public static final int SELF_DEFINE_ICON = ModuleIds.drawable.self_define_icon;

    static {
        ICON_MAP.put("房贷", HOUSE_LOAN_ICON);
        ICON_MAP.put("房租", HOUSE_RENT_ICON);

        ICON_MAP.put("车贷", CAR_LOAN_ICON);

        ICON_MAP.put("物业管理费", PROPERTY_FEE_ICON);
        ICON_MAP.put("电费", ELECTRIC_ICON);
        ICON_MAP.put("燃气费", GAS_ICON);
        ICON_MAP.put("水电费", GAS_ICON);

        ICON_MAP.put("自定义", SELF_DEFINE_ICON);

        // This order must match NAME_ARRAY and ICON_ARRAY, because indexOfName reads this list
        // while getNameByIndex and getIconByIndex read the arrays.
        NAME_LIST.add("房贷");
        NAME_LIST.add("房租");
        NAME_LIST.add("车贷");
        NAME_LIST.add("物业管理费");
        NAME_LIST.add("电费");
        NAME_LIST.add("燃气费");
        NAME_LIST.add("水电费");
        NAME_LIST.add("自定义");
    }

    /**
     * Eight names: index 6 is 水电费 and index 7 is 自定义.
     */
    private static final String[] NAME_ARRAY = new String[]{
            "房贷",
            "房租",
            "车贷",
            "物业管理费",
            "电费",
            "燃气费",
            "水电费",
            "自定义"
    };

    private static final int[] ICON_ARRAY = new int[]{
            HOUSE_LOAN_ICON,
            HOUSE_RENT_ICON,
            CAR_LOAN_ICON,
            PROPERTY_FEE_ICON,
            ELECTRIC_ICON,
            GAS_ICON,
            GAS_ICON,
            SELF_DEFINE_ICON
    };

    public static int getIconByName(String name) {
        // An unknown or null name yields self_define_icon.
        int icon = ModuleIds.drawable.self_define_icon;
        if (ICON_MAP.containsKey(name)) {
            icon = ICON_MAP.get(name);
        }
        return icon;
    }

    public static int indexOfName(String name) {
        // Returns -1 for a name not in the list.
        return NAME_LIST.indexOf(name);
    }

    public static String getNameByIndex(int index) {
        String name = "";
        // An index outside 0..7 yields "".
        if (index >= 0 && index < NAME_ARRAY.length) {
            name = NAME_ARRAY[index];
        }
        return name;
    }

    public static int getIconByIndex(int index) {
        // An index outside 0..7 falls back to ICON_ARRAY[6], which is GAS_ICON, so
        // getIconByIndex(8) returns GAS_ICON.
        int icon = ICON_ARRAY[6];
        if (index >= 0 && index < ICON_ARRAY.length) {
            icon = ICON_ARRAY[index];
        }
        return icon;
    }

    /**
     * Index of the self-defined type, "自定义", in the name list.
     */
    public static int getSelfDefineIndex() {
        // With the current list this is 7.
        return NAME_LIST.indexOf("自定义");
    }

    public static int getCount() {
        // Returns 7, one less than the eight names, so the count leaves out the last entry, 自定义.
        return NAME_ARRAY.length - 1;
    }

    public static String getCategoryGroup(String name) {
        String categoryGroup = "";
        // Matching ignores case. 水电费, 自定义, any other name and null all fall through to 其他杂项.
        if ("房贷".equalsIgnoreCase(name) || "房租".equalsIgnoreCase(name)) {
            categoryGroup = "房租";
        } else if ("车贷".equalsIgnoreCase(name)) {
            categoryGroup = "私家车费用";
        } else if ("电费".equalsIgnoreCase(name) || "燃气费".equalsIgnoreCase(name) || "物业管理费".equalsIgnoreCase(name)) {
            categoryGroup = "水电煤气";
        } else {
            categoryGroup = "其他杂项";
        }
        return categoryGroup;
    }

    public static String getRepayLabel(String name) {
        String repayLable = "缴费";
        // Only 房贷 and 车贷 get 还款; every other name, including null, gets 缴费.
        if ("房贷".equalsIgnoreCase(name) || "车贷".equalsIgnoreCase(name)) {
            repayLable = "还款";
        }
        return repayLable;

    }

}
