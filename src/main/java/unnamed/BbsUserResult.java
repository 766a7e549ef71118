package unnamed;

/**
 * A forum user answer of the user-center and forum providers. No provider of this app fetches
 * one, so it carries no data yet.
 */
public class BbsUserResult {
}
