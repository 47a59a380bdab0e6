/*
 * Turns an Account into the title text shown for it.
 */
package pl.dorlelor.square.app.action;

import pl.dorlelor.square.app.feature.account.domain.Account;

public interface AccountTitleFormatter {
    String formatAccountTitle(Account account);
}
