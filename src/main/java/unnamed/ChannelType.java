/*
 * Names four channel kinds, listed from debug through to product.
 */
package unnamed;

public enum ChannelType {
    DEBUG,
    FEATURE,
    VERSION_MERGE,
    PRODUCT
}
