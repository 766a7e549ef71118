/*
 * Formats and rounds money amounts. formatMoney picks grouped output with or without decimals
 * depending on size, and formatAbbreviated shortens large values with the units 万 (10,000) and 千
 * (1,000). The BigDecimal helpers round to two places using HALF_UP. The shared DecimalFormat
 * constants get no explicit locale, so their separators follow the default locale at the time the
 * class loads. CURRENCY_SYMBOLS maps three-letter currency codes to display symbols, filled once
 * when the class loads.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MoneyFormatter {

    /**
     * Several codes share one symbol, such as "$", so the map cannot be reversed to find a code
     * from a symbol.
     */
    private static final Map<String, String> CURRENCY_SYMBOLS = new HashMap<String, String>();

    static {
        CURRENCY_SYMBOLS.put("CNY", "￥");
        CURRENCY_SYMBOLS.put("USD", "$");
        CURRENCY_SYMBOLS.put("EUR", "€");
        CURRENCY_SYMBOLS.put("AUD", "$");
        CURRENCY_SYMBOLS.put("BRL", "R$");
        CURRENCY_SYMBOLS.put("CAD", "$");
        CURRENCY_SYMBOLS.put("DKK", "kr");
        CURRENCY_SYMBOLS.put("CHF", "$");
        CURRENCY_SYMBOLS.put("GBP", "￡");
        CURRENCY_SYMBOLS.put("HKD", "$");
        CURRENCY_SYMBOLS.put("JPY", "¥");
        CURRENCY_SYMBOLS.put("KRW", "W");
        CURRENCY_SYMBOLS.put("MOP", "$");
        CURRENCY_SYMBOLS.put("MYR", "RM");
        CURRENCY_SYMBOLS.put("NZD", "$");
        CURRENCY_SYMBOLS.put("NOK", "kr");
        CURRENCY_SYMBOLS.put("PHP", "₱");
        CURRENCY_SYMBOLS.put("SGD", "$");
        CURRENCY_SYMBOLS.put("SEK", "kr");
        CURRENCY_SYMBOLS.put("TWD", "NT$");
        CURRENCY_SYMBOLS.put("THB", "฿");
        CURRENCY_SYMBOLS.put("LKR", "Rs");
        CURRENCY_SYMBOLS.put("ALL", "Lek");
        CURRENCY_SYMBOLS.put("ARS", "$");
        CURRENCY_SYMBOLS.put("AWG", "?");
        CURRENCY_SYMBOLS.put("AZN", "MAH");
        CURRENCY_SYMBOLS.put("BAM", "KM");
        CURRENCY_SYMBOLS.put("BBD", "$");
        CURRENCY_SYMBOLS.put("BGN", "лв");
        CURRENCY_SYMBOLS.put("BMD", "$");
        CURRENCY_SYMBOLS.put("BND", "$");
        CURRENCY_SYMBOLS.put("BOB", "Bs");
        CURRENCY_SYMBOLS.put("BSD", "$");
        CURRENCY_SYMBOLS.put("BWP", "P");
        CURRENCY_SYMBOLS.put("BYR", "p.");
        CURRENCY_SYMBOLS.put("BZD", "BZ$");
        CURRENCY_SYMBOLS.put("CLP", "$");
        CURRENCY_SYMBOLS.put("COP", "$");
        CURRENCY_SYMBOLS.put("CRC", "￠");
        CURRENCY_SYMBOLS.put("CZK", "K?");
        CURRENCY_SYMBOLS.put("DOP", "RD$");
        CURRENCY_SYMBOLS.put("EEK", "kr");
        CURRENCY_SYMBOLS.put("EGP", "￡");
        CURRENCY_SYMBOLS.put("FJD", "$");
        CURRENCY_SYMBOLS.put("FKP", "￡");
        CURRENCY_SYMBOLS.put("GGP", "￡");
        CURRENCY_SYMBOLS.put("GHC", "￠");
        CURRENCY_SYMBOLS.put("GIP", "￡");
        CURRENCY_SYMBOLS.put("GTQ", "Q");
        CURRENCY_SYMBOLS.put("GYD", "$");
        CURRENCY_SYMBOLS.put("HNL", "L");
        CURRENCY_SYMBOLS.put("HRK", "kn");
        CURRENCY_SYMBOLS.put("HUF", "Ft");
        CURRENCY_SYMBOLS.put("IDR", "Rp");
        CURRENCY_SYMBOLS.put("IMP", "￡");
        CURRENCY_SYMBOLS.put("INR", "Rs");
        CURRENCY_SYMBOLS.put("ISK", "kr");
        CURRENCY_SYMBOLS.put("JEP", "￡");
        CURRENCY_SYMBOLS.put("JMD", "J$");
        CURRENCY_SYMBOLS.put("KGS", "лв");
        CURRENCY_SYMBOLS.put("KPW", "W");
        CURRENCY_SYMBOLS.put("KYD", "$");
        CURRENCY_SYMBOLS.put("KZT", "лв");
        CURRENCY_SYMBOLS.put("LBP", "￡");
        CURRENCY_SYMBOLS.put("LRD", "$");
        CURRENCY_SYMBOLS.put("LTL", "Lt");
        CURRENCY_SYMBOLS.put("LVL", "Ls");
        CURRENCY_SYMBOLS.put("MUR", "Rs");
        CURRENCY_SYMBOLS.put("MXN", "$");
        CURRENCY_SYMBOLS.put("MZN", "MT");
        CURRENCY_SYMBOLS.put("NAD", "$");
        CURRENCY_SYMBOLS.put("NIO", "C$");
        CURRENCY_SYMBOLS.put("PAB", "B/.");
        CURRENCY_SYMBOLS.put("PEN", "S/.");
        CURRENCY_SYMBOLS.put("PKR", "Rs");
        CURRENCY_SYMBOLS.put("PLN", "z?");
        CURRENCY_SYMBOLS.put("PYG", "Gs");
        CURRENCY_SYMBOLS.put("RON", "lei");
        CURRENCY_SYMBOLS.put("SBD", "$");
        CURRENCY_SYMBOLS.put("SCR", "Rs");
        CURRENCY_SYMBOLS.put("SHP", "￡");
        CURRENCY_SYMBOLS.put("SOS", "S");
        CURRENCY_SYMBOLS.put("SRD", "$");
        CURRENCY_SYMBOLS.put("SVC", "$");
        CURRENCY_SYMBOLS.put("SYP", "￡");
    }

    public static String formatMoney(BigDecimal money) {
        // money must not be null. From one million in size upward the cents are dropped:
        // 1234567.891 gives "1,234,568" (DecimalFormat rounds half-even by default), while
        // 999999.5 gives "999,999.50".
        if (money.doubleValue() >= 1000000.0 || money.doubleValue() <= -1000000.0) {
            return GROUPED_INTEGER.format(money);
        }
        return GROUPED_TWO_DECIMAL.format(money);
    }

    public static String format2Decimals(double money) {
        // No grouping is applied: 0.5 gives "0.50" and 1234.567 gives "1234.57".
        return TWO_DECIMAL.format(money);
    }

    public static String formatAbbreviated(double v) {
        // Counts the integer digits from log10: 12345 gives 4.09 + 1, so 5 digits and 万; 2500
        // gives 4 digits and 千. Smaller values are truncated toward zero, so 999.9 gives "999"; 0
        // makes log10 -Infinity, the cast gives Integer.MIN_VALUE, and the result is "0".
        int integerLength = (int) (Math.log10(Math.abs(v)) + 1);
        if (integerLength >= 5) {
            return formatWithUnit(v, 10000, "万");
        }
        if (integerLength >= 4) {
            return formatWithUnit(v, 1000, "千");
        }
        return String.valueOf((int)v);
    }

    /**
     * The precision is picked on the truncated integer: 20000 gives "2万", 25000 (divisible by
     * 1000) gives "2.5万", and 12345 gives "1.23万", with String.format rounding HALF_UP. Any
     * fraction of v is ignored when choosing, so 20000.7 still gives "2万".
     */
    private static String formatWithUnit(double v, int unit, String unitStr) {
        int integerV = (int) v;
        if (integerV % unit == 0) {
            return integerV / unit + unitStr;
        }
        if (integerV % (unit / 10) == 0) {
            return String.format(Locale.getDefault(), "%.1f", v / unit) + unitStr;
        }
        return String.format(Locale.getDefault(), "%.2f", v / unit) + unitStr;
    }

    public static String formatGrouped(double money) {
        // Unlike formatMoney, two decimals are always kept whatever the size, so 1234567 gives
        // "1,234,567.00".
        return GROUPED_TWO_DECIMAL.format(money);
    }

    private static final DecimalFormat GROUPED_TWO_DECIMAL = new DecimalFormat("#,##0.00");
    private static final DecimalFormat GROUPED_INTEGER = new DecimalFormat("#,##0");
    private static final DecimalFormat INTEGER = new DecimalFormat("###0");
    private static final DecimalFormat OPTIONAL_TWO_DECIMAL = new DecimalFormat("###.##");
    private static final DecimalFormat TWO_DECIMAL = new DecimalFormat("0.00");

    public static final BigDecimal parseMoney(String value) {
        // Dividing by 1 at scale 2 with HALF_UP rounds to cents: "2.345" gives 2.35, "-2.345"
        // gives -2.35 (rounding away from zero), and "5" gives 5.00. Text that is not a number
        // throws NumberFormatException.
        return (new BigDecimal(value)).divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP);
    }

    public static final BigDecimal roundMoney(BigDecimal value) {
        return value.divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP);
    }

    public static final BigDecimal toMoney(double value) {
        // Going through String.valueOf rounds the double's shortest decimal text rather than its
        // exact binary value: 2.675 becomes "2.675" and then 2.68, whereas new BigDecimal(2.675)
        // would round to 2.67. NaN and infinity throw NumberFormatException.
        return parseMoney(String.valueOf(value));
    }

}
