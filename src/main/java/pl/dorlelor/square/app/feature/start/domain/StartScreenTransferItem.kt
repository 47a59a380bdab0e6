package pl.dorlelor.square.app.feature.start.domain

import kotlinx.datetime.o
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class StartScreenTransferItem(
    val title: String? = null,
    val date: o,
    val amount: Money,
    val side: PaymentSide,
)
