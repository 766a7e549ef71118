/*
 * Eagerly created singleton that resolves an account id through the shared AccountDaoImpl instance
 * and returns the bank card attached to that account.
 */
package unnamed;

public class AccountManager {
    private static AccountManager instance = new AccountManager();
    private AccountDaoImpl repository;

    private AccountManager() {
        repository = AccountDaoImpl.getInstance();
    }

    public synchronized static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public BankCard getAccount(long accountId) {
        return repository.findAccountById(accountId).getBankCard();
    }

}
