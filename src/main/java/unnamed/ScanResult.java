package unnamed;

/**
 * A scan answer of the card-scan module, which this app does not include. Only the provider
 * signatures name it, so it carries no data yet.
 */
public class ScanResult {
}
