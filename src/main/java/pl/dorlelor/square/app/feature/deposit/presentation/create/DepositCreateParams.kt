/*
 * Holds the values a deposit create form opens with; only idOffer and depositName must be given,
 * and every other field defaults to null. DepositCreateStateFactory reads sourceType from it to
 * choose the source picker and whether a cancel button appears.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails

class DepositCreateParams(
    val idOffer: String,
    val extraInfo: String? = null,
    val label: String? = null,
    val depositName: String,
    val accountNumber: AccountNumber? = null,
    val termMonths: Int? = null,
    val amount: Money? = null,
    val description: String? = null,
    val sourceType: DepositAction? = null,
    val moneyInOutAccount: DepositDetails.MoneyInOutAccount? = null,
)
