/*
 * Holds the screen content as two item lists, exposed through ItemsHolder in a fixed order:
 * overview first, then details.
 */
package pl.dorlelor.square.app.feature.giftCards.history.details

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.ListRowImageGiftCardsModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

data class DetailsModel(
    val overviewSection: OverviewSection,
    val detailsSection: DetailsSection,
) : ItemsHolder {

    /**
     * Built once from the two sections, so items always returns overview first, then details.
     */
    private val sections: List<ItemList> = listOf(
        overviewSection,
        detailsSection,
    )

    /**
     * Returns the same list instance on every read rather than building a new one per access.
     */
    override val items: List<ItemList>
        get() = sections

    /**
     * Replaces the generated text with a fixed label followed by the two sections.
     */
    override fun toString(): String {
        return "GiftCardsHistoryDetailsModel(overviewSection=$overviewSection, detailsSection=$detailsSection)"
    }

    /**
     * Item order is header, image, then any actions, so an optional retry option always sits last.
     */
    data class OverviewSection(
        val header: ButtonHeader,
        val cardImage: ListRowImageGiftCardsModel,
        val actions: List<ImageDescriptionOption>,
    ) : ItemList(
        items = listOf(header, cardImage) + actions,
    )

    /**
     * listOfNotNull drops a missing variant row, leaving four items instead of five; the other
     * four rows are non-null and always present.
     */
    data class DetailsSection(
        val header: ButtonHeader,
        val amount: MultiTitleRow,
        val transaction: MultiTitleRow,
        val date: MultiTitleRow,
        val variant: MultiTitleRow?,
    ) : ItemList(
        items = listOfNotNull(header, amount, transaction, date, variant),
    )
}
