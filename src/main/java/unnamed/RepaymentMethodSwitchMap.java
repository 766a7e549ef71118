package unnamed;

/**
 * Maps RepaymentMethod ordinals to switch labels 1 and 2; other constants stay 0.
 */
public final class RepaymentMethodSwitchMap {
    public static final int[] $SwitchMap$unnamed$RepaymentMethod = new int[RepaymentMethod.values().length];

    static {
        $SwitchMap$unnamed$RepaymentMethod[RepaymentMethod.EqualPrincipal.ordinal()] = 1;
        $SwitchMap$unnamed$RepaymentMethod[RepaymentMethod.EqualPrincipalAndInterest.ordinal()] = 2;
    }
}
