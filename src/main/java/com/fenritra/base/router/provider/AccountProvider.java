/*
 * ARouter provider contract through which callers reach account, card and transaction data only
 * via this interface. Its methods add accounts from several sources, look up single records,
 * aggregate over begin and end time pairs, list records, check source keys and update individual
 * fields. Amounts are BigDecimal in most sums and updates but double in a few add and balance
 * methods. As an IProvider, any implementation also receives ARouter's init(Context) call.
 */
package com.fenritra.base.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenritra.base.dao.vo.AllCardNavTransGroupVo;
import com.fenritra.base.dao.vo.NavTransGroupVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import unnamed.Account;
import unnamed.Category;
import unnamed.CategorySummary;
import unnamed.DailySummary;
import unnamed.FundAccountInfo;
import unnamed.FundNavTransGroupVo;
import unnamed.IntLongResult;
import unnamed.LatestTransactionMap;
import unnamed.MonthRepayment;
import unnamed.MonthlySummary;
import unnamed.NavQueryParam;
import unnamed.SyncState;
import unnamed.TransactionInput;
import unnamed.TransactionVo;

/**
 * 账户信息相关
 */

public interface AccountProvider extends IProvider {

    /**
     * Fifteen parameters with long runs of Strings, for example accountName, cardNo, bankName,
     * email and emailType back to back. The compiler cannot catch swapped arguments of the same
     * type, so calls must follow this order exactly.
     */
    long addAccountForEbank(int accountType, String accountName, String cardNo, String bankName, String email, String emailType, int cardType, long bankId, boolean isMaster, double amount, String accountNote, String currencyType, String extendedFields1, String extendedFields2, int branchBankType);

    /**
     * Here isMaster is an int, whereas addAccountForEbank takes it as a boolean. A value cannot be
     * passed between the two add methods unchanged.
     */
    long addAccountForManual(String AccountName, String bankName, String cardNo, String accCurrencyType, int isMaster, BigDecimal isCreditCard, int accountType, int exchangeRateId, boolean amountSign);

    long addAccountForSms(String bankName, String cardNo, String accountName, int accountType, boolean amountSign);

    /**
     * The only add method that takes a Context, and the only one that returns an IntLongResult of
     * Integer and Long instead of a bare long.
     */
    IntLongResult<Integer,Long> addCreditCardAccount (Context context, String bankName, String cardNo, String accountName, BigDecimal creditLimit, int billDate, int repayDate, int dueDate, int branchBankId);

    long addCreditCardAccountForMail(String bankName, String email, long bankId, String cardNo);

    /**
     * One entry for both inserting and updating a fund account. It reports the outcome as a
     * SyncState rather than a long.
     */
    SyncState addOrUpdateFundAccount(FundAccountInfo accountInfo);

    // about ->income
    long addIncomeForSmsAndManually(long accountId, long cardAccountId, String payeeCategoryName, Account ownAccount, double amount, TransactionInput transactionInput, boolean isOffset);


    // about -> payout
    long addPayoutForSmsAndManually(long accountId, long payeeCategoryId, String payeeName, Account ownAccount, double amount, TransactionInput transactionInput, int repaymentTransactionCode, boolean isOffset);

    /**
     * Returns a BigDecimal, while the other delete, add and update methods here return a boolean,
     * long, int or nothing.
     */
    BigDecimal createCreditCardBillAdjust(long cardId, BigDecimal adjustAmount, String accountNote);

    /**
     * Shares the card id plus begin and end time shape with
     * getBalanceAdjustTransactionSumAmountByCardAccountId and
     * isExistCreditCardBillAdjustByCardAccountTime.
     */
    boolean deleteBalanceAdjustByTime(long cardId, long beginTime, long endTime);

    boolean deleteCard(long id);

    boolean deleteCardAccountAndTransaction(long accountId);

    /**
     * Both flags must be supplied on every call, because no shorter overload exists.
     */
    boolean deleteTranactionById(long transactionId, boolean isDeleteOnServer, boolean isToastError);

    /**
     * The two lookups differ in key: bank name and card number here, card name in the next one.
     * Both are narrowed by currency type.
     */
    Account getAccountByBankNameAndCardNumAndCurrencyType(String bankName, String cardNo, String currencyType);
    Account getAccountByCardNameAndCurrencyType(String cardName, String currencyType);


    Account getAccountById(long accountId);

    /**
     * The long[] result has exactly the type taken by isAccountHaveSmsSourceByAccountId and
     * getLastBlanceByTime, so it can be passed to them directly.
     */
    long[] getAccountIdsArrayByCardAccountId(long cardAccountId);

