/*
 * Exposes account, card and transaction operations to other modules through the AccountProvider
 * interface, registered with ARouter. Nearly every method forwards in one line. Card records go to
 * CardAccountManager and transaction reads and writes to TransactionService. Per-account range
 * totals go to ReportDao, asset, debt and category reports to ReportService, and categories to
 * CategoryManager, each singleton fetched through getInstance() at call time. The class holds no
 * fields, catches no exceptions and reshapes no results, so nulls, zeros and failures from those
 * singletons reach callers unchanged. Only addCreditCardAccount and
 * getCardAccountIdByBankNameAndCardNum combine calls, and a few label checks are pure string
 * comparisons.
 */
package com.fenritra.account.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.dao.vo.AllCardNavTransGroupVo;
import com.fenritra.base.dao.vo.NavTransGroupVo;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import unnamed.BankNameMap;
import unnamed.CardAccountManager;
import unnamed.CategoryManager;
import unnamed.CategorySummary;
import unnamed.DailySummary;
import unnamed.EventTracker;
import unnamed.FundAccountInfo;
import unnamed.FundNavTransGroupVo;
import unnamed.IntLongResult;
import unnamed.LatestTransactionMap;
import unnamed.MonthRepayment;
import unnamed.MonthlySummary;
import unnamed.NavQueryParam;
import unnamed.ProviderLocator;
import unnamed.ReportDao;
import unnamed.ReportItem;
import unnamed.ReportService;
import unnamed.SyncState;
import unnamed.TransactionVo;
import unnamed.TransactionInput;
import unnamed.TransactionService;
import unnamed.Account;
import unnamed.Category;

/**
 * ARouter resolves this implementation by the path string in the annotation, so any caller that
 * builds the route from this path depends on it staying exactly as written.
 */
@Route(path = "/accountProvider/account")
public class AccountProviderImpl implements AccountProvider {
    /**
     * Left empty because the class keeps no fields and each method reaches its singleton when it
     * is called. No call order is required, and nothing elsewhere depends on this hook having run.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Returns whatever TransactionService.getLatestTransactionItem yields, null included.
     * getTheLatestTransaction and getTheLatestTransactionByModifyTime below reach two other
     * TransactionService methods, getEarliestTransaction and getLatestTransaction.
     */
    @Override
    public TransactionVo getTheEarliestTransaction() {
        return TransactionService.getInstance().getLatestTransactionItem();
    }

    /**
     * 判断是否是设置还款金额
     */
    @Override
    public boolean isSetRepayAction(String action) {
        // Calling equals on the literal makes a null action return false instead of throwing. Only
        // the manual and the automatic repay-amount labels match. The manual bill-amount label
        // returns false here and is handled by isSetBillAction.
        return "手动设置还款金额".equals(action) || "自动设置还款金额".equals(action);
    }

    @Override
    public boolean isSetBillAction(String action) {
        // Matches just the manual bill-amount label. Together with isSetRepayAction it covers all
        // three labels compared in this class, and no label passes both checks; null gives false.
        return "手动设置本期账单金额".equals(action);
    }

    /**
     * The four creation methods that follow (Sms, Ebank, Mail, Manual) each hand their arguments,
     * in the order received, to a different CardAccountManager creation method and return its long
     * id unchanged. addAccountForManual is also called from addCreditCardAccount, which treats a 0
     * result as failure.
     */
    @Override
    public long addAccountForSms(String cardAlias, String cardNumber, String accountHouseholderName, int cardType, boolean isDefaultAccount) {
        return CardAccountManager.getInstance().addBankAccount(cardAlias, cardNumber, accountHouseholderName, cardType, isDefaultAccount);
    }

    @Override
    public long addAccountForEbank(int cardType, String cardAlias, String cardNumber, String accountHouseholderName, String cardAnnualFeeName, String reportCardDuration, int paymentDueDate, long cardAnnualFeeRepayStartTime, boolean isDefaultAccount, double cardAnnualFeeUltimatumRepayAmount, String userBalance, String nextRepayDate, String currencyType, String importHistorySourceKey, int paymentDueDateType) {
        // All fifteen values go through untouched, including the string-typed userBalance and
        // nextRepayDate; nothing is parsed or validated at this layer.
        return CardAccountManager.getInstance().addAccount(cardType, cardAlias, cardNumber, accountHouseholderName, cardAnnualFeeName, reportCardDuration, paymentDueDate, cardAnnualFeeRepayStartTime, isDefaultAccount, cardAnnualFeeUltimatumRepayAmount, userBalance, nextRepayDate, currencyType, importHistorySourceKey, paymentDueDateType);
    }

    @Override
    public long addCreditCardAccountForMail(String cardAlias, String cardNumber, long isDefaultAccount, String importHistorySourceKey) {
        // isDefaultAccount is a long in this method, not a boolean as in the other creation
        // methods, and it is forwarded as a long.
        return CardAccountManager.getInstance().createAccountWithBalance(cardAlias, cardNumber, isDefaultAccount, importHistorySourceKey);
    }

    @Override
    public long addAccountForManual(String cardAlias, String cardAnnualFeeName, String cardNumber, String reportCardDuration, int paymentDueDate, BigDecimal userBalance, int paymentDueDateType, int cardAnnualFeeRepayStartTime, boolean isDefaultAccount) {
        return CardAccountManager.getInstance().addCardAccountByBank(cardAlias, cardAnnualFeeName, cardNumber, reportCardDuration, paymentDueDate, userBalance, paymentDueDateType, cardAnnualFeeRepayStartTime, isDefaultAccount);
    }

