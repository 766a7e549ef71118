/*
 * Builds the string map of loan page parameters that ApplyLoanRouteAction merges into its query
 * map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class LoanParams {
    public static Map<String, String> buildLoanParams(String loanUrl) {
        // Defaults: loanFrom 0, not the index page, loanIsCanGoback -1, pull-down refresh on,
        // empty media and JSON data.
        return buildLoanParams(loanUrl, 0, false, -1, true, "", "");
    }

    public static Map<String, String> buildLoanParams(String loanUrl, int loanFrom, boolean loanIsApplyLoanIndexPage,
                                                      int loanIsCanGoback, boolean loanCanPullDownReflash, String loanInnerMedia, String loanJsonData) {
        Map<String, String> loanParams = new HashMap<>();

        // Encodes loanUrl only when UrlUtil.isEncoded says it is not yet encoded, so an already
        // encoded value is not encoded again.
        loanParams.put("loanUrl", UrlUtil.isEncoded(loanUrl) ? loanUrl : UrlEncoderUtil.urlEncode(loanUrl));
        loanParams.put("loanFrom", String.valueOf(loanFrom));
        loanParams.put("loanIsApplyLoanIndexPage", String.valueOf(loanIsApplyLoanIndexPage));
        loanParams.put("loanIsCanGoback", String.valueOf(loanIsCanGoback));
        // The key is spelled loancanPullDownReflash, lower-case c, and readers must use it
        // exactly; booleans become "true" or "false".
        loanParams.put("loancanPullDownReflash", String.valueOf(loanCanPullDownReflash));
        loanParams.put("loanInnerMedia", loanInnerMedia);
        loanParams.put("loanJsonData", loanJsonData);
        return loanParams;
    }
}
