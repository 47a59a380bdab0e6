/*
 * Callbacks for three user events: picking an account number, changing the search query, and
 * picking an account.
 */
package pl.dorlelor.square.app.action;

import pl.dorlelor.square.app.feature.account.domain.Account;
import pl.dorlelor.square.app.feature.account.domain.AccountNumber;

public interface AccountActions {
    void onAccountNumberSelected(AccountNumber accountNumber);

    void onSearchQueryChanged(String query);

    void onAccountSelected(Account account);
}
