package unnamed;

/**
 * The channel this build was made for. ChannelUtils reads it as the built-in channel; "dev",
 * "feature" and "zenlanix_instrumented" would mark a development build, and this release build is
 * none of them.
 */
public final class KeyProvider {

    private static final String CHANNEL = "official";

    private KeyProvider() {
    }

    public static String getSecret() {
        return CHANNEL;
    }
}
