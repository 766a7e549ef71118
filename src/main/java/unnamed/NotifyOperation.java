package unnamed;

/**
 * A tab notice of the operations module, which this app does not include. Only the provider
 * signatures name it, so it carries no data yet.
 */
public class NotifyOperation {
}
