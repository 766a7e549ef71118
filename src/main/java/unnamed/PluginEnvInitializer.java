package unnamed;

/**
 * Prepares the environment plugin modules run in. It runs at application start, before the URLs
 * and the network client are set up. This app ships no plugin module, so there is nothing to
 * prepare; the one host it offers plugins is registered by ActivityResultRegistrar.
 */
public final class PluginEnvInitializer {

    private PluginEnvInitializer() {
    }

    public static void initialize() {
    }
}
