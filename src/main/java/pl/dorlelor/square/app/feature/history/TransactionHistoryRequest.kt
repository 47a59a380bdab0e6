/*
 * Defines the serializable body of a transaction history search: free search text, a flag for
 * showing blockades, optional filters and an optional paginator. The nested Filters type maps each
 * field to a snake_case JSON name and encodes its product and card elements through IdSerializer.
 * The companion function builds Filters from loosely typed form values by casting them.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.IdSerializer
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.domain.Period
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.feature.card.domain.Card

/**
 * The paginator is the only var, so a caller can set or replace the page on an existing request
 * without copying it.
 */
@Serializable
data class TransactionHistoryRequest(
    @SerialName("search")
    val filterText: String? = null,
    @SerialName("show_blockades")
    val showBlockades: Boolean,
    val filters: Filters? = null,
    var paginator: Paginator? = null,
) {
    /**
     * Every field has a default (empty lists or null), so a Filters can be built with any subset
     * set. The direction value is sent under the name "type".
     */
    @Serializable
    data class Filters(
        @SerialName("products")
        val productIds: List<@Serializable(with = IdSerializer::class) ProductItem> = emptyList(),
        @SerialName("cards")
        val cardIds: List<@Serializable(with = IdSerializer::class) Card> = emptyList(),
        @SerialName("kind")
        val kind: HistoryCategory? = null,
        @SerialName("status")
        val status: HistoryStatus? = null,
        @SerialName("type")
        val direction: HistoryDirection? = null,
        @SerialName("date_from")
        val dateFrom: LocalDate? = null,
        @SerialName("date_to")
        val dateTo: LocalDate? = null,
        @SerialName("period")
        val period: Period? = null,
        @SerialName("min_amount")
        @Serializable(with = Amount.AmountSerializer::class)
        val minAmount: Amount? = null,
        @SerialName("max_amount")
        @Serializable(with = Amount.AmountSerializer::class)
        val maxAmount: Amount? = null,
        @SerialName("id_standing_order")
        val idStandingOrder: String? = null,
    )

    /**
     * A null direction or amount passes through the casts unchanged; a non-null value of any other
     * type throws ClassCastException. This path always leaves idStandingOrder null.
     */
    companion object {
        /**
         * The filters as the history filter form builds them: its direction and amount fields hand on their validated
         * values untyped (the type picker's HistoryDirection, the amount inputs' Amount).
         */
        fun Filters(
            productIds: List<ProductItem>,
            cardIds: List<Card>,
            kind: HistoryCategory?,
            status: HistoryStatus?,
            direction: Any?,
            dateFrom: LocalDate?,
            dateTo: LocalDate?,
            period: Period?,
            minAmount: Any?,
            maxAmount: Any?,
        ) = Filters(productIds, cardIds, kind, status, direction as HistoryDirection?, dateFrom, dateTo, period, minAmount as Amount?, maxAmount as Amount?, idStandingOrder = null)
    }
}
