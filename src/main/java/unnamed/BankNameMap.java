/*
 * Builds static lookup tables once, when the class loads: full name to short display name, full
 * name to code, and full name to an integer category, plus a reverse table from code back to full
 * name derived from the code table. The field initializers create the empty maps before the static
 * block runs, so every table is filled before any static method or field access completes. Two
 * standalone helpers test a name against four fixed payment-platform strings and return the last
 * four characters of a string. Nothing in this class writes to the maps after initialization.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, and nothing here creates an instance, though the implicit public
 * constructor still exists.
 */
public class BankNameMap {

    /**
     * Only the array reference is final, so any caller can still reassign its elements, and the
     * contents {0, 1} hold only while no code writes to them.
     */
    public static final int[] BINARY_VALUES = new int[]{0, 1};
    /**
     * Many-to-one, because several full names share one code, so inverting this map loses entries.
     */
    private static Map<String, String> fullNameToCode = new HashMap<>();
    /**
     * Filled only by the loop at the end of the static block; for a code shared by several names,
     * it keeps just one of them.
     */
    private static Map<String, String> codeToFullName = new HashMap<>();
    /**
     * Several full names map to the same short form, and some map to themselves unchanged, so a
     * short form does not identify a single full name.
     */
    private static Map<String, String> fullNameToShortName = new HashMap<>(); //用于名字缩写
    /**
     * Holds categories from 0 to 5 and covers fewer names than the code table, so a lookup here
     * can return null for a name that has a code.
     */
    private static Map<String, Integer> nameToCategory = new HashMap<>();

    /**
     * Matches only these four literals. A null argument returns false because
     * equalsIgnoreCase(null) is false, and ignoring case widens nothing here since the literals
     * contain no cased letters.
     */
    public static boolean isPaymentPlatform(String s) {
        return "支付宝".equalsIgnoreCase(s)
                || "余额宝".equalsIgnoreCase(s)
                || "淘宝".equalsIgnoreCase(s)
                || "花呗".equalsIgnoreCase(s);
    }

    /**
     * Returns null for null and the input unchanged when it has four or fewer chars. Otherwise it
     * returns the last four, e.g. "abcdefgh" (length 8) gives substring(4, 8) = "efgh", while
     * "abc" comes back as "abc". Length counts UTF-16 units, so a trailing supplementary character
     * counts as two.
     */
    public static String lastFourChars(String s) {
        return s != null && s.length() > 4 ? s.substring(s.length() - 4, s.length()) : s;
    }

