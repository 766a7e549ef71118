/*
 * Eagerly created singleton that forwards report requests to ReportDao. getReportItems asks for
 * category totals in "CNY" over the time range and trading entity ids, leaving every other filter
 * null.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

public class ReportService {
    public static String serviceName = "ReportService";
    private ReportDao reportRepository;
    private static ReportService instance = new ReportService();

    private ReportService() {
        reportRepository = ReportDao.getInstance();
    }

    public synchronized static ReportService getInstance() {
        if (instance == null) {
            instance = new ReportService();
        }
        return instance;
    }

    public List<ReportItem> getReportItems(long startTime, long endTime, long[] userTradingEntityIds) {
        return reportRepository.queryCategoryTotals("CNY", startTime, endTime, null,
                userTradingEntityIds, null, null,
                null, null);
    }

    /**
     * Returns the DAO's payout total for startTime; getDebts likewise returns its income total for
     * endTime.
     */
    public BigDecimal getAssets(long startTime) {
        return reportRepository.getPayoutTotal(startTime);
    }

    public BigDecimal getDebts(long endTime) {
        return reportRepository.getIncomeTotal(endTime);
    }
}