    @Override
    public SyncState addOrUpdateFundAccount(FundAccountInfo vo) {
        // The SyncState from importProvidentFund is returned directly; this method neither checks
        // vo for null nor acts on the state.
        return CardAccountManager.getInstance().importProvidentFund(vo);
    }

    /**
     * From here on, most update methods take an id plus new values and return the boolean from one
     * CardAccountManager call. This class adds no check that the id exists.
     */
    @Override
    public boolean updateCardAccountTypeToCreditCardById(long id, boolean isLocked) {
        return CardAccountManager.getInstance().setLockedFlag(id, isLocked);
    }

    @Override
    public boolean updateCardAccountTypeToSavingCardById(long id, boolean isHidden) {
        return CardAccountManager.getInstance().setHiddenFlagAlt(id, isHidden);
    }

    @Override
    public String getSourceKeyByCardAccountId(long cardAccountId) {
        return CardAccountManager.getInstance().getCardNumber(cardAccountId);
    }

    /**
     * Creates a manual credit card unless a matching card already exists, and reports the outcome
     * as a code plus an id. It returns 2 with the new record's parent id on success and 1 with 0
     * when creation returns id 0. When a match exists it returns 3 or 4 with 0. Example: a new
     * record with id 57 whose parent id is 50 yields (2, 50).
     */
    @Override
    public IntLongResult<Integer, Long> addCreditCardAccount(Context context, String bankName, String accountName, String masterCardUserName, BigDecimal residualAmount, int paymentDueDate, int bankPaymentDueDate, int paymentDueDateType, int cardAnnualFeeRepayStartTime) {
        // The last-digits key is computed from bankName, not from accountName. The same suffix is
        // later stored through the cardAnnualFeeName slot of addAccountForManual.
        String bankNumberSuffix = BankNameMap.lastFourChars(bankName);
        // The lookup runs on the provider from ProviderLocator rather than on this instance, with
        // accountName in the bank-name position and the suffix as last digits. A non-null result
        // skips creation entirely.
        Account legacyAccount = ProviderLocator.getAccountProvider().getCardAccountByBankNameAndLastDigitsOfCardNumber(accountName, bankNumberSuffix);
        if (legacyAccount == null) {
            // Arguments map positionally onto addAccountForManual as declared in this class.
            // accountName fills cardAlias, the suffix fills cardAnnualFeeName, bankName fills
            // cardNumber and masterCardUserName fills reportCardDuration. The literal 1 fills
            // paymentDueDate, residualAmount fills userBalance, paymentDueDate fills
            // cardAnnualFeeRepayStartTime and true fills isDefaultAccount.
            long accountId = ProviderLocator.getAccountProvider().addAccountForManual(accountName, bankNumberSuffix, bankName, masterCardUserName, 1, residualAmount,
                    paymentDueDateType, paymentDueDate, true);
            // Zero is the only failure value tested. Any other id, negatives included, continues
            // into the update branch.
            if (accountId != 0l) {
                // The new record is read back only for its parent id. Both the UI update and the
                // returned id use getParentId, not accountId itself.
                Account account = ProviderLocator.getAccountProvider().getAccountById(accountId);
                // Sets the UI-facing credit card fields on the parent record. residualAmount
                // becomes the balance, paymentDueDate and bankPaymentDueDate take the next two
                // slots, and the ultimatum amount is 0 with control true. Repay state is 0,
                // isNotRead is true, both read flags are false and isSyncCard is an empty string.
                // The boolean result is not checked, so code 2 follows either way.
                ProviderLocator.getAccountProvider().updateCreditCardAccountForUi(account.getParentId(), residualAmount, paymentDueDate, bankPaymentDueDate, 0, true,
                        paymentDueDateType, cardAnnualFeeRepayStartTime, 0, true, false, false, "");
                // The tracking event fires only on this path, after the update, and never for
                // codes 1, 3 or 4.
                EventTracker.track("ManualImportSuccess");
                return new IntLongResult<>(2, account.getParentId());
            }
            // Code 1 with id 0 means the creation call returned 0, so no update was made and no
            // event was tracked.
            return new IntLongResult<>(1, 0l);
        }

        // Codes 3 and 4 both mean an existing card blocked creation; they differ only in what
        // Account.getCardType returns for the matched account's group id. If it returns 1 the
        // result is (3, 0), and any other value gives (4, 0).
        if (Account.getCardType(legacyAccount.getAccountGroup().getId()) == 1) {
            return new IntLongResult<>(3, 0l);
        } else {
            return new IntLongResult<>(4, 0l);
        }
    }

    public int getCardTypeByAccountId(long id) {
        return CardAccountManager.getInstance().getCardType(id);
    }

    @Override
    public String preProcessOneCardWithMultipleName(String cardAlias, String cardAnnualFeeName) {
        return CardAccountManager.getInstance().resolveSourceKey(cardAlias, cardAnnualFeeName);
    }

    @Override
    public boolean updateSavingsCardAccountForUi(long accountId, BigDecimal userBalance, boolean isReadSms, boolean isNotRead, boolean isUserReadTrade, String nextRepayDate) {
        return CardAccountManager.getInstance().updateAccountInfo(accountId, userBalance, isReadSms, isNotRead, isUserReadTrade, nextRepayDate);
    }

