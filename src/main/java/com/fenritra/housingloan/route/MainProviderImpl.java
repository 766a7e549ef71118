/*
 * Implements the router's MainProvider at /mainProvider/main for this app, and only a few of its
 * methods act. openWebUrl and navigateToApplyCardAndLoanWebBrowserActivity start
 * WebBrowserActivity with the url under the key keyUrl, and contactWithKeFu routes to
 * /money_messager/main through ARouter. getRouterParam returns a fresh RouterParam, while
 * getBbsUrl and getUserForumAvatarUrl read configuration and preferences. Every other method holds
 * no state and either does nothing or returns a fixed null, false, zero or empty string, so
 * callers get those neutral answers.
 */
package com.fenritra.housingloan.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.model.CreditCardLimitDataVo;
import com.fenritra.base.model.billimport.EbankLoginParam;
import com.fenritra.base.model.billimport.EbankLoginResult;
import com.fenritra.base.model.billimport.MailLoginParam;
import com.fenritra.base.router.provider.MainProvider;
import com.fenritra.base.ui.web.WebBrowserActivity;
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
import unnamed.ApiUrls;
import unnamed.BbsUserResult;
import unnamed.CardDisplayVo;
import unnamed.AppPreferences;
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
import unnamed.RouterUtils;
import unnamed.ScanResult;
import unnamed.WebCacheRecord;

@Route(path = "/mainProvider/main")
public class MainProviderImpl implements MainProvider {

    /**
     * Keeps nothing from the context. No method below reads instance fields, so the order in which
     * methods are called changes no result.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void openWebUrl(Context context, String url) {
        // The router's fallback (WebUrlRouter.openUrl): a url that no route takes opens as a web page.
        Intent intent = new Intent(context, WebBrowserActivity.class).putExtra("keyUrl", url);
        // A non-Activity context, such as the application context, has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is added; without it Android throws on startActivity from such a
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getCbSdkVersion() {
        // Returns null rather than an empty string, so callers that print or compare the version
        // must handle null.
        return null;
    }

    @Override
    public RouterParam getRouterParam() {
        // RouterUtils, RouterConfig and the interceptors read it without a null check.
        return new RouterParam();
    }

    /**
     * The mode value is dropped, and nothing here stores it for later reads.
     */
    @Override
    public void setSComponentMode(int i) {

    }

    /**
     * This call, clearData and clearLock all return without touching any storage or lock state.
     */
    @Override
    public void brokenDataBase(Context context){

    }

    @Override
    public void clearData() {
        
    }
    
    @Override
    public void clearLock() {
        
    }

    /**
     * Starts no activity, so no result for reqCode comes back from here, and getScanResult below
     * never invokes its callback either.
     */
    @Override
    public void startScanForResult(Activity activity, int reqCode) {
        
    }
    
    @Override
    public void getScanResult(ScanResult callback) {
        
    }
    
    /**
     * Always false, so callers treat the user as having no ebank or mail import history.
     */
    @Override
    public boolean isHaveEbankOrEmailImportHistory() {
        return false;
    }

    @Override
    public void doUploadDeletedCards(long accountId){

    }

    /**
     * Returns an empty string, whereas hasImportTags returns null, so callers reading both must
     * handle each case.
     */
    @Override
    public String getBillTags() {
        return "";
    }

    @Override
    public boolean isShowRepayVo(CardDisplayVo vo) {
        return false;
    }

    @Override
    public boolean hasImportCreditCard(boolean isLib){
        return false;
    }

    /**
     * Both overloads return null for any isLib value rather than an empty list, so iterating the
     * result without a null check throws NullPointerException.
     */
    @Override
    public List<CardDisplayVo> getImportCreditCardVos() {
        return null;
    }

    @Override
    public List<CardDisplayVo> getImportCreditCardVos(boolean isLib){
        return null;
    }

    /**
     * The callback is never called, so code that waits on it for an operation gets no answer.
     */
    @Override
    public void getNewOperationVo(String s, OperationVo callback) {

    }

    @Override
    public String getImportHistorySourceKeyByImportHistoryId(long id) {
        return "";
    }

    /**
     * Both support checks answer false for every entry, so no ebank is offered for import.
     */
    @Override
    public boolean isEbankSupportImport(String entry, boolean importCreditCard){
        return false;
    }

    @Override
    public boolean isEbankSupportCreditCardImport(String ebankEntry) {
        return false;
    }