    int getAccountNumber();

    BigDecimal getAllCardAccountIdAllComeInByAccountId(long accountId);

    BigDecimal getAllCardAccountIdAllPayOutByAccountId(long accountId);

    /**
     * Both month-flow maps take the same begin and end pair and key BigDecimal totals by Long.
     */
    Map<Long, BigDecimal> getAllCardAccountIdToMonthInFlowMap(long beginTime, long endTime);

    Map<Long, BigDecimal> getAllCardAccountIdToMonthOutFlowMap(long beginTime, long endTime);

    BigDecimal getAllIncomeTransactionSumAmountByCardAccountIdAndFilterMemo(long cardAccountId, String filter);  //过滤某些知道的备注

    int getAllPayoutAndIncomeTransactionCountByCardAccountId(long cardAccountId);

    BigDecimal getAllPayoutTransactionSumAmountByCardAccountId(long cardAccountId);

    BigDecimal getBalanceAdjustTransactionSumAmountByCardAccountId(long cardAccountId, long beginTime, long endTime);

    long getBeginTime(long time12, boolean isFloor);

    Account getCardAccountByBankNameAndLastDigitsOfCardNumber(String bankName, String cardNumber);

    Account getCardAccountById(long id);

    long getCardAccountIdByBankNameAndCardNum(String bankName, String cardNum);

    LatestTransactionMap<TransactionVo> getCardAccountIdToTheLatestTransactionVoMap();

    int getCardAccountNumber();

    List<Category> getCategoryListByType(int categoryType);

    List<String> getCreditCardHouseHoldersByAccountList(List<Account> accountList);

    List<BigDecimal> getCurrentNaturalMonthBalanceAccountBalancePerDay(BigDecimal currentTotalCreditCardBalance);

    List<BigDecimal> getCurrentNaturalMonthDebtAccountDebtPerDay(BigDecimal currentTotalCreditCardDebt);

    BigDecimal getIncomeTransactionSumAmountByCardAccountId(long cardAccountId, long beginTime, long endTime);

    /**
     * Returns a double from an id array and two times. The nearby per-card sums take one id and
     * return BigDecimal, so callers mixing the two must convert.
     */
    double getLastBlanceByTime(long[] ids, long befDate, long time);

    String getMailImportEmailByCardAccountIdForCreditCard(long cardAccountId);

    Account getMasterCardByRelation(String relation);

    Map<String, List<Account>> getMasterSecondCardGroup();

    List<DailySummary> getMonthCurrencyBillAmount(long cardAccountId, long beginTime, long endTime, boolean hasDebt);

    /**
     * Takes the same five parameters as hasMonthRepaymentForMonthlyBill, so one argument set can
     * be checked with the boolean form and then fetched with this one.
     */
    MonthRepayment getMonthRepaymentForMonthlyBill(long cardId, int repayToAccountId, long beginTime, long endTime, boolean checkOverdue);

    Category getPayoutCategoryForCreditCard(String note);

    int getPayoutTransactionCountByCardAccountId(long cardAccountId, long beginTime, long endTime);

    BigDecimal getPayoutTransactionSumAmountByCardAccountId(long cardAccountId, long beginTime, long endTime);

    List<MonthlySummary> getSaveCardBalance(long cardID);

    Map<String, List<Account>> getShareLimitCardGroup();

    String getSourceKeyByCardAccountId(long cardAccountId);

    TransactionVo getTheEarliestTransaction();

    TransactionVo getTheLatestNotSmsTransactionExceptAutoAdjustByCardAccountId(long cardAccountId);

    TransactionVo getTheLatestTransaction();

    TransactionVo getTheLatestTransactionByModifyTime();

    TransactionVo getTheLatestTransactionExceptAutoAdjustIncludingSmsByCardAccountId(long cardAccountId);

    TransactionVo getTransactionById(long transactionId);

    /**
     * Takes only a start time, unlike the begin and end pairs used by the other counts.
     */
    int getTransactionCount(long accountId, long timeBegin);

    List<TransactionVo> getTransactionListOfTheDayByCardAccountIdAndTimestamp(long cardId, long time0);

    boolean hasCardAccountBindEbank(Account account);

    boolean hasMonthRepaymentForMonthlyBill(long cardId, int repayToAccountId, long beginTime, long endTime, boolean checkOverdue);

    /**
     * 判断指定id集合的账户中是否有短信来源的记录
     */
    boolean isAccountHaveSmsSourceByAccountId(long[] ids);

    boolean isAutoRepayByMemo(String memo);

