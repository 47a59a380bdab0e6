/*
 * Holds the details of one transfer: the source account, the optional destination and recipient
 * accounts, the amount and date, the transfer type and mode, and an optional charge type and
 * reference.
 */
package pl.dorlelor.square.app.feature.payments.transfers.info

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType

/**
 * This is a plain class, not a data class, so instances compare by identity and have no generated
 * copy or component functions.
 */
class TransferDetails(
    val source: AccountNumber,
    val destination: AccountNumber?,
    val recipient: AccountNumber?,
    val money: Money,
    val date: LocalDate,
    val type: Transfer.Type,
    val mode: Transfer.Mode,
    val chargeType: TransferChargeType?,
    val reference: String?,
)