    @Override
    public boolean updateCreditCardAccountForUi(long accountId, BigDecimal userBalance, int paymentDueDate, int cardAnnualFeeRepayStartTime, int cardAnnualFeeUltimatumRepayAmount,
                                                boolean cardAnnualFeeUltimatumRepayControl, int paymentDueDateType, int bankPaymentDueDate, int repayState, boolean isNotRead, boolean isUserReadTrade, boolean isUserReadMessage, String isSyncCard) {
        // All thirteen arguments pass in their declared order. addCreditCardAccount fills them
        // positionally with literals for the ultimatum, repay-state and read-flag slots, so
        // reordering parameters here would shift those values.
        return CardAccountManager.getInstance().updateCardAccount(accountId, userBalance, paymentDueDate, cardAnnualFeeRepayStartTime, cardAnnualFeeUltimatumRepayAmount, cardAnnualFeeUltimatumRepayControl,
                paymentDueDateType, bankPaymentDueDate, repayState, isNotRead, isUserReadTrade, isUserReadMessage, isSyncCard);
    }

    @Override
    public void updateAllAccountAmountBalance() {
        // Takes no arguments and returns nothing, so callers get no signal of what
        // removeAllInvalid changed, short of an exception.
        CardAccountManager.getInstance().removeAllInvalid();
    }

    @Override
    public void updateIsSyncCard(long accountId, boolean isSyncCard) {
        CardAccountManager.getInstance().setRelatedEnabled(accountId, isSyncCard);
    }

    @Override
    public void updateCardAccountBalanceForSavingsCard(long accountId, BigDecimal userBalance, boolean isSetNextRepayDate) {
        CardAccountManager.getInstance().refreshSubAccountBalances(accountId, userBalance, isSetNextRepayDate);
    }

    public boolean updateCardAccount(Account card) {
        return CardAccountManager.getInstance().updateAccount(card);
    }

    @Override
    public boolean updateCardAccountNewSurplusPaymentAndRepayStateById(long cardAccountId, BigDecimal newSurplusPayment, String isSetNextRepayDate, int bankCardSurplusPaymentStatus, long nextRepayDateTime) {
        // isSetNextRepayDate is a String here, while updateCardAccountBalanceForSavingsCard takes
        // a boolean of the same name. The value is forwarded without conversion.
        return CardAccountManager.getInstance().updateAccountMoney(cardAccountId, newSurplusPayment, isSetNextRepayDate, bankCardSurplusPaymentStatus, nextRepayDateTime);
    }

    @Override
    public boolean updateAccountGroupUserHasConfirmById(long accountGroupId, int confirmTag) {
        return CardAccountManager.getInstance().setAccountMode(accountGroupId, confirmTag);
    }

    @Override
    public boolean updateCardAccountIsUserReadAccountTransactionById(long isUserReadAccountTransactionById, boolean isUserReadAccountTransactionByIdLowerCase) {
        return CardAccountManager.getInstance().setHiddenFlag(isUserReadAccountTransactionById, isUserReadAccountTransactionByIdLowerCase);
    }

    @Override
    public boolean updateCardAccountIsUserReadAccountMessageById(long cardAccountId, boolean isHasReadBankCardMessage, boolean isUserHasReadAccountMessage) {
        return CardAccountManager.getInstance().setMessageEnabled(cardAccountId, isHasReadBankCardMessage, isUserHasReadAccountMessage);
    }

    /**
     * The String comes first and the id second, the reverse of most methods here. Because the
     * types differ, swapped arguments fail to compile rather than misbehave.
     */
    @Override
    public boolean updateCardAccountRelationByCardAccountId(String updateCardAccountRelationByCardAccountId, long cardAccountId) {
        return CardAccountManager.getInstance().hasAccountForOwner(updateCardAccountRelationByCardAccountId, cardAccountId);
    }

    @Override
    public boolean updateCardAccountShareLimitGroupByCardAccountId(String updateCardAccountShareLimitGroupByCardAccountId, long cardAccountId) {
        return CardAccountManager.getInstance().hasAccountUnderName(updateCardAccountShareLimitGroupByCardAccountId, cardAccountId);
    }

    @Override
    public boolean updateCardAccountMasterCard(long cardAccountId, boolean isMasterCard, boolean isBank) {
        return CardAccountManager.getInstance().setMasterCard(cardAccountId, isMasterCard, isBank);
    }

    @Override
    public boolean hasCardAccountBindEbank(Account card) {
        return CardAccountManager.getInstance().isBankCard(card);
    }

    @Override
    public long[] getAccountIdsArrayByCardAccountId(long cardAccountId) {
        return CardAccountManager.getInstance().getAccountIds(cardAccountId);
    }

    @Override
    public boolean updateCardAccountInBlackList(long cardAccountId) {
        return CardAccountManager.getInstance().deleteAccount(cardAccountId);
    }

    /**
     * The boolean precedes the id here; as with the String-first methods above, the differing
     * types keep a swap from compiling.
     */
    @Override
    public boolean updateAccountHiddenStatusById(boolean updateHiddenStatusById, long cardAccountId) {
        return CardAccountManager.getInstance().setDefaultFlag(updateHiddenStatusById, cardAccountId);
    }

    @Override
    public boolean updateHasModifyCardName(long accountId, boolean hasModifyCardName) {
        return CardAccountManager.getInstance().setEnabledFlag(accountId, hasModifyCardName);
    }

    @Override
    public boolean updateBankCardCardNoById(long bankCardId, String cardNo) {
        return CardAccountManager.getInstance().updateSourceKey(bankCardId, cardNo);
    }

    @Override
    public boolean updateBankCardCardNoAndAnnualCardNameById(long bankCardId, String cardNo, String cardUserName) {
        return CardAccountManager.getInstance().updateAccountName(bankCardId, cardNo, cardUserName);
    }