    boolean isEbankImportHistorySourceKey(String sourceKey);

    boolean isEbankOrMailImportHistorySourceKey(String sourceKey);

    boolean isExistCreditCardBillAdjustByCardAccountTime(long cardId, long beginTime, long endTime);

    boolean isExistCurrencyAccount();

    boolean isExistMasterCardByRelation(String isMaster);

    boolean isExistTransactionGenerateBySms(String sourceKey, long importHistoryId);

    boolean isInShareLimitGroup(long cardId);

    boolean isManuallySetByMemo(String memo);

    boolean isMasterCardAccount(long cardId);

    boolean isNeedUpdateImportHistorySourceKey(long accountId, String sourceKey);

    boolean isOnlyEbankImportHistorySourceKey(String sourceKey);

    boolean isOnlyEmailImportHistorySourceKey(String sourceKey);

    boolean isSecondaryCardAccount(long cardAccountId);

    boolean isSetBillAction(String action);
    boolean isSetRepayAction(String action);

    /**
     * Overloaded on int and Integer, and the static type of the argument picks the version.
     * Passing 3 calls this one, while passing Integer.valueOf(3) or a null Integer calls the next.
     */
    boolean isUpdateTransactionSuccess(int transactionTable);

    boolean isUpdateTransactionSuccess(Integer transactionTable);

    /**
     * Both parameters are booleans, with includeDeleted first here but second in listCardAccount.
     * A swapped call still compiles.
     */
    List<Account> listAccount(boolean includeDeleted, boolean includeRecycled);

    List<Account> listAccountByCardAccountId(long id);

    List<AllCardNavTransGroupVo> listAllCardNavTransGroupVo(long startTime, long endTime);

    List<TransactionVo> listAllCardTransactionBetween(long timeBegin, long timeEnd);

    List<TransactionVo> listAllNoSendToZenlanixAndSourceFromMailAndEbankTransactionByAccountId(long cardAccountId);

    List<TransactionVo> listAllNoSendToZenlanixTransaction();

    List<TransactionVo> listAllTransaction();

    List<Account> listCardAccount(boolean includeBadAccount, boolean includeDeleted);

    List<Account> listCardAccountByBankNameAndUserName(String bankName, String userName);

    List<Account> listCardAccountByBankNameAndUserNameExceptDeleted(String bankName, String userName);

    List<Account> listCardAccountByEmail(String email);

    List<Account> listCardAccountByRelation(String relation);

    List<Account> listCardAccountDeleted();

    List<Account> listCardAccountExceptDeleted();

    List<FundNavTransGroupVo> listFundNavTransGroupVoByCardAccountId(long accountId, int transType, NavQueryParam navQueryParam);

    // for card transaction list start
    List<NavTransGroupVo> listNavTransGroupVoByCardAccountId(long cardAccountId, NavQueryParam queryParam);

    /**
     * Overload of the two-argument listing above, chosen by arity. It adds two int codes and a
     * time before the NavQueryParam.
     */
    List<NavTransGroupVo> listNavTransGroupVoByCardAccountId(long cardId, int paymentCode, int transCode, long time24, NavQueryParam navQueryParam);

    List<NavTransGroupVo> listOutAndInFlowMonthSumByCardAccountId(long cardAccountId, long beginTime, long endTime);

    List<NavTransGroupVo> listOutAndInFlowMonthSumByCardAccountIdArrayForALiTreasureTransTypeEarnings(long cardId, NavQueryParam navQueryParam);

    /**
     * Differs from the overload above only by the int flowOutOrIn placed before the NavQueryParam.
     */
    List<NavTransGroupVo> listOutAndInFlowMonthSumByCardAccountIdArrayForALiTreasureTransTypeEarnings(long cardId, int flowOutOrIn, NavQueryParam navQueryParam);

    List<NavTransGroupVo> listOutAndInFlowMonthSumByCardAccountIdArrayForALiTreasureTransTypeFlowIn(long cardId, int flowOutOrIn, NavQueryParam navQueryParam);

    List<Account> listSameBankCardAccountByBankNameInWhiteList(String bankName);

    List<CategorySummary> listTopThirdCategory();

    List<TransactionVo> listTransactionByAccountId(long accountId);

    List<TransactionVo> listTransactionByAccountIdAndBetweenTime(long cardAccountId, long timeBegin, long timeEnd);

    List<TransactionVo> listTransactionByAccountIdAndTradeTime(long cardAccountId, long timeBegin, long timeEnd);

    List<TransactionVo> listTransactionByCardAccountId(long cardAccountId, int sourceOption, long beginTime, long endTime);

