/*
 * Mapper bound to one key; its message comes from the quick-payments destination resolver.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper.process;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;
import pl.dorlelor.square.app.feature.quickpayments.QuickPaymentsDestinations;

public final class QuickPaymentProcessMapper implements ProcessMapper {
    /**
     * Fixed at construction and passed unchanged on every map call; nothing here checks it for
     * null.
     */
    private final String key;

    public QuickPaymentProcessMapper(String key) {
        this.key = key;
    }

    @Override
    public ProcessResultNavigationMessage map() {
        return QuickPaymentsDestinations.INSTANCE.resolveQuickPayment(key);
    }
}