    @Override
    public boolean deleteCardAccountAndTransaction(long cardId) {
        return CardAccountManager.getInstance().deleteAccountCascade(cardId);
    }

    /**
     * Both ids are long, so the compiler cannot catch swapped arguments. The secondary card id
     * goes first and the main card id second.
     */
    @Override
    public boolean updateAccountRepayDateTimeById(long secondCardId, long mainCardId) {
        return CardAccountManager.getInstance().setRelatedAccountId(secondCardId, mainCardId);
    }

    @Override
    public boolean deleteCard(long bankCardAccountId) {
        return CardAccountManager.getInstance().deleteCardWithImports(bankCardAccountId);
    }

    /**
     * deleteCardAccountAndTransaction, deleteCard and this method each reach a different
     * CardAccountManager method: deleteAccountCascade, deleteCardWithImports and
     * removeAccountNoRelated.
     */
    @Override
    public boolean recoveryCard(long id) {
        return CardAccountManager.getInstance().removeAccountNoRelated(id);
    }

    @Override
    public boolean isExistCurrencyAccount() {
        return CardAccountManager.getInstance().hasAnyAccount();
    }

    @Override
    public void removeMasterCardRelation(long masterCardId) {
        CardAccountManager.getInstance().clearRelated(masterCardId);
    }

    public boolean isCardAccountExistMailTransaction(long cardAccountId) {
        return CardAccountManager.getInstance().hasAccountData(cardAccountId);
    }

    @Override
    public boolean isExistMasterCardByRelation(String relation) {
        return CardAccountManager.getInstance().hasAccountBySource(relation);
    }

    /**
     * The four source-key checks that follow each ask a separate CardAccountManager predicate.
     * None is derived from another here, so any combination of their answers is left to the
     * caller.
     */
    @Override
    public boolean isEbankOrMailImportHistorySourceKey(String sourceKey) {
        return CardAccountManager.getInstance().hasText(sourceKey);
    }

    @Override
    public boolean isOnlyEmailImportHistorySourceKey(String sourceKey) {
        return CardAccountManager.getInstance().isMailKey(sourceKey);
    }

    @Override
    public boolean isOnlyEbankImportHistorySourceKey(String sourceKey) {
        return CardAccountManager.getInstance().isBankCardKey(sourceKey);
    }

    @Override
    public boolean isEbankImportHistorySourceKey(String sourceKey) {
        return CardAccountManager.getInstance().isEbankKey(sourceKey);
    }

    @Override
    public boolean isMasterCardAccount(long cardAccountId) {
        return CardAccountManager.getInstance().isRelationMaster(cardAccountId);
    }

    @Override
    public boolean isSecondaryCardAccount(long cardAccountId) {
        return CardAccountManager.getInstance().isChildCard(cardAccountId);
    }

    @Override
    public boolean isInShareLimitGroup(long cardAccountId) {
        return CardAccountManager.getInstance().isLinkedToBank(cardAccountId);
    }

    @Override
    public boolean updateCardAccountAnnualFeeByAccountId(long cardAccountId, String reportCardDuration, int paymentDueDate, int paymentDueDateType, BigDecimal cardAnnualFee, BigDecimal repayAmount, String repayDate, boolean isExempt, boolean abandon) {
        return CardAccountManager.getInstance().updateAccountDetail(cardAccountId, reportCardDuration, paymentDueDate, paymentDueDateType, cardAnnualFee, repayAmount, repayDate, isExempt, abandon);
    }

    @Override
    public boolean updateRepayStateOfBankVoById(long id, int state) {
        return CardAccountManager.getInstance().updateCardStatus(id, state);
    }

    /**
     * Two overloads share this name. This five-argument form calls updateBalance. The
     * seven-argument form below adds isUserGuideEbank and isNeedEmailTag and calls
     * updateBalanceAndRelated instead.
     */
    @Override
    public boolean updateCardAccountRepayStateById(long id, int state, long lastBillRepayDate, BigDecimal lastBillRepayAmount, boolean isUserGuideEmail) {
        return CardAccountManager.getInstance().updateBalance(id, state, lastBillRepayDate, lastBillRepayAmount, isUserGuideEmail);
    }

    @Override
    public boolean updateCardAccountRepayStateById(long id, int state, long lastBillRepayDate, BigDecimal lastBillRepayAmount, boolean isUserGuideEmail, boolean isUserGuideEbank, boolean isNeedEmailTag) {
        return CardAccountManager.getInstance().updateBalanceAndRelated(id, state, lastBillRepayDate, lastBillRepayAmount, isUserGuideEmail, isUserGuideEbank, isNeedEmailTag);
    }

    /**
     * getAccountNumber and getCardAccountNumber count through two different methods, countAccounts
     * and countActiveAccounts.
     */
    @Override
    public int getAccountNumber() {
        return CardAccountManager.getInstance().countAccounts();
    }

    @Override
    public int getCardAccountNumber() {
        return CardAccountManager.getInstance().countActiveAccounts();
    }

    @Override
    public List<String> getCreditCardHouseHoldersByAccountList(List<Account> accountList) {
        return CardAccountManager.getInstance().collectCardNames(accountList);
    }

    @Override
    public String getMailImportEmailByCardAccountIdForCreditCard(long cardAccountId) {
        return CardAccountManager.getInstance().getMaskedCardNo(cardAccountId);
    }

    @Override
    public Account getMasterCardByRelation(String relation) {
        return CardAccountManager.getInstance().findFirstAccount(relation);
    }

    @Override
    public Account getCardAccountById(long id) {
        return CardAccountManager.getInstance().getAccount(id);
    }

