package unnamed;

/**
 * Rewrites a result before it goes back to the page, by the transform type the page asked for.
 */
public interface StringTransformer {
    String transform(String type, String text);
}
