/*
 * Holds the card-blocking screen's single list section, which is built from five widgets in a
 * fixed order.
 */
package pl.dorlelor.square.app.feature.cardblocking.presentation

import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.InitialsOptionItem
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class CardBlockingContent(
    val blockCardSection: CardBlockingSection,
) {
    /** The section under the name the screen's list reads it by. */
    val section: CardBlockingSection get() = blockCardSection

    /**
     * Hands the header, description, block-card row, call option and info box to ItemList in that
     * order. Because these constructor fields are private, the items can be reached only through
     * the list.
     */
    class CardBlockingSection(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val blockCard: StatefulListItem,
        private val call: InitialsOptionItem,
        private val infobox: BorderedTextItem,
    ) : ItemList(
        listOf(header, description, blockCard, call, infobox),
    )
}
