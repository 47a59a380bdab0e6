/*
 * Formats an account title by passing the account to the injected use case and casting its result
 * to String, which throws ClassCastException for any other result type.
 */
package pl.dorlelor.square.app.action

import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.account.domain.Account

class AccountLabelProvider(
    private val useCase: ParamSupplierUseCase<Account, *>,
) : AccountTitleFormatter {

    override fun formatAccountTitle(account: Account): String {
        return useCase.get(account) as String
    }
}