    @Override
    public Account getAccountById(long id) {
        return CardAccountManager.getInstance().getAccountById(id);
    }

    @Override
    public Account getAccountByCardNameAndCurrencyType(String cardName, String currencyType) {
        return CardAccountManager.getInstance().findAccountByAlias(cardName, currencyType);
    }

    @Override
    public Account getAccountByBankNameAndCardNumAndCurrencyType(String bankName, String cardNum, String currencyType) {
        return CardAccountManager.getInstance().findAccount(bankName, cardNum, currencyType);
    }

    @Override
    public Account getCardAccountByBankNameAndLastDigitsOfCardNumber(String bankName, String last4Char) {
        return CardAccountManager.getInstance().findAccountByKey(bankName, last4Char);
    }

    /**
     * Calls the lookup on this instance directly, so cardNum is used as the last-digits key
     * exactly as given, without the lastFourChars step that addCreditCardAccount applies. 0 is the
     * not-found value.
     */
    @Override
    public long getCardAccountIdByBankNameAndCardNum(String bankName, String cardNum) {
        Account cardAccount = getCardAccountByBankNameAndLastDigitsOfCardNumber(bankName, cardNum);
        if (cardAccount != null) {
            return cardAccount.getId();
        }
        return 0;
    }

    @Override
    public List<Account> listAccountByCardAccountId(long cardAccountId) {
        return CardAccountManager.getInstance().listRelatedAccounts(cardAccountId);
    }

    @Override
    public List<Account> listAccount(boolean isDefault, boolean isHidden) {
        return CardAccountManager.getInstance().listAccounts(isDefault, isHidden);
    }

    @Override
    public List<Account> listCardAccount(boolean isDefault, boolean isHidden) {
        return CardAccountManager.getInstance().listAccountsByFlags(isDefault, isHidden);
    }

    @Override
    public List<Account> listCardAccountByRelation(String relation) {
        return CardAccountManager.getInstance().listAccountsByRelation(relation);
    }

    @Override
    public List<Account> listCardAccountByEmail(String email) {
        return CardAccountManager.getInstance().listAccountsByKey(email);
    }

    @Override
    public List<Account> listCardAccountByBankNameAndUserName(String bankName, String annualCardName) {
        return CardAccountManager.getInstance().listAccountsByKeys(bankName, annualCardName);
    }

    @Override
    public List<Account> listCardAccountByBankNameAndUserNameExceptDeleted(String bankAlias, String cardUserName) {
        return CardAccountManager.getInstance().listAccountsByName(bankAlias, cardUserName);
    }

    @Override
    public List<Account> listCardAccountDeleted() {
        return CardAccountManager.getInstance().listAccountsFlat();
    }

    @Override
    public List<Account> listCardAccountExceptDeleted() {
        return CardAccountManager.getInstance().getAllAccounts();
    }

    @Override
    public Map<String, List<Account>> getMasterSecondCardGroup() {
        return CardAccountManager.getInstance().groupAccountsByRelation();
    }

    @Override
    public Map<String, List<Account>> getShareLimitCardGroup() {
        return CardAccountManager.getInstance().groupAccountsByCardNo();
    }

    @Override
    public List<Account> listSameBankCardAccountByBankNameInWhiteList(String bankName) {
        return CardAccountManager.getInstance().listCardsByCurrency(bankName);
    }

    /**
     * The two flow maps come from ReportDao rather than TransactionService and take the same pair
     * of bounds, forwarded as received. Whether the bounds are inclusive is decided in ReportDao.
     */
    @Override
    public Map<Long, BigDecimal> getAllCardAccountIdToMonthOutFlowMap(long monthBeginTime, long monthEndTime) {
        return ReportDao.getInstance().getPayoutTotalsByAccount(monthBeginTime, monthEndTime);
    }

    @Override
    public Map<Long, BigDecimal> getAllCardAccountIdToMonthInFlowMap(long monthBeginTime, long monthEndTime) {
        return ReportDao.getInstance().getIncomeTotalsByAccount(monthBeginTime, monthEndTime);
    }

    /**
     * month is an int while the other range methods take long timestamps; it and navQueryParam go
     * straight to getTransactionGroupsByType.
     */
    @Override
    public List<FundNavTransGroupVo> listFundNavTransGroupVoByCardAccountId(long accountId, int month, NavQueryParam navQueryParam) {
        return TransactionService.getInstance().getTransactionGroupsByType(accountId, month, navQueryParam);
    }

    @Override
    public List<NavTransGroupVo> listNavTransGroupVoByCardAccountId(long id, int dateType, int billPeriodYear, long laste3MonthMinTime, NavQueryParam navQueryParam) {
        return TransactionService.getInstance().getNavTransactionGroupsByOffset(id, dateType, billPeriodYear, laste3MonthMinTime, navQueryParam);
    }

    /**
     * This two-argument overload calls getNavGroupsSince, the same call made by the two-argument
     * listOutAndInFlow...Earnings overload further down. For the same id and NavQueryParam, the
     * two return the same call's result.
     */
    @Override
    public List<NavTransGroupVo> listNavTransGroupVoByCardAccountId(long aLiBalanceTreasureCardId, NavQueryParam navQueryParam) {
        return TransactionService.getInstance().getNavGroupsSince(aLiBalanceTreasureCardId, navQueryParam);
    }

    @Override
    public int getPayoutTransactionCountByCardAccountId(long cardAccountId, long startTime, long endTime) {
        return TransactionService.getInstance().countTransactions(cardAccountId, startTime, endTime);
    }

