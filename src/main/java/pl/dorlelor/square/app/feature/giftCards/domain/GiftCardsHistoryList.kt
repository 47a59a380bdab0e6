/*
 * Describes one page of gift card order history as decoded by kotlinx.serialization: the entries
 * under the key list and the pagination data under pagination, which also fulfils PagedSource.
 * Each entry records a card, its order dates, an amount and a two-valued status.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class GiftCardsHistoryList(
    @SerialName("list")
    val items: List<Item>,
    @SerialName("pagination")
    override val paginator: Pagination,
) : PagedSource {

    /**
     * One history entry; orderFinishDate is its only field with a default, so it becomes null when
     * that key is absent from the input.
     */
    @Serializable
    data class Item(
        @SerialName("id_card")
        val idCard: String,
        @SerialName("transaction_number")
        val transactionNumber: String,
        @SerialName("card_name")
        val cardName: String,
        @SerialName("variant_name")
        val variantName: String?,
        @SerialName("image_url")
        val imageUrl: String,
        @SerialName("id_variant")
        val idVariant: String?,
        @SerialName("order_date")
        val orderDate: LocalDate,
        @SerialName("order_finish_date")
        val orderFinishDate: LocalDate? = null,
        @SerialName("amount")
        val amount: Money,
        @SerialName("status")
        val status: Status,
    ) {

        /**
         * Status values are read and written through StatusSerializer instead of the default enum
         * serializer.
         */
        @Serializable(with = Status.StatusSerializer::class)
        enum class Status {
            IN_PROGRESS,
            FINISHED;

            // Serializes the status by its enum constants
            object StatusSerializer : StringEnumSerializer<Status>(Status.values(), null)
        }
    }
}
