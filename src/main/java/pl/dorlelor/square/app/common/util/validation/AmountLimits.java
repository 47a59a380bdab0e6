/*
 * Holds the smallest and largest Amount, each parsed once from fixed text when the class loads and
 * then shared by every caller.
 */
package pl.dorlelor.square.app.common.util.validation;

import pl.dorlelor.square.app.common.domain.Amount;

public final class AmountLimits {
    public static final AmountLimits INSTANCE = new AmountLimits();
    private static final Amount minAmount;
    private static final Amount maxAmount;

    private AmountLimits() {
    }

    static {
        Amount.Companion companion = Amount.Companion;
        // Mask 1 lets the second parse argument take its default, so only the text is supplied:
        // "0.01" as the lower limit and "1000000000.00" as the upper.
        minAmount = Amount.Companion.parseWithDefaults$default(companion, "0.01", null, 1, null);
        maxAmount = Amount.Companion.parseWithDefaults$default(companion, "1000000000.00", null, 1, null);
    }

    public final Amount getMaxAmount() {
        return maxAmount;
    }

    public final Amount getMinAmount() {
        return minAmount;
    }
}
