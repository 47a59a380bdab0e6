/*
 * Holds the mapped content of a scheduled transfer's details screen: an amount header plus row
 * lists, three of which may be null.
 */
package pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details

import pl.dorlelor.square.app.widget.lists.header.AmountHeader

class FutureTransferDetails(
    val header: AmountHeader,
    val summary: List<Any>?,
    val remitter: List<Any>,
    val amount: List<Any>?,
    val recipient: List<Any>,
    val transactionInfo: List<Any>,
    val buttons: List<Any>?,
)
