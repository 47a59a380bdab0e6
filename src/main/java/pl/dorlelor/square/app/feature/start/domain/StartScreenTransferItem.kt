/*
 * Serializable start-screen transfer entry: title may be absent and defaults to null, while date,
 * amount and side are required.
 */
package pl.dorlelor.square.app.feature.start.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class StartScreenTransferItem(
    val title: String? = null,
    val date: LocalDate,
    val amount: Money,
    val side: PaymentSide,
)
