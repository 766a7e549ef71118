package unnamed;

/**
 * Two results at once, as AccountProvider.addCreditCardAccount returns them: a state code and an
 * account id.
 */
public class IntLongResult<A, B> {
    public final A a;
    public final B b;

    public IntLongResult(A a, B b) {
        this.a = a;
        this.b = b;
    }
}