    @Override
    public BigDecimal getPayoutTransactionSumAmountByCardAccountId(long cardAccountId, long startTime, long endTime) {
        return TransactionService.getInstance().sumDebitAmount(cardAccountId, startTime, endTime);
    }

    /**
     * Assets and debts are both keyed by one masterCardId and come from ReportService, each as a
     * BigDecimal returned unchanged.
     */
    @Override
    public BigDecimal getAllCardAccountIdAllPayOutByAccountId(long masterCardId) {
        return ReportService.getInstance().getAssets(masterCardId);
    }

    @Override
    public BigDecimal getAllCardAccountIdAllComeInByAccountId(long masterCardId) {
        return ReportService.getInstance().getDebts(masterCardId);
    }

    public BigDecimal createCreditCardBillAdjustForRepay(long cardAccountId, BigDecimal amount, int adjustForRepayDate, boolean isManual) {
        return TransactionService.getInstance().adjustRepayAmount(cardAccountId, amount, adjustForRepayDate, isManual);
    }

    @Override
    public BigDecimal createCreditCardBillAdjust(long cardAccountId, BigDecimal amount, String memo) {
        return TransactionService.getInstance().adjustPreviousRepayAmount(cardAccountId, amount, memo);
    }

    @Override
    public boolean isExistCreditCardBillAdjustByCardAccountTime(long cardAccountId, long startTime, long endTime) {
        return TransactionService.getInstance().hasTransactionsWithin(cardAccountId, startTime, endTime);
    }

    @Override
    public long addPayoutForSmsAndManually(long cardAccountId, long tradeTime, String sourceKey, Account syncCard, double type, TransactionInput transactionVo, int bankCardType, boolean isClassify) {
        return TransactionService.getInstance().addTypedTransaction(cardAccountId, tradeTime, sourceKey, syncCard, type, transactionVo, bankCardType, isClassify);
    }

    public List<ReportItem> getSecondLevelCategoryPayoutSumList(long cardAccountId, long startTime, long[] balanceTreasureAccountArray) {
        return ReportService.getInstance().getReportItems(cardAccountId, startTime, balanceTreasureAccountArray);
    }

    /**
     * Two overloads share this name: this three-argument form calls getNavGroupsByOffset, and the
     * two-argument form calls getNavGroupsSince.
     */
    @Override
    public List<NavTransGroupVo> listOutAndInFlowMonthSumByCardAccountIdArrayForALiTreasureTransTypeEarnings(long earningsYear, int earningsDay, NavQueryParam navQueryParam) {
        return TransactionService.getInstance().getNavGroupsByOffset(earningsYear, earningsDay, navQueryParam);
    }

    @Override
    public List<NavTransGroupVo> listOutAndInFlowMonthSumByCardAccountIdArrayForALiTreasureTransTypeFlowIn(long accountId, int dayType, NavQueryParam navQueryParam) {
        return TransactionService.getInstance().getNavGroupsByPeriod(accountId, dayType, navQueryParam);
    }

    @Override
    public List<NavTransGroupVo> listOutAndInFlowMonthSumByCardAccountIdArrayForALiTreasureTransTypeEarnings(long accountId, NavQueryParam navQueryParam) {
        return TransactionService.getInstance().getNavGroupsSince(accountId, navQueryParam);
    }

    /**
     * endTime is an int although startTime is a long. Both, along with the trailing n and y
     * values, go straight to getSummaryItem.
     */
    @Override
    public MonthRepayment getMonthRepaymentForMonthlyBill(long startTime, int endTime, long balanceTreasureAccountArray, long n, boolean y) {
        return TransactionService.getInstance().getSummaryItem(startTime, endTime, balanceTreasureAccountArray, n, y);
    }

    /**
     * Returns a primitive double, unlike the BigDecimal sums elsewhere, so callers receive binary
     * floating point rather than an exact decimal.
     */
    @Override
    public double getLastBlanceByTime(long[] balanceTreasure, long captureTime, long latestCurrentBalanceTime) {
        return TransactionService.getInstance().sumAmountInRange(balanceTreasure, captureTime, latestCurrentBalanceTime);
    }

    @Override
    public long getBeginTime(long cardId, boolean b) {
        return TransactionService.getInstance().getLastBillTime(cardId, b);
    }

    @Override
    public boolean updateTransactionWithFreshImportedByCardAccountId(long cardId) {
        return TransactionService.getInstance().deleteAccountTransactions(cardId);
    }

    @Override
    public int getAllPayoutAndIncomeTransactionCountByCardAccountId(long card) {
        return TransactionService.getInstance().countAccountTransactions(card);
    }

    @Override
    public TransactionVo getTheLatestTransaction() {
        return TransactionService.getInstance().getEarliestTransaction();
    }

    @Override
    public int getTransactionCount(long beginTime, long endTime) {
        return TransactionService.getInstance().countTransactionsInRange(beginTime, endTime);
    }

    @Override
    public boolean hasMonthRepaymentForMonthlyBill(long cardAccountId, int paymentState, long startDay, long endDay, boolean isEbank) {
        return TransactionService.getInstance().hasGroupItems(cardAccountId, paymentState, startDay, endDay, isEbank);
    }

    @Override
    public TransactionVo getTransactionById(long transactionId) {
        return TransactionService.getInstance().getTransactionById(transactionId);
    }

    @Override
    public boolean deleteTranactionById(long transactionId, boolean isIntercept, boolean isAccountType) {
        return TransactionService.getInstance().deleteTransactionById(transactionId, isIntercept,
                isAccountType);
    }