    /**
     * The refresh method and the ebank and mail login navigation methods start nothing for any
     * input.
     */
    @Override
    public void doRefreshBill(Context context, CardDisplayVo vo){

    }

    @Override
    public void navToImportLoginEbank(Context context, String ebankEntry){

    }

    @Override
    public void navToImportLoginMail(Context context, String email) {

    }

    @Override
    public void startCoreService(Context context) {

    }

    @Override
    public String getBbsUrl() {
        // This is the only URL taken from configuration. A change to ApiUrls.ServerUrls.baseUrl
        // reaches every forum caller through it.
        return ApiUrls.ServerUrls.baseUrl;
    }

    /**
     * Both finance hosts are null. setFinanceDynamicHostUrl and setFinanceStaticHostUrl below
     * store nothing, so these getters stay null even after a set.
     */
    @Override
    public String getDynamicFinanceHost() {
        return null;
    }

    @Override
    public String getStaticFinanceHost() {
        return null;
    }

    /**
     * Forum host updates and resets are dropped, so getBbsUrl keeps returning the configured base
     * url whatever is passed here.
     */
    @Override
    public void updateForumHost(String s) {

    }

    @Override
    public void resetForumHost() {

    }

    @Override
    public void resetForumSmc() {

    }

    /**
     * Returns null, so no ImportHistory record is created or handed back for the key.
     */
    @Override
    public ImportHistory insertImportHistry(String key){
        return null;
    }

    @Override
    public void updateForumApi(String s) {

    }

    @Override
    public String getCmsUrl() {
        return null;
    }

    /**
     * No current activity is tracked, so callers get null every time.
     */
    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void navigateToMainPageActivity(Context context) {

    }

    @Override
    public OperationInfo.Operation getOperationByBusinessLocation(String s) {
        return null;
    }

    @Override
    public void clearForumFollowCategory() {

    }

    @Override
    public void pushClientManagerLogoff() {

    }

    /**
     * All four period bounds are 0 for any billDay and card type. A begin and end pair taken from
     * them spans zero milliseconds, so a range query between them matches at most that single
     * instant.
     */
    @Override
    public long getCurrentPeriodBeginTime(int billDay, boolean isCreditCard) {
        return 0;
    }

    @Override
    public long getCurrentPeriodEndTime(int billDay, boolean isCreditCard) {
        return 0;
    }

    @Override
    public long getPreviousPeriodBeginTime(int billDay, boolean isCreditCard) {
        return 0;
    }

    @Override
    public long getPreviousPeriodEndTime(int billDay, boolean isCreditCard) {
        return 0;
    }

    @Override
    public long getMonthEndTimeByBillDayWithType(int billDayWithType, int year, int monthOfYear, boolean isCreditCard) {
        return 0;
    }

    /**
     * Returns 0 for every input, which lies outside the 1 to 31 range of a day of month, so
     * callers that use it as a calendar day must guard against it.
     */
    @Override
    public int billDayWithTypeToRealBillDay(int billDayWithType) {
        return 0;
    }

    @Override
    public long getMonthBeginTimeByBillDayWithType(int billDayWithType, int year, int monthOfYear, boolean isCreditCard) {
        return 0;
    }

    @Override
    public void justImportedRepayRemind(long accountId) {

    }

    /**
     * Gives an empty logon string for any source, so callers that append it add nothing.
     */
    @Override
    public String buildLogonStr(String source) {
        return "";
    }

    @Override
    public void postAddAnyBill() {

    }

    @Override
    public void postAddCreditCardBill(){

    }

    /**
     * The mail box and ebank lookups return null, and the matching deletes remove nothing.
     */
    @Override
    public MailBillImportEmail getMailBillImportEmailByEmail(String key) {
        return null;
    }

    @Override
    public void deleteMailBox(MailBillImportEmail vo) {

    }

    @Override
    public void deleteEbankAccount(ImportSourceEbank vo) {

    }

    @Override
    public ImportSourceImportHistory getImportSourceImportHistoryBySourceKey(String importSourceKey){
        return null;
    }

    @Override
    public ImportSourceEbank getImportSourceEbankByCardAccountImportHistorySourceKey(String importSourceKey) {
        return null;
    }

    /**
     * False for any id, which callers read as nothing having been deleted.
     */
    @Override
    public boolean deleteMessageInfoByCardAccountId(long cardAccountId, boolean isCreditCard) {
        return false;
    }

    @Override
    public boolean deleteImportHistoryByAccountId(long cardAccountId) {
        return false;
    }

