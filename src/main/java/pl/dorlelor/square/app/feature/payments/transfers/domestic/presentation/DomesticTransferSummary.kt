/*
 * Carries the domestic-only parts of a transfer summary next to the shared TransferSummary. These
 * are the settlement mode, the chosen date, whether the transfer can be saved, and an optional
 * offer state, info icon and estimated delivery date.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.feature.bouncer.BouncerState
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.widget.IconStyle

data class DomesticTransferSummary(
    val offer: BouncerState = BouncerState.Unavailable,
    val settlementType: Transfer.Mode,
    val selectedDate: LocalDate,
    val canBeSavedForLatter: Boolean,
    val info: IconStyle? = null,
    val commonSummary: TransferSummary,
    val estimatedDeliveryDate: LocalDate? = null
)
