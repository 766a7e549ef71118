package com.fenritra.account.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Account;
import unnamed.ProviderLocator;
import unnamed.TransactionVo;

/**
 * The account provider as ARouter hands it out: accounts, transactions and sums in the app database.
 * The DAO singletons keep the database of the test that first used them (each test gets a new app
 * directory), so the test that uses them all runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountProviderTest {

    @Test
    public void a_accountWithTransactionsGivesListAndSums() {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        assertTrue(provider instanceof AccountProviderImpl);

        // A savings card (type 0): the CNY sub-account of a new card under 招商银行 1234.
        long accountId = provider.addAccountForSms("招商银行", "1234", "CNY", 0, true);
        Account account = provider.getAccountById(accountId);
        assertEquals("招商银行", account.getBankCard().getBankName());
        long cardId = account.getParentId();

        long now = System.currentTimeMillis();
        provider.addIncomeForSmsAndManually(now, now, "工资", account, 100.0, null, true);
        provider.addPayoutForSmsAndManually(now, now, "午饭", account, 30.0, null, 0, true);

        List<TransactionVo> list = provider.listTransactionByAccountId(accountId);
        assertEquals(2, list.size());
        // Income less payout is the account's balance, kept after each transaction.
        assertEquals(70.0, provider.getAccountById(accountId).getBalance(), 0.001);
        assertEquals(0, new BigDecimal("30").compareTo(provider.getAllPayoutTransactionSumAmountByCardAccountId(cardId)));
    }

    @Test
    public void b_sameCardAndCurrencyIsFoundNotAddedAgain() {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long cny = provider.addAccountForSms("工商银行", "5678", "CNY", 0, true);
        long usd = provider.addAccountForSms("工商银行", "5678", "USD", 0, true);

        assertEquals(cny, provider.addAccountForSms("工商银行", "5678", "CNY", 0, true));
        assertNotEquals(cny, usd);
        // Both currencies hang under the one card.
        assertEquals(provider.getAccountById(cny).getParentId(), provider.getAccountById(usd).getParentId());
    }
}
