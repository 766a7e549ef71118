package unnamed;

/**
 * Tells whether a router path belongs to a group whose paths PathReplaceServiceImpl converts.
 */
public interface PathChecker {
    boolean check(String path);
}
