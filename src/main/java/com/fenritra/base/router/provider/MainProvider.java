/*
 * Declares, as one ARouter IProvider service, the main-module operations that other modules obtain
 * through the router: post-login and logout tasks, card and bill queries, e-bank and mail bill
 * import, statement-period time calculations, forum account and host settings, screen navigation
 * and reporting. Import work is split across start, navigate, broadcast, result-storage and finish
 * methods, which pass MailLoginParam, EbankLoginParam and ImportResult between them. Many methods
 * need a Context or Activity from the caller.
 */
package com.fenritra.base.router.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenritra.base.model.CreditCardLimitDataVo;
import com.fenritra.base.model.billimport.EbankLoginParam;
import com.fenritra.base.model.billimport.EbankLoginResult;
import com.fenritra.base.model.billimport.MailLoginParam;
import com.beltezo.smsanalyze.model.sms.Sms;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountData;
import unnamed.BbsUserResult;
import unnamed.CardDisplayVo;
import unnamed.ImportHistory;
import unnamed.ImportResult;
import unnamed.ImportSourceEbank;
import unnamed.ImportSourceImportHistory;
import unnamed.JdTransaction;
import unnamed.LegacyStub;
import unnamed.MailBillImportEmail;
import unnamed.NotifyOperation;
import unnamed.OperationInfo;
import unnamed.OperationVo;
import unnamed.RouterParam;
import unnamed.ScanResult;
import unnamed.WebCacheRecord;

public interface MainProvider extends IProvider {


    WebCacheRecord getSkinInfo();

    /**
     * Receives the WebView together with three strings, so any reply after the login guidance can
     * be directed to that page.
     */
    void guideLogin(WebView webView, String message, String param, String callback);

    void showCancelStatusInMain(long cardAccountId);

    void postEveryDayLogin();

    void initMemberTaskMode(String registerType);

    void smsLoginOrMobileRegistSuccess();

    /**
     * Builds and returns the Intent instead of sending it, so the caller decides where the login
     * result goes.
     */
    Intent generateLoginSuccessDataIntent(String regType);

    /**
     * Needs the Activity in which login finished, whereas execTaskAfterLogout takes no context at
     * all.
     */
    void execTaskAfterLoginSuccess(Activity activity);

    void execTaskAfterLogout();

    void startScanForResult(Activity activity, int scanAId);

    void getNewOperationVo(String urlType, OperationVo operationVo);

    String getBillTags();

    void setCreditCardLimitDataVos(List<CreditCardLimitDataVo> creditCardLimitDataVos);

    void doRefreshBill(Context activity, CardDisplayVo mCardDisplayVo);

    RouterParam getRouterParam();

    void sendMailImportBroadcast(Context mContext, MailLoginParam mailLoginParam);

    void openWebUrl(Context context, String url);

    void startEbankImport(Parcelable preImportParam);

    /**
     * Held through a SoftReference, which the garbage collector may clear under memory pressure,
     * so the Activity may no longer be reachable when it is needed.
     */
    void setEbankEmailImportEngineActivity(SoftReference<Activity> ref);

    /**
     * Takes the three values of an activity result, so whoever owns that Activity can forward its
     * result here.
     */
    void doActivityForResult(int request_code, int result_code, Intent data);

    void navToImportLoginEbank(Context mContext, String bankCode);

    void navToImportLoginMail(Context mContext, String url);

    void navigateEbankEmailProgressActivity(Context mContext, int taskType, boolean isEbank);

    /**
     * Overload that also carries a Parcelable preImportParam; the shorter form passes only
     * taskType and isEbank.
     */
    void navigateEbankEmailProgressActivity(Context mContext, Parcelable preImportParam,
                                            int taskType, boolean isEbank);

    void startMailImport(Parcelable preImportParam);

    void navigateToFeedActivityForMailLogin(Context mContext);

    void navigateToFeedActivityForPOPMail(Context mContext);

    /**
     * Takes an Activity where the other navigation methods take a Context, because a result for
     * rquest_code_ebank_email_import can only be delivered back to an Activity.
     */
    void navigateEbankEmailProgressActivityForResult(Activity context, Parcelable preImportParam,
                                                     int emailImportActionType, int rquest_code_ebank_email_import, boolean isEbank);

    String getSmsBodyAction(int action, String bodyParams);

    void sendCancelEbankImportBroadcast(Context context, EbankLoginResult ebankLoginResult);

    void countShareWithWeChatTimeLine();

    OperationInfo.Operation getOperationByBusinessLocation(String splashBusinessLocation);

    void getSmsByLastIdWithThread(Context context);

    void sendContinueEbankImportBroadcast(Context context, EbankLoginParam loginParam);

    NotifyOperation getNotifyOperation(String tabTag);

    boolean isHaveIntentAd(String adId);

    /**
     * Getter of a pair with setImportResult, so an ImportResult stored by one import step can be
     * read by a later one.
     */
    ImportResult getImportResult();

