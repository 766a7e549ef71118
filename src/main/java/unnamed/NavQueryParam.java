package unnamed;

/**
 * Value of the account provider (AccountProvider). Only the provider signatures name it so
 * far; its data comes with the account and report work.
 */
public class NavQueryParam {
}
