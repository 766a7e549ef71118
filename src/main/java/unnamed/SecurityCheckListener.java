package unnamed;

/**
 * Told when a security check changes its result; AppEnvChecker listens to the page check.
 */
public interface SecurityCheckListener {

    void onCheckChanged(SecurityCheck check);
}
