/*
 * Holds one global switch, fixed to true as a boxed Boolean.
 */
package unnamed;

public final class FeatureFlags {
    public static final Boolean ENABLED = true;
}
