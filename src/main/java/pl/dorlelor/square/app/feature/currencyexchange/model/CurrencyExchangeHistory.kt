package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.domain.RejectionReason
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

/**
 * One page of currency exchange history; the page position is exposed through PagedSource.
 */
@Serializable
data class CurrencyExchangeHistory(
    val list: List<Item>,
    override val pagination: Pagination,
) : PagedSource {

    /**
     * Base-side fields hold the foreign account and quote-side fields the PLN account. Under
     * default Json settings, nullable fields without a default must still appear in the payload.
     * Only notification_methods may be absent, becoming an empty list. The two date fields need a
     * contextual Instant serializer registered. The derived uuid renders nulls as empty
     * segments, so a null field and an empty string produce the same uuid.
     */
    @Serializable
    data class Item(
        @SerialName("operation")
        val direction: ExchangeDirection,
        @SerialName("id_product_base")
        val idProductBase: String?,
        @SerialName("id_product_quote")
        val idProductQuote: String?,
        @SerialName("product_base_display_name")
        val foreignAccountDisplayName: String?,
        @SerialName("product_base_nrb")
        val foreignAccountNumber: AccountNumber?,
        @SerialName("product_quote_display_name")
        val plnAccountDisplayName: String?,
        @SerialName("product_quote_nrb")
        val plnAccountNumber: AccountNumber?,
        @SerialName("transaction_exchange_id")
        val transactionExchangeId: String?,
        @SerialName("base_amount")
        val foreignCurrencyAmount: Money,
        @SerialName("quote_amount")
        val plnAmount: Money,
        @SerialName("transaction_exchange_type")
        val type: TransactionExchangeType,
        @SerialName("transaction_exchange_status")
        val status: CurrencyExchangeStatus,
        @SerialName("transaction_exchange_datetime")
        val executionDateTime: @Contextual Instant?,
        @SerialName("ref_no")
        val refNo: String?,
        @SerialName("rate")
        val rate: Amount,
        @SerialName("transaction_exchange_added_datetime")
        val creationDateTime: @Contextual Instant,
        @SerialName("notification_methods")
        val notificationMethods: List<NotificationMethod> = emptyList(),
        @SerialName("reject_reason")
        val rejectionReason: RejectionReason?,
    ) {
        // Built from the identifying fields when the payload carries no uuid; not part of equals/hashCode/toString.
        @SerialName("uuid")
        val uuid: String = listOf(
            transactionExchangeId,
            idProductBase,
            idProductQuote,
            direction,
            foreignCurrencyAmount,
            plnAmount,
            type,
            status,
            rate,
        ).joinToString { it?.toString().orEmpty() }
    }
}
