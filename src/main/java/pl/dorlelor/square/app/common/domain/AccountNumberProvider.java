/*
 * Single accessor for objects that can report an account number.
 */
package pl.dorlelor.square.app.common.domain;

import pl.dorlelor.square.app.feature.account.domain.AccountNumber;

public interface AccountNumberProvider {

    AccountNumber getAccountNumber();
}
