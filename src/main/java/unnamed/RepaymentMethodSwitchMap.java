package unnamed;

/**
 * Maps LoanMethod ordinals to switch labels 1 and 2; other constants stay 0.
 */
public final class RepaymentMethodSwitchMap {
    public static final int[] $SwitchMap$unnamed$RepaymentMethod = new int[LoanMethod.values().length];

    static {
        $SwitchMap$unnamed$RepaymentMethod[LoanMethod.EqualPrincipal.ordinal()] = 1;
        $SwitchMap$unnamed$RepaymentMethod[LoanMethod.EqualPrincipalAndInterest.ordinal()] = 2;
    }
}