    void setImportResult(ImportResult importResult);

    void ebankImportNavigate(Context context, String url, int requestCode);

    void deleteEbankAccount(ImportSourceEbank importSourceEbank);

    /**
     * Returns an int from the insert, whereas insertOrUpdateJDTransaction returns a long.
     */
    int insertAccountData(AccountData accountData);

    void uploadUserImportCardState(boolean import_card_num);

    void uploadEbankLog(String bankCode, LegacyStub legacyStub);

    /**
     * The two forms differ only in the type of the last parameter, so the compiler selects the
     * mail or e-bank form from the argument; isEbankImport is passed in addition.
     */
    void onImportJobEngineFinished(boolean isEbankImport, String errorMessage,
                                   ImportResult result, int errorCode, MailLoginParam loginParam);

    void onImportJobEngineFinished(boolean isEbankImport, String errorMessage,
                                   ImportResult result, int errorCode, EbankLoginParam loginParam);

    void uploadEbankStatistics(JSONObject oprationStatistic);

    int billDayWithTypeToRealBillDay(int statementCycleBeginDateWithType);

    /**
     * The four period methods form two pairs, current and previous, and each pair has a begin and
     * an end time as a long for the same cycle start day and flag.
     */
    long getCurrentPeriodBeginTime(int statementCycleBeginDate, boolean forZhimaAuth);

    long getCurrentPeriodEndTime(int statementCycleBeginDate, boolean forZhimaAuth);

    long getPreviousPeriodBeginTime(int statementCycleBeginDate, boolean forZhimaAuth);

    long getPreviousPeriodEndTime(int statementCycleBeginDate, boolean forZhimaAuth);

    /**
     * Takes a Set, so each card account id appears at most once, and reports the whole batch with
     * one boolean.
     */
    boolean deleteAllRemindImportMessage(Set<Long> cardAccountIdSet);

    void execCommonStatusChangeTask();

    void excuteloanFundTry(String cardAccountIdFund);

    List<ImportSourceEbank> listImportSourceEbank();

    Activity getActivity();

    void manualAddCard(long creditCard);

    CardDisplayVo getCardDisplayAccountVoByCardAccountId(long creditCardAccountId);

    void addCreditCardAskCmbServiceMessage(String locationBanner, long cardAccountId, boolean useNotification);

    void clearImportJobEngine();

    void doJobPercentChange();

    boolean isEbankSupportCreditCardImport(String borrowerBank);

    boolean doClientScrwalImportService(Context mApplication, Bundle bundle);

    void brokenDataBase(Context mAppConfig);

    void contactWithKeFu(Context mContext);

    void getCreditReplaceRepaymentHttpConfig(String key);

    long getMaxStatementCycleEndDateByCardAccountId(long id);

    void updateLimitCache(CreditCardLimitDataVo creditCardLimitDataVo);

    boolean isEbankSupportImport(String bankCode, boolean isCmb);

    BigDecimal getDebtAmountByTime(String maxTime, String currentTime);

    boolean isEntrySupportImportAllCardType(String bankCode, int cardType);

    boolean isEntrySupportCreditCardDailyBillImport(String bankCode, int cardType);

    boolean isEntrySupportCreditCardMonthlyBillImport(String bankCode, int cardType);

    boolean isEntrySupportSavingsCardImport(String bankCode, int cardType);

    boolean isNewVersion();

    boolean isShowRepayVo(CardDisplayVo cardDisplayVo);

    long getRepayDayTime(CardDisplayVo cardDisplayVo);

    void showFailStatusInMain(String errorMessage, long creditCard);

    void setFinanceStaticHostUrl(String host);

    void setFinanceDynamicHostUrl(String host);

    void getPersonalCreditStateFromService(FragmentActivity activity);

    void loanAdCardServiceLogout();

    void showSevenRepayNotifyFlowLayout(Context context);

    String getPushToken();

    /**
     * Takes an explicit year and month in addition to the cycle day and flag;
     * getMonthEndTimeByBillDayWithType is its end-time counterpart.
     */
    long getMonthBeginTimeByBillDayWithType(int year, int month, int cycleBeginDate, boolean forAuth);

    long getMonthEndTimeByBillDayWithType(int year, int month, int cycleBeginDate, boolean forAuth);

    void setLoanRegister();

    void setLoanQuickLogin();

    boolean isHaveEbankOrEmailImportHistory();

    JSONObject getJdbtConsumerBillData(String jdPin, String time, String month, String beanId);

    /**
     * The only method here that declares JSONException, so callers parsing the array must catch it
     * or pass it on.
     */
    List<JdTransaction> getJDInfoFromNewJsonArray(JSONArray jSONArray, long billId) throws JSONException;

    /**
     * Builds a list of AccountData from one JSONObject, using the money type, interest rate and
     * repay date order along with the given ImportResult.
     */
    List<AccountData> parseLoanMarketOrImportNetloanJson(JSONObject obj, String moneyType, String interestRate, int repayDateesc, ImportResult importResult);

