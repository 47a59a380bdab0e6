/*
 * Holds the settings screen content: a set of quick-action buttons plus a list of item sections.
 */
package pl.dorlelor.square.app.feature.giftCards.settings

import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

data class GiftCardsSettingsModel(
    val quickActions: List<IconBadgeButtonItem>,
    val sections: List<ItemList>,
) {
    /**
     * Each section is a fixed two-item list built at construction: a button header showing the
     * header text, followed by a secondary row with the description.
     */
    data class SectionModel(
        private val header: RichText,
        private val description: RichText,
    ): ItemList(listOf(
        ButtonHeader(
            title = header,
        ),
        SecondaryTextRow(
            text = description,
        )
    ))
}