    List<TransactionVo> listTransactionByCardAccountIdForALiBalanceTreasure(long accountId, int sourceOption, long timeBegin, long timeEnd);

    List<TransactionVo> listTransactionVoByImportHistorySourceKey(String sourceKey);

    String preProcessOneCardWithMultipleName(String bankName, String cardNote);

    boolean recoveryCard(long isMaster);

    void removeMasterCardRelation(long accountId);

    /**
     * The state is passed as an int rather than a boolean, unlike updateAccountHiddenStatusById
     * below.
     */
    boolean updateAccountGroupUserHasConfirmById(long cardAccountId, int confirmState);

    /**
     * The boolean comes first and the id second, the reverse of most updates here.
     */
    boolean updateAccountHiddenStatusById(boolean hidden, long cardAccountId);

    boolean updateAccountRepayDateTimeById(long cardAccountId, long repayDateTime);

    /**
     * Takes no arguments and returns nothing, so its effect shows only through later reads.
     */
    void updateAllAccountAmountBalance();

    boolean updateBankCardCardNoAndAnnualCardNameById(long folderId, String isMaster, String musicOrderSong);

    boolean updateBankCardCardNoById(long folderId, String isMaster);

    boolean updateCardAccountAnnualFeeByAccountId(long cardId, String musicOrderSong, int recordCount, int lastChargeTime, BigDecimal annualFeeBenefitAmount, BigDecimal annualFeeFreeAmount, String annualFeeFreeType, boolean isMaster, boolean reachValue);

    void updateCardAccountBalanceForSavingsCard(long cardId, BigDecimal tag, boolean autoTag);

    boolean updateCardAccountInBlackList(long isMaster);

    boolean updateCardAccountIsUserReadAccountMessageById(long folderId, boolean isMaster, boolean tag);

    boolean updateCardAccountIsUserReadAccountTransactionById(long folderId, boolean isMaster);

    boolean updateCardAccountMasterCard(long cardAccountId, boolean autoTag, boolean isHidden);

    boolean updateCardAccountNewSurplusPaymentAndRepayStateById(long folderId, BigDecimal folderIsHidden, String isHidden, int repayState, long counterId);

    boolean updateCardAccountRelationByCardAccountId(String actualBalance, long noOutBalance);

    /**
     * Five-parameter overload. The seven-parameter one below shares this leading long, int, long,
     * BigDecimal, boolean sequence and adds two more booleans.
     */
    boolean updateCardAccountRepayStateById(long cardId, int amount, long counterId, BigDecimal recordId, boolean isHidden);

    boolean updateCardAccountRepayStateById(long cardKey, int isMaster, long counterId, BigDecimal musicOrderSong, boolean isHidden, boolean isExist, boolean idx);

    boolean updateCardAccountShareLimitGroupByCardAccountId(String shareLimitGroup, long id);

    boolean updateCardAccountTypeToCreditCardById(long id, boolean isHidden);

    boolean updateCardAccountTypeToSavingCardById(long id, boolean isHidden);

    /**
     * Thirteen parameters with a run of three ints, a boolean, three more ints and three booleans
     * before the String. Argument order is the only guard against swaps.
     */
    boolean updateCreditCardAccountForUi(long cardAccountId, BigDecimal creditLimit, int billDate, int repayDate, int dueDate, boolean isAutoRepay, int repayToAccountId, int bankId, int accountType, boolean autoTag, boolean isHidden, boolean isExist, String accountNote);

    boolean updateHasModifyCardName(long group, boolean isHidden);

    void updateIsSyncCard(long id, boolean isMaster);

    boolean updateRepayStateOfBankVoById(long bankId, int repayState);

    boolean updateSavingsCardAccountForUi(long folderId, BigDecimal isCreditCard, boolean isMaster, boolean maleIdx, boolean isExist, String name);

    /**
     * The single-id form takes an explicit boolean, while the list form below takes only ids and
     * so has no way to pass false.
     */
    boolean updateSendToZenlanixSuccessByTransactionId(long transactionId, boolean isSuccess);

    boolean updateSendToZenlanixSuccessByTransactionIdList(List<Long> transactionIdList);

    /**
     * Returns an int, while the surrounding updates return a boolean.
     */
    int updateTransaction(TransactionVo transactionVo);

    /**
     * Paired with the next method: this one is keyed by card account id, the next by a single
     * transaction id.
     */
    boolean updateTransactionWithFreshImportedByCardAccountId(long cardAccountId);

    boolean updateTransactionWithFreshImportedByTransactonId(long id);

}
