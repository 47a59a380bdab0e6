/*
 * Request body that filters transaction exchanges by a single type, sent under the "filters" key.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TransactionExchangeOrdersNotificationsRequest(
    @SerialName("filters")
    val filter: Filter
) {
    @Serializable
    data class Filter(
        @SerialName("transaction_exchange_type")
        val transactionExchangeType: TransactionExchangeType
    )

    /**
     * Only ORDER and NOTIFICATION have ready-made requests here; any other type needs a new
     * instance.
     */
    companion object Fields {
        val orderRequest = TransactionExchangeOrdersNotificationsRequest(
            filter = Filter(TransactionExchangeType.ORDER)
        )
        val notificationRequest = TransactionExchangeOrdersNotificationsRequest(
            filter = Filter(TransactionExchangeType.NOTIFICATION)
        )
    }
}