    @Override
    public String getSmsBodyAction(int type, String body) {
        return null;
    }

    @Override
    public long getMaxStatementCycleEndDateByCardAccountId(long accountId) {
        return 0;
    }

    /**
     * Returns null rather than an empty list of Sms, whatever the start time.
     */
    @Override
    public List<Sms> listSmsByStartTime(Context context, long startTime) {
        return null;
    }

    /**
     * Returns null rather than BigDecimal.ZERO, so arithmetic on the result needs a null check
     * first.
     */
    @Override
    public BigDecimal getDebtAmountByTime(String startTime, String endTime) {
        return null;
    }

    @Override
    public CardDisplayVo getCardDisplayAccountVoByCardAccountId(long accountId) {
        return null;
    }

    @Override
    public List<Object> getSavingCardVos() {
        return null;
    }

    /**
     * Always false, so callers take the not-new-version branch; getRepayDayTime below likewise
     * gives 0 for any card.
     */
    @Override
    public boolean isNewVersion() {
        return false;
    }

    @Override
    public long getRepayDayTime(CardDisplayVo cardVo) {
        return 0;
    }

    @Override
    public String getUserForumAvatarUrl() {
        // Delegates to AppPreferences, so the avatar follows the current user there.
        return AppPreferences.getCurrentUserAvatarUrl();
    }

    @Override
    public void execCommonStatusChangeTask() {

    }

    @Override
    public void execTaskAfterLogout() {

    }

    @Override
    public void loanAdCardServiceLogout() {

    }

    @Override
    public void autoLogout() {

    }

    /**
     * Both forum profile updates send nothing and return null, so a caller that reads the result
     * status must check for null.
     */
    @Override
    public BbsUserResult modifyUserBbsNickName(String s, String s1, String s2, String s3) {
        return null;
    }

    @Override
    public BbsUserResult modifyBbsUserAvatar(String s, String s1, String s2, String s3) {
        return null;
    }

    /**
     * Returns no upgrade url; callers get null and have nothing to check against.
     */
    @Override
    public String getUpgradeCheckUrl() {
        return null;
    }

    @Override
    public List<ImportSourceEbank> listImportSourceEbank() {
        return null;
    }

    @Override
    public List<MailBillImportEmail> listMailBillImportEmail() {
        return null;
    }

    /**
     * Unlike openWebUrl, this adds no FLAG_ACTIVITY_NEW_TASK. The parameter is an Activity, which
     * already has a task, so the plain start works.
     */
    @Override
    public void navigateToApplyCardAndLoanWebBrowserActivity(Activity context, String url){
        context.startActivity(new Intent(context, WebBrowserActivity.class).putExtra("keyUrl", url));
    }

    @Override
    public void navigateToLoanPlugin(Context context, Map loanData) {

    }

    @Override
    public void execTaskAfterLoginSuccess(Activity activity) {

    }

    @Override
    public void clearHeaderCache() {

    }

    @Override
    public void showSevenRepayNotifyFlowLayout(Context context) {

    }

    @Override
    public void memberServiceRemovePendingTask() {

    }

    @Override
    public void smsLoginOrMobileRegistSuccess() {

    }

    @Override
    public void postEveryDayLogin() {

    }

    @Override
    public void setLoanQuickLogin() {

    }

    @Override
    public void setLoanRegister() {

    }

    /**
     * Builds no login result intent, so callers get null for any userData.
     */
    @Override
    public Intent generateLoginSuccessDataIntent(String userData) {
        return null;
    }

    @Override
    public void guideLogin(WebView webView, String url, String json, String appid) {

    }

    @Override
    public void upLoadLBSEngineStartUpload() {

    }

    /**
     * False for any set, including an empty one.
     */
    @Override
    public boolean deleteAllRemindImportMessage(Set<Long> accountIdSet) {
        return false;
    }

    /**
     * Makes no credit state request, so the activity receives no update from here.
     */
    @Override
    public void getPersonalCreditStateFromService(FragmentActivity activity) {

    }

    @Override
    public void uploadUserImportCardState(boolean isCreditCard) {

    }

    @Override
    public void uploadEbankLog(String rwLoginId, LegacyStub dto) {

    }

    @Override
    public void uploadEbankStatistics(JSONObject dto) {

    }

    /**
     * Both overloads drop the tag, password and code, so nothing is logged or sent.
     */
    @Override
    public void monitorLogReport(String tag, String password, int code){

    }

    @Override
    public void monitorLogReport(String tag, String password){

    }

