/*
 * Routes three account events to one use case, each reduced to a whitespace-normalized account
 * number string, so a chosen number, a typed query and a picked account all run the same lookup.
 */
package pl.dorlelor.square.app.action

import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.normalizeWhitespace
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

class AccountLookupAction(
    private val useCase: ParamSupplierUseCase<String, *>,
) : AccountActions {

    override fun onAccountNumberSelected(accountNumber: AccountNumber) {
        // The use case's return value is discarded in all three methods; only the call itself
        // matters.
        useCase.get(accountNumber.number.normalizeWhitespace())
    }

    override fun onSearchQueryChanged(accountNumber: String) {
        useCase.get(accountNumber.normalizeWhitespace())
    }

    override fun onAccountSelected(account: Account) {
        useCase.get(account.accountNumber.number.normalizeWhitespace())
    }
}
