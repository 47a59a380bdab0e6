/*
 * Builds an account's label from its account number string, passed through normalizeWhitespace
 * with no other formatting.
 */
package pl.dorlelor.square.app.feature.account.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.normalizeWhitespace
import pl.dorlelor.square.app.feature.account.domain.Account

class AccountLabelFormatUseCase : ParamSupplierUseCase<Account, String> {

    override fun get(input: Account): String =
        input.accountNumber.number.normalizeWhitespace()
}