    /**
     * Mirrors addPayoutForSmsAndManually without the bankCardType argument. The double and the
     * TransactionInput go to addExpenseTransaction, and its long result is returned.
     */
    @Override
    public long addIncomeForSmsAndManually(long accountId, long timestamp, String sourceKey, Account bankCard, double balanceTreasureDaysAwayFromBillDue, TransactionInput transactionVo, boolean isClassify) {
        return TransactionService.getInstance().addExpenseTransaction(accountId, timestamp, sourceKey,bankCard, balanceTreasureDaysAwayFromBillDue, transactionVo, isClassify);
    }

    @Override
    public boolean updateTransactionWithFreshImportedByTransactonId(long aLiBalanceTreasureAccountId) {
        return TransactionService.getInstance().deleteTransaction(aLiBalanceTreasureAccountId);
    }

    /**
     * The int result can be checked with isUpdateTransactionSuccess, which compares it against
     * TransactionService.mode.
     */
    @Override
    public int updateTransaction(TransactionVo vo) {
        return TransactionService.getInstance().updateTransaction(vo);
    }

    @Override
    public List<Category> getCategoryListByType(int totalMarketOrBaokuanUnread) {
        return CategoryManager.getInstance().getCategories(totalMarketOrBaokuanUnread);
    }

    @Override
    public boolean isUpdateTransactionSuccess(int updateTransaction) {
        // Compares by value with the static TransactionService.mode, read at call time. Java
        // selects this overload when the argument is a primitive int.
        return updateTransaction == TransactionService.mode;
    }

    @Override
    public boolean isManuallySetByMemo(String memo) {
        // True for the manual bill-amount label and the manual repay-amount label, false for the
        // automatic one and for null. Example: the manual repay label passes this check and
        // isSetRepayAction, while the automatic label passes isSetRepayAction and
        // isAutoRepayByMemo but not this one.
        return "手动设置本期账单金额".equals(memo) || "手动设置还款金额".equals(memo);
    }

    @Override
    public boolean isAutoRepayByMemo(String memo) {
        // Only the automatic repay-amount label matches; null and any other memo give false.
        return "自动设置还款金额".equals(memo);
    }

    @Override
    public boolean isUpdateTransactionSuccess(Integer ret) {
        // Boxed overload: equals is invoked on the argument, so a null ret throws
        // NullPointerException. A primitive int argument selects the overload above instead.
        return ret.equals(TransactionService.mode);
    }

    @Override
    public List<TransactionVo> listTransactionByCardAccountId(long aLiBalanceTreasureCardId, int consumeCatetype, long selectedDate, long bankNameAlias) {
        return TransactionService.getInstance().getTransactionsByCardType(aLiBalanceTreasureCardId, consumeCatetype, selectedDate, bankNameAlias);
    }

    @Override
    public List<TransactionVo> listTransactionByCardAccountIdForALiBalanceTreasure(long cardAccountId, int tradeTime, long latestBillTimeForSetBalanceTreasureMoney, long targetTime) {
        // tradeTime is an int here, unlike the long time values beside it; all four arguments pass
        // unchanged.
        return TransactionService.getInstance().getTransactionsByTypeInRange(cardAccountId, tradeTime, latestBillTimeForSetBalanceTreasureMoney,targetTime);
    }

    /**
     * The order is current timestamp, change-log time, then account id. All three are long, so the
     * compiler cannot catch a swap.
     */
    @Override
    public List<TransactionVo> listTransactionByAccountIdAndBetweenTime(long currentTimeStamp, long changeLogTime, long cardAccountId) {
        return TransactionService.getInstance().getTransactionsForCardsInRange(currentTimeStamp, changeLogTime,cardAccountId);
    }

    @Override
    public List<DailySummary> getMonthCurrencyBillAmount(long startTime, long endTime, long balanceTreasureCardId, boolean firstDayOfBill) {
        return TransactionService.getInstance().getDailySummaries(startTime, endTime, balanceTreasureCardId, firstDayOfBill);
    }

    @Override
    public List<MonthlySummary> getSaveCardBalance(long aLiBalanceTreasureId) {
        return TransactionService.getInstance().getMonthlySummaries(aLiBalanceTreasureId);
    }

    @Override
    public List<AllCardNavTransGroupVo> listAllCardNavTransGroupVo(long minTime, long billMaxTime) {
        return TransactionService.getInstance().getTransactionsForPeriod(minTime, billMaxTime);
    }

    @Override
    public List<TransactionVo> listAllCardTransactionBetween(long startTime, long endTime) {
        return TransactionService.getInstance().getTransactionsWithSmsAction(startTime, endTime);
    }

    @Override
    public TransactionVo getTheLatestTransactionByModifyTime() {
        return TransactionService.getInstance().getLatestTransaction();
    }

    /**
     * This method and the next take the same BigDecimal seed. This one calls the debit variant and
     * the next the credit variant, each returning a list of BigDecimal values.
     */
    @Override
    public List<BigDecimal> getCurrentNaturalMonthBalanceAccountBalancePerDay(BigDecimal bigDecimalAmount) {
        return TransactionService.getInstance().getDailyBalancesWithDebit(bigDecimalAmount);
    }

    @Override
    public List<BigDecimal> getCurrentNaturalMonthDebtAccountDebtPerDay(BigDecimal bigDecimalAmount) {
        return TransactionService.getInstance().getDailyBalancesWithCredit(bigDecimalAmount);
    }

    @Override
    public LatestTransactionMap<TransactionVo> getCardAccountIdToTheLatestTransactionVoMap() {
        return TransactionService.getInstance().getTransactionMap();
    }