    @Override
    public boolean isSupportAutoIdentifyLoginVerifyCode(String ebankEntry, int code) {
        return false;
    }

    @Override
    public void setFinanceDynamicHostUrl(String url) {

    }

    @Override
    public void setFinanceStaticHostUrl(String url) {

    }

    @Override
    public void startSyncTime() {

    }

    @Override
    public void updateCreditCenterSwitchStatus() {

    }

    @Override
    public String fetchForumAccountId() {
        return null;
    }

    @Override
    public Map<String, Integer> getBundleVersions() {
        return null;
    }

    /**
     * Neither data-source upload sends its login parameters anywhere.
     */
    @Override
    public void doUploadDataSourceAction(EbankLoginParam loginDto) {

    }

    @Override
    public void doUploadDataSourceAction(MailLoginParam loginParam) {

    }

    /**
     * Limit data passed to this method or to updateLimitCache is not stored.
     */
    @Override
    public void setCreditCardLimitDataVos(List<CreditCardLimitDataVo> creditCardLimitDataVos) {

    }

    @Override
    public void updateLimitCache(CreditCardLimitDataVo creditCardLimitDataVo) {

    }

    @Override
    public void postAddNetLoanBill() {

    }

    @Override
    public void postAddNewNetLoanBill(AccountData importedBill) {

    }

    /**
     * Returns no push token; the result is null on every call.
     */
    @Override
    public String getPushToken() {
        return null;
    }

    @Override
    public String getForumUpdateUrl() {
        return null;
    }

    /**
     * Returns 0 for every bill; nothing is stored, and callers see a zero result.
     */
    @Override
    public int insertAccountData(AccountData bill){
        return 0;
    }

    /**
     * Returns null for any credentials, and nothing is fetched.
     */
    @Override
    public JSONObject getJdbtConsumerBillData(String userName, String password, String memberCode, String token){
        return null;
    }

    /**
     * Declares JSONException but returns null without reading the array, so it never throws.
     */
    @Override
    public List<JdTransaction> getJDInfoFromNewJsonArray(JSONArray jsonArray, long loanTime) throws JSONException {
        return null;
    }

    @Override
    public long insertOrUpdateJDTransaction(JdTransaction param){
        return 0;
    }

    /**
     * The share and security report callbacks from here to onAppSecurityReport record nothing.
     */
    @Override
    public void countShareWithWeChatTimeLine() {

    }

    @Override
    public void onShareTaskDone(Context context) {

    }

    @Override
    public void onShareLoanTaskDone(Context context, String loanName) {

    }

    @Override
    public void onAppSecurityReport(String logJson) {

    }

    @Override
    public void addCreditCardAskCmbServiceMessage(final String rawXinYongKa, final long accountId, final boolean isCredit) {

    }

    /**
     * All five entry support checks return false for any entry and type.
     */
    @Override
    public boolean isEntrySupportCreditCardMonthlyBillImport(String ebankEntry, int type) {
        return false;
    }

    @Override
    public boolean isEntrySupportCreditCardDailyBillImport(String ebankEntry, int type) {
        return false;
    }

    @Override
    public boolean isEntrySupportSavingsCardImport(String ebankEntry, int type) {
        return false;
    }

    @Override
    public boolean isEntrySupportImport(String ebankEntry, int type) {
        return false;
    }

    @Override
    public boolean isEntrySupportImportAllCardType(String ebankEntry, int type) {
        return false;
    }

    /**
     * Returns a null list, not an empty one, for any JSON input.
     */
    @Override
    public List<AccountData> parseLoanMarketOrImportNetloanJson(JSONObject resultJson, String channelCode, String type, int checkType, ImportResult importResult){
        return null;
    }

    @Override
    public void ebankImportNavigate(Context context, String sourceKey, int importActionType) {

    }

    /**
     * setImportResult below discards its argument, so getImportResult returns null even right
     * after a set.
     */
    @Override
    public ImportResult getImportResult(){
        return null;
    }

    @Override
    public void setImportResult(ImportResult mImportResult) {

    }

    @Override
    public void executeAccountBind(boolean isSus,String result){

    }

    @Override
    public void excuteloanFundTry(String result){

    }

    @Override
    public WebCacheRecord getSkinInfo(){
        return null;
    }

    @Override
    public void clearWebClientLastUrl(){

    }

    @Override
    public void manualAddCard(long cardAccountId) {

    }

    /**
     * Returns null, so callers must pick their own currency when formatting amounts.
     */
    @Override
    public String getDefaultCurrencyCode() {
        return null;
    }