    void onShareLoanTaskDone(Context context, String intentExtra);

    void onShareTaskDone(Context context);

    void postAddAnyBill();

    void postAddCreditCardBill();

    void postAddNetLoanBill();

    void postAddNewNetLoanBill(AccountData accountData);

    boolean isSupportAutoIdentifyLoginVerifyCode(String bank, int cardType);

    OperationInfo.Operation loadBitmapFromFile(String url);

    boolean isEntrySupportImport(String bankCode, int cardType);

    void setSComponentMode(int obj);

    void doUploadDeletedCards(long creditCard);

    void upLoadLBSEngineStartUpload();

    String buildLogonStr(String customField);

    String getUserForumAvatarUrl();

    void navigateToForum(String OAuthToken, String memberId, boolean forRegist);

    /**
     * updateForumApi, updateForumHost and resetForumHost together set and restore the forum
     * endpoints.
     */
    void updateForumApi(String ssjForumUrl);

    void updateForumHost(String host);

    void resetForumHost();

    boolean hasImportCreditCard(boolean onlyMyCard);

    /**
     * The no-argument form sits beside one that takes onlyMyCard, the same flag that
     * hasImportCreditCard takes.
     */
    List<CardDisplayVo> getImportCreditCardVos();

    List<CardDisplayVo> getImportCreditCardVos(boolean onlyMyCard);

    /**
     * Returns List<Object>, so callers must cast each element themselves.
     */
    List<Object> getSavingCardVos();

    void clearForumFollowCategory();

    void memberServiceRemovePendingTask();

    void autoLogout();

    Map<String, Integer> getBundleVersions();

    void clearData();

    void clearLock();

    void clearWebClientLastUrl();

    void navigateToApplyCardAndLoanWebBrowserActivity(Activity activity, String crawlerL);

    void navigateToAuthorize(Context context);

    void navigateToImportLoginCommonQuestActivity(Context context, String bankCode, String url);

    void navigateToLoanPlugin(Context context, Map params);

    void navigateToMainPage(Context context);

    void navigateToMainPageActivity(Context context);

    void clearHeaderCache();

    void pushClientManagerLogoff();

    String getCmsUrl();

    void setCreditReplaceTips(TextView text_right, String raw_used_money);

    String getForumUpdateUrl();

    String getUpgradeCheckUrl();

    String getDynamicFinanceHost();

    String getStaticFinanceHost();

    /**
     * Returns a raw Class, so callers can start the import screen without referring to its type at
     * compile time.
     */
    Class getImportActivityClass();

    String hasImportTags();

    void getScanResult(ScanResult scanResult);

    void startCoreService(Context context);

    void startSyncTime();

    String getDefaultCurrencyCode();

    String fetchForumAccountId();

    Map<String, String> getForumPNav();

    void resetForumSmc();

    void updateCreditCenterSwitchStatus();

    void onAppSecurityReport(String report);

    void justImportedRepayRemind(long creditCard);

    void deleteMailBox(MailBillImportEmail mailBillImportEmail);

    String getImportHistorySourceKeyByImportHistoryId(long id);

    /**
     * Overloaded like onImportJobEngineFinished: the e-bank form takes EbankLoginParam and the
     * mail form takes MailLoginParam.
     */
    void doUploadDataSourceAction(EbankLoginParam mEbankLoginParam);

    void doUploadDataSourceAction(MailLoginParam mLoginParam);

    String getCbSdkVersion();

    ImportSourceImportHistory getImportSourceImportHistoryBySourceKey(String dataSourceKey);

    ImportSourceEbank getImportSourceEbankByCardAccountImportHistorySourceKey(String importHistorySourceKey);

    List<MailBillImportEmail> listMailBillImportEmail();

    boolean deleteImportHistoryByAccountId(long accountId);

    boolean deleteMessageInfoByCardAccountId(long cardId, boolean isInMessageCenter);

    String getConfigUrl(String key);

    List<Sms> listSmsByStartTime(Context mContext, long startTime);

    void localMessageReport(int chared);

    ImportHistory insertImportHistry(String bankCode);

    MailBillImportEmail getMailBillImportEmailByEmail(String loginEmail);

    long insertOrUpdateJDTransaction(JdTransaction jdTransaction);

    /**
     * The forum profile updates take the user id and forum token and return a BbsUserResult
     * directly, not through a callback.
     */
    BbsUserResult modifyBbsUserAvatar(String userId, String bbsToken, String requestUrl, String id);

    BbsUserResult modifyUserBbsNickName(String userId, String bbsToken, String nickName, String requestBody);

    void executeAccountBind(boolean login, String userId);

    /**
     * Two overloads share this name: one takes two strings, the other takes two strings and a
     * tryCount.
     */
    void monitorLogReport(String screenDensity, String result);
    void monitorLogReport(String reportMonitorPlugin, String bizError1MinRequest, int tryCount);

    String getBbsUrl();
}