    @Override
    public boolean deleteBalanceAdjustByTime(long startTime, long endTime, long cardAccountId) {
        // The argument order is start, end, then account id, whereas most range methods here put
        // the account id first.
        return TransactionService.getInstance().hasTransactionsInRange(startTime, endTime, cardAccountId);
    }

    @Override
    public List<TransactionVo> listAllNoSendToZenlanixAndSourceFromMailAndEbankTransactionByAccountId(long cardAccountId) {
        return TransactionService.getInstance().getTransactionsByCardId(cardAccountId);
    }

    @Override
    public boolean updateSendToZenlanixSuccessByTransactionIdList(List<Long> updateSendToZenlanixSuccessByTransactionId) {
        return TransactionService.getInstance().deleteTransactionsByList(updateSendToZenlanixSuccessByTransactionId);
    }

    @Override
    public boolean updateSendToZenlanixSuccessByTransactionId(long transactionId, boolean isSendFridayeSuccess) {
        return TransactionService.getInstance().updateTransactionFlag(transactionId, isSendFridayeSuccess);
    }

    @Override
    public List<TransactionVo> listAllTransaction() {
        return TransactionService.getInstance().getAllTransactions();
    }

    @Override
    public List<TransactionVo> listTransactionByAccountId(long accountId) {
        return TransactionService.getInstance().getTransactionsForAccount(accountId);
    }

    /**
     * All three parameters are long, so argument order is not checked by the compiler. They reach
     * getTransactionsForCardInRange in the order received.
     */
    @Override
    public List<TransactionVo> listTransactionByAccountIdAndTradeTime(long currentTime, long monthBeginTime,
                                                                    long monthEndTime) {
        return TransactionService.getInstance().getTransactionsForCardInRange(currentTime, monthBeginTime,
                monthEndTime);
    }

    @Override
    public List<TransactionVo> listAllNoSendToZenlanixTransaction() {
        return TransactionService.getInstance().getAllTransactionItems();
    }

    @Override
    public List<CategorySummary> listTopThirdCategory() {
        return CategoryManager.getInstance().getTransactionSummaries();
    }

    @Override
    public TransactionVo getTheLatestNotSmsTransactionExceptAutoAdjustByCardAccountId(long accountId) {
        return TransactionService.getInstance().getTransactionsBySource(accountId);
    }

    @Override
    public List<TransactionVo> getTransactionListOfTheDayByCardAccountIdAndTimestamp(long cardAccountId, long tradeTimestamp) {
        return TransactionService.getInstance().getTransactionsInRange(cardAccountId, tradeTimestamp);
    }

    @Override
    public boolean isExistTransactionGenerateBySms(String targetHouseholdNumber, long timestamp) {
        return TransactionService.getInstance().updateSmsBody(targetHouseholdNumber, timestamp);
    }

    @Override
    public Category getPayoutCategoryForCreditCard(String memo) {
        return CategoryManager.getInstance().getOrCreateExpenseCategory(memo);
    }

    @Override
    public BigDecimal getIncomeTransactionSumAmountByCardAccountId(long cardAccountId, long monthBeginTime, long monthEndTime) {
        return TransactionService.getInstance().sumCreditAmount(cardAccountId, monthBeginTime, monthEndTime);
    }

    @Override
    public List<TransactionVo> listTransactionVoByImportHistorySourceKey(String importHistorySourceKey) {
        return TransactionService.getInstance().getTransactionsByName(importHistorySourceKey);
    }

    @Override
    public boolean isAccountHaveSmsSourceByAccountId(long[] currentCardAccountIdArray) {
        return TransactionService.getInstance().deleteTransactionsByIds(currentCardAccountIdArray);
    }

    /**
     * Unlike the other listOutAndInFlow methods, it takes no NavQueryParam. It forwards one id and
     * two time bounds to getNavGroupsForAccount.
     */
    @Override
    public List<NavTransGroupVo> listOutAndInFlowMonthSumByCardAccountId(long cardNo, long monthBeginTime, long billMaxTime) {
        return TransactionService.getInstance().getNavGroupsForAccount(cardNo,monthBeginTime, billMaxTime);
    }

    @Override
    public BigDecimal getAllPayoutTransactionSumAmountByCardAccountId(long cardAccountId) {
        return TransactionService.getInstance().getTotalAmount(cardAccountId);
    }

    @Override
    public BigDecimal getAllIncomeTransactionSumAmountByCardAccountIdAndFilterMemo(long accountId, String memo) {
        return TransactionService.getInstance().sumAmountByAccount(accountId, memo);
    }

    @Override
    public BigDecimal getBalanceAdjustTransactionSumAmountByCardAccountId(long cardAccountId, long monthBeginTime, long monthEndTime) {
        return TransactionService.getInstance().sumOtherAmount(cardAccountId, monthBeginTime, monthEndTime);
    }

    @Override
    public TransactionVo getTheLatestTransactionExceptAutoAdjustIncludingSmsByCardAccountId(long accountId) {
        return TransactionService.getInstance().getTransactionsByAccount(accountId);
    }

    public boolean isNormalCardAccount(long cardAccountId) {
        return CardAccountManager.getInstance().isStandalone(cardAccountId);
    }

    @Override
    public boolean isNeedUpdateImportHistorySourceKey(long cardAccountId, String newUserName) {
        // Returns only the answer from needsSourceKeyUpdate for the id and new name. This class
        // makes no update after it, so any change has to come from a separate call.
        return CardAccountManager.getInstance().needsSourceKeyUpdate(cardAccountId, newUserName);
    }
}
