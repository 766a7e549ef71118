package unnamed;

/**
 * Base of the app's data services (TransactionService). It adds no members of its own.
 */
public abstract class BaseService {
}