    @Override
    public void getCreditReplaceRepaymentHttpConfig(String memberCarNo) {

    }

    @Override
    public void setCreditReplaceTips(TextView tv, String replaceMoney) {

    }

    /**
     * Null for every config id.
     */
    @Override
    public String getConfigUrl(String configId) {
        return null;
    }

    @Override
    public Map<String, String> getForumPNav() {
        return null;
    }

    /**
     * Returns no import activity class, so callers must check for null before using the result as
     * an Intent target.
     */
    @Override
    public Class getImportActivityClass() {
        return null;
    }

    @Override
    public void clearImportJobEngine() {

    }

    @Override
    public void navigateToMainPage(Context context) {

    }

    /**
     * RouterUtils.getMainUriBuilder supplies the base uri and the path /money_messager/main is set
     * on it. ARouter then navigates with the given context, and no intent flags are added here.
     */
    @Override
    public void contactWithKeFu(Context activity) {
        ARouter.getInstance().build(RouterUtils.getMainUriBuilder().path("/money_messager/main").build()).navigation(activity);
    }

    @Override
    public void navigateToAuthorize(Context context) {

    }

    @Override
    public void navigateToForum(String url, String postId, boolean isCommon) {

    }

    /**
     * Null for every node id.
     */
    @Override
    public NotifyOperation getNotifyOperation(String notifyNodeId){
        return null;
    }

    /**
     * These import navigation methods open no screen for any argument.
     */
    @Override
    public void navigateToImportLoginCommonQuestActivity(Context context, String sourceKey, String fromTag) {

    }

    @Override
    public void navigateToFeedActivityForMailLogin(Context context) {

    }

    @Override
    public void navigateToFeedActivityForPOPMail(Context context) {

    }

    @Override
    public void sendContinueEbankImportBroadcast(Context context, EbankLoginParam dto) {

    }

    /**
     * Starts no thread and reads no SMS.
     */
    @Override
    public void getSmsByLastIdWithThread(final Context context) {

    }

    @Override
    public void navigateEbankEmailProgressActivity(Context context, int sourceType, boolean isBackgroundImport) {

    }

    @Override
    public void navigateEbankEmailProgressActivity(Context context, Parcelable loginParam, int sourceType, boolean isBackgroundImport) {

    }

    @Override
    public void navigateEbankEmailProgressActivityForResult(Activity activity, Parcelable loginParam, int sourceType, int resultCode, boolean isBackgroundImport) {

    }

    /**
     * Ignores the request and result codes, so no result is handled.
     */
    @Override
    public void doActivityForResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void showFailStatusInMain(String title, long accountId) {

    }

    @Override
    public void showCancelStatusInMain(long accountId) {

    }

    @Override
    public void sendCancelEbankImportBroadcast(Context context, EbankLoginResult loginResultDto) {

    }

    /**
     * Both import-finished overloads ignore the outcome, so no success or failure state is
     * recorded.
     */
    @Override
    public void onImportJobEngineFinished(boolean isSuccess, String msg, ImportResult importResult, int userAction, EbankLoginParam param) {

    }

    @Override
    public void onImportJobEngineFinished(boolean isSuccess, String msg, ImportResult importResult, int userAction, MailLoginParam param) {

    }

    @Override
    public void doJobPercentChange() {

    }

    @Override
    public String hasImportTags() {
        return null;
    }

    /**
     * The activity reference is not kept.
     */
    @Override
    public void setEbankEmailImportEngineActivity(SoftReference<Activity> engineActivity) {

    }

    /**
     * False for any bundle.
     */
    @Override
    public boolean doClientScrwalImportService(Context context, Bundle b) {
        return false;
    }

    /**
     * Neither import start launches work, so no import-finished callback follows from here.
     */
    @Override
    public void startEbankImport(Parcelable loginParam) {

    }

    @Override
    public void startMailImport(Parcelable loginParam) {

    }

    @Override
    public void sendMailImportBroadcast(Context context, MailLoginParam loginDto) {

    }

    @Override
    public void initMemberTaskMode(String mode) {

    }

    @Override
    public void localMessageReport(int type) {

    }

    /**
     * False for any result string.
     */
    @Override
    public boolean isHaveIntentAd(String result) {
        return false;
    }

    /**
     * Returns null without reading the file.
     */
    @Override
    public OperationInfo.Operation loadBitmapFromFile(String fileName) {
        return null;
    }

}
