/*
 * Defines the serializable request body for querying currency exchange history: optional filters
 * plus a paginator, with JSON keys set explicitly through SerialName.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Paginator

/**
 * Both fields default to null; paginator is a var, so it can be reassigned on an existing request
 * while filter stays fixed.
 */
@Serializable
data class CurrencyExchangeHistoryRequest(
    @SerialName("filters")
    val filter: Filters? = null,
    var paginator: Paginator? = null
) {

    /**
     * The two date bounds have no default, so every caller must pass them, even as null; amount
     * bounds are sent as strings.
     */
    @Serializable
    data class Filters(
        @SerialName("currency_bases")
        val currencyBases: Currency? = null,
        @SerialName("transaction_exchange_statuses")
        val transactionExchangeStatuses: List<CurrencyExchangeStatus>? = null,
        @SerialName("transaction_exchange_types")
        val transactionExchangeTypes: List<TransactionExchangeType>? = null,
        @SerialName("max_transaction_exchange_date")
        val maxTransactionDate: LocalDate?,
        @SerialName("min_transaction_exchange_date")
        val minTransactionDate: LocalDate?,
        @SerialName("min_amount_base")
        val minAmount: String? = null,
        @SerialName("max_amount_base")
        val maxAmount: String? = null
    )
}
