@file:JvmName("DomesticTransferChecks")

package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation

/**
 * True only when itemView is non-null and its photo transfer is set; null gives false.
 */
fun DomesticTransferEntryModel?.hasSelectedDate(): Boolean = this?.photoTransfer != null