    static {
        fullNameToShortName.put("招商银行", "招行");
        fullNameToShortName.put("中国银行", "中行");
        fullNameToShortName.put("农业银行", "农行");
        fullNameToShortName.put("工商银行", "工行");
        fullNameToShortName.put("建设银行", "建行");
        fullNameToShortName.put("平安银行", "平安");
        fullNameToShortName.put("广发银行", "广发");
        fullNameToShortName.put("民生银行", "民生");
        fullNameToShortName.put("华夏银行", "华夏");
        fullNameToShortName.put("光大银行", "光大");
        fullNameToShortName.put("兴业银行", "兴业");
        fullNameToShortName.put("交通银行", "交行");
        fullNameToShortName.put("中信银行", "中信");
        fullNameToShortName.put("浦发银行", "浦发");
        fullNameToShortName.put("邮储银行", "邮储");
        fullNameToShortName.put("宁波银行", "宁波");
        fullNameToShortName.put("北京银行", "北京");
        fullNameToShortName.put("大连银行", "大连");
        fullNameToShortName.put("徽商银行", "徽商");
        fullNameToShortName.put("重庆银行", "重庆");
        fullNameToShortName.put("温州银行", "温州");
        fullNameToShortName.put("东亚银行", "东亚");
        fullNameToShortName.put("成都农商银行", "成商");
        fullNameToShortName.put("富滇银行", "富滇");
        fullNameToShortName.put("河北银行", "河北");
        fullNameToShortName.put("宁夏银行", "宁夏");
        fullNameToShortName.put("杭州银行", "杭州");
        fullNameToShortName.put("重庆农商银行", "重商");
        fullNameToShortName.put("鄞州银行", "鄞州");
        fullNameToShortName.put("广州银行", "广州");
        fullNameToShortName.put("兰州银行", "兰州");
        fullNameToShortName.put("青海银行", "青海");
        fullNameToShortName.put("长沙银行", "长沙");
        fullNameToShortName.put("台州银行", "台州");
        fullNameToShortName.put("青岛银行", "青岛");
        fullNameToShortName.put("锦州银行", "锦州");
        fullNameToShortName.put("江苏银行", "江苏");
        fullNameToShortName.put("南京银行", "南京");
        fullNameToShortName.put("上海银行", "上海");
        fullNameToShortName.put("花旗银行", "花旗");
        fullNameToShortName.put("汇丰银行", "汇丰");
        fullNameToShortName.put("广州农商银行", "广商");
        fullNameToShortName.put("成都银行", "成都");
        fullNameToShortName.put("余额宝", "余额宝");
        fullNameToShortName.put("支付宝", "支付宝");
        fullNameToShortName.put("淘宝", "淘宝");
        fullNameToShortName.put("京东白条", "白条");
        fullNameToShortName.put("宜人贷", "宜人贷");
        fullNameToShortName.put("拍拍贷", "拍拍贷");
        fullNameToShortName.put("你我贷", "你我贷");
        fullNameToShortName.put("钱站", "钱站");
        fullNameToShortName.put("住房公积金", "公积金");
        // Here the value is longer than its key, so callers cannot assume a short form is always
        // shorter.
        fullNameToShortName.put("花呗", "蚂蚁花呗");
        fullNameToShortName.put("哈尔滨银行", "哈尔滨");
        // These five keys were already put above with identical values; put replaces the value
        // with the same one, so these calls leave the map unchanged.
        fullNameToShortName.put("宜人贷", "宜人贷");
        fullNameToShortName.put("拍拍贷", "拍拍贷");
        fullNameToShortName.put("你我贷", "你我贷");
        fullNameToShortName.put("钱站", "钱站");
        fullNameToShortName.put("住房公积金", "公积金");
        fullNameToShortName.put("宜人贷借款", "宜人贷");
        fullNameToShortName.put("玖富-叮当贷", "叮当贷");
        fullNameToShortName.put("招联-好期贷", "好期贷");
        fullNameToShortName.put("任性花", "任性花");
        fullNameToShortName.put("量化派-信用钱包", "量化派");
        fullNameToShortName.put("我来贷-口袋银行", "我来贷");
        // Several hyphenated keys share a short name with another key, as these two do, so the
        // short form alone cannot recover the full name.
        fullNameToShortName.put("我来贷-公积金贷", "我来贷");
        fullNameToShortName.put("马上金融", "马上金融");
        fullNameToShortName.put("拍拍贷-极速借款", "拍拍贷");
        fullNameToShortName.put("厚本金融-厚贷", "厚贷");
        fullNameToShortName.put("功夫贷-极速借款", "功夫贷");
        fullNameToShortName.put("中腾信-卡易贷", "中腾信");
        fullNameToShortName.put("中腾信-公积金贷", "中腾信");
        fullNameToShortName.put("小花钱包-公积金贷", "小花钱包");
        fullNameToShortName.put("宜人贷-公积金模式", "宜人贷");
        fullNameToShortName.put("玖富-叮当公积金贷", "叮当贷");
        fullNameToShortName.put("量化派-公积金", "量化派");
        fullNameToShortName.put("厚贷-公积金贷", "厚贷");
        fullNameToShortName.put("分期乐-公积金贷", "乐花");
        fullNameToShortName.put("南京银行-公积金贷", "鑫牛贷");
        fullNameToShortName.put("招联-公积金贷", "招联");
        fullNameToShortName.put("闪银", "闪银");
        fullNameToShortName.put("蜂贷-公积金贷", "蜂贷");
        fullNameToShortName.put("利信-公积金贷", "利信");
        fullNameToShortName.put("马上金融-公积金贷", "马上金融");
        fullNameToShortName.put("浦发银行-公积金贷", "浦发银行贷");

        // Sole source for codeToFullName. Codes mix upper and lower case and are compared exactly.
        fullNameToCode.put("招商银行", "CMB");
        fullNameToCode.put("中国银行", "BOC");
        fullNameToCode.put("农业银行", "ABC");
        fullNameToCode.put("工商银行", "ICBC");
        fullNameToCode.put("建设银行", "CCB");
        fullNameToCode.put("平安银行", "PINGAN");
        fullNameToCode.put("广发银行", "CGB");
        fullNameToCode.put("民生银行", "CMBC");
        fullNameToCode.put("华夏银行", "HUAXIA");
        fullNameToCode.put("光大银行", "CEB");
        fullNameToCode.put("兴业银行", "CIB");
        fullNameToCode.put("交通银行", "BCOM");
        fullNameToCode.put("中信银行", "CNCB");
        fullNameToCode.put("浦发银行", "SPD");
        fullNameToCode.put("邮储银行", "PSBC");
        fullNameToCode.put("宁波银行", "NBCB");
        fullNameToCode.put("北京银行", "BOB");
        fullNameToCode.put("大连银行", "DLCB");
        fullNameToCode.put("徽商银行", "HSCB");
        fullNameToCode.put("重庆银行", "CQCB");
        fullNameToCode.put("温州银行", "WZCB");
        fullNameToCode.put("东亚银行", "BEA");
        fullNameToCode.put("成都农商银行", "CDRCB");
        fullNameToCode.put("富滇银行", "FDB");
        fullNameToCode.put("河北银行", "HBCB");
        fullNameToCode.put("宁夏银行", "YCCB");
        fullNameToCode.put("杭州银行", "HZB");
        fullNameToCode.put("重庆农商银行", "CQRCB");
        fullNameToCode.put("鄞州银行", "BEEB");
        fullNameToCode.put("广州银行", "GZB");
        fullNameToCode.put("兰州银行", "LZB");
        fullNameToCode.put("青海银行", "BANKQH");
        fullNameToCode.put("长沙银行", "CSCB");
        fullNameToCode.put("台州银行", "TZB");
        fullNameToCode.put("青岛银行", "QDCCB");
        fullNameToCode.put("锦州银行", "JZB");
        fullNameToCode.put("江苏银行", "JSB");
        fullNameToCode.put("南京银行", "NJCB");
        fullNameToCode.put("上海银行", "SH");
        fullNameToCode.put("花旗银行", "CITIBANK");
        fullNameToCode.put("汇丰银行", "HSBC");
        fullNameToCode.put("哈尔滨银行", "HRBB");
        fullNameToCode.put("广州农商银行", "GRCB");
        fullNameToCode.put("成都银行", "BOCD");
        // From here on, several names have codes but no short-name entry, so a short-name lookup
        // for them returns null.
        fullNameToCode.put("天津银行", "TJB");
        fullNameToCode.put("汉口银行", "HKB");
        fullNameToCode.put("包商银行", "BSB");
        fullNameToCode.put("上海农商银行", "SHNSHB");
        fullNameToCode.put("盛京银行", "SJB");
        fullNameToCode.put("江苏农信银行", "JSNXB");
        fullNameToCode.put("云南农信银行", "YNNXB");
        fullNameToCode.put("北京农商银行", "BJNSB");
        fullNameToCode.put("龙江银行", "LJB");
        fullNameToCode.put("渣打银行", "ZDB");
        fullNameToCode.put("郑州银行", "ZZB");
        // These three keys and the one two lines down share two codes between them, so the reverse
        // map can hold only one name per shared code.
        fullNameToCode.put("余额宝", "ALIPAY");
        fullNameToCode.put("支付宝", "ALIPAY");
        fullNameToCode.put("淘宝", "TAOBAO");
        fullNameToCode.put("花呗", "ALIPAY");
        fullNameToCode.put("京东白条", "JDBT");
        fullNameToCode.put("苏宁任性付", "sn");
        fullNameToCode.put("分期乐", "fql");
        fullNameToCode.put("浙商银行", "CZB");
        fullNameToCode.put("宜人贷", "yrd");
        fullNameToCode.put("拍拍贷", "ppd");
        fullNameToCode.put("你我贷", "nwd");
        fullNameToCode.put("钱站", "qz");
        fullNameToCode.put("住房公积金", "ZFGJJ");
        fullNameToCode.put("宜人贷借款", "shunshidai");
        fullNameToCode.put("玖富-叮当贷", "dingdang");
        fullNameToCode.put("招联-好期贷", "linglinghua");
        fullNameToCode.put("任性花", "fenqiX");
        fullNameToCode.put("量化派-信用钱包", "xinyongqianbao");
        fullNameToCode.put("我来贷-口袋银行", "wolaidai");
        fullNameToCode.put("我来贷-公积金贷", "wolaidai_fund");
        fullNameToCode.put("马上金融", "mashangjinrong");
        fullNameToCode.put("拍拍贷-极速借款", "paipaidai_s");
        fullNameToCode.put("厚本金融-厚贷", "houbenjinrong_s");
        fullNameToCode.put("功夫贷-极速借款", "dashujinrong");
        fullNameToCode.put("中腾信-卡易贷", "zhongtengxin_s");
        fullNameToCode.put("中腾信-公积金贷", "zhongtengxin_fund");
        fullNameToCode.put("小花钱包-公积金贷", "xiaohua_fund");
        fullNameToCode.put("宜人贷-公积金模式", "shunshidai_fund");
        fullNameToCode.put("玖富-叮当公积金贷", "dingdang_fund");
        fullNameToCode.put("量化派-公积金", "xinyongqianbao_fund");
        fullNameToCode.put("厚贷-公积金贷", "houbenjinrong_fund");
        fullNameToCode.put("分期乐-公积金贷", "fenqile_fund");
        fullNameToCode.put("南京银行-公积金贷", "nanjingbank_fund");
        fullNameToCode.put("招联-公积金贷", "linglinghua_fund");
        fullNameToCode.put("闪银", "shanyin_s");
        fullNameToCode.put("蜂贷-公积金贷", "fengdai_fund");
        fullNameToCode.put("利信-公积金贷", "lixin_fund");
        fullNameToCode.put("马上金融-公积金贷", "mashangjinrong_fund");
        fullNameToCode.put("浦发银行-公积金贷", "pufabank_fund");
        fullNameToCode.put("币下","cardniuloan");
        // This code differs from an earlier one in this table only in letter case; HashMap
        // compares keys exactly, so both remain separate entries in codeToFullName.
        fullNameToCode.put("分期X","fenqix");
        fullNameToCode.put("成长钱包","growthWallet");

        // Each put overwrites any earlier value for the same key, so the last put for a name
        // decides its category.
        nameToCategory.put("招商银行", 0);
        nameToCategory.put("中国银行", 0);
        nameToCategory.put("农业银行", 2);
        nameToCategory.put("工商银行", 0);
        nameToCategory.put("广发银行", 0);
        nameToCategory.put("建设银行", 1);
        nameToCategory.put("平安银行", 3);
        nameToCategory.put("民生银行", 2);
        nameToCategory.put("华夏银行", 0);
        nameToCategory.put("光大银行", 4);
        nameToCategory.put("兴业银行", 1);
        nameToCategory.put("交通银行", 1);
        nameToCategory.put("中信银行", 0);
        nameToCategory.put("浦发银行", 1);
        nameToCategory.put("邮储银行", 2);
        nameToCategory.put("北京银行", 0);
        nameToCategory.put("大连银行", 0);
        nameToCategory.put("徽商银行", 0);
        nameToCategory.put("重庆银行", 2);
        nameToCategory.put("温州银行", 3);
        nameToCategory.put("东亚银行", 0);
        nameToCategory.put("成都农商银行", 2);
        nameToCategory.put("富滇银行", 0);
        nameToCategory.put("河北银行", 1);
        nameToCategory.put("宁夏银行", 0);
        nameToCategory.put("杭州银行", 1);
        nameToCategory.put("重庆农商银行", 0);
        nameToCategory.put("鄞州银行", 3);
        nameToCategory.put("广州银行", 0);
        nameToCategory.put("兰州银行", 1);
        nameToCategory.put("青海银行", 4);
        nameToCategory.put("长沙银行", 0);
        nameToCategory.put("台州银行", 1);
        nameToCategory.put("锦州银行", 0);
        nameToCategory.put("江苏银行", 1);
        nameToCategory.put("南京银行", 0);
        nameToCategory.put("上海银行", 1);
        nameToCategory.put("花旗银行", 1);
        nameToCategory.put("汇丰银行", 0);
        nameToCategory.put("哈尔滨银行", 0);
        nameToCategory.put("广州农商银行", 0);
        nameToCategory.put("余额宝", 0);
        nameToCategory.put("淘宝", 3);
        nameToCategory.put("花呗", 1);
        nameToCategory.put("支付宝", 1);
        nameToCategory.put("京东白条", 0);
        // Two of these keys were already put above with category 1; these later puts replace that
        // value, so both end with category 5.
        nameToCategory.put("杭州银行", 5);
        nameToCategory.put("台州银行", 5);
        nameToCategory.put("汉口银行", 5);
        nameToCategory.put("住房公积金", 2);

        // 反向映射：代码 -> 全称
        for (String key : fullNameToCode.keySet()) {
            // Runs last in the static block, so every code put above is present. When codes
            // collide, each later iteration overwrites the earlier name, so the survivor depends
            // on keySet iteration order, not on the order of the puts.
            codeToFullName.put(fullNameToCode.get(key), key);
        }

    }
}
