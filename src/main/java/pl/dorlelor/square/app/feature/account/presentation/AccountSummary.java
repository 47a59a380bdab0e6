/*
 * Exposes one GuardedTask for the account total.
 */
package pl.dorlelor.square.app.feature.account.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;

public interface AccountSummary {
    GuardedTask getTotal();
}
