/*
 * Groups the channel status screen's content into an information section and a buttons section.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status

import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

/**
 * A plain holder; the sections keep their parts private and expose them only through the item
 * lists they pass up.
 */
class StatusSections(
    val infoSection: InfoSection,
    val buttonsSection: ButtonsSection
) {

    /**
     * Items appear as header, description, infotip; listOfNotNull drops the header when it is
     * null, leaving two items.
     */
    class InfoSection(
        private val header: ButtonHeader?,
        private val description: AbstractTextRow,
        private val infotip: BorderedTextItem
    ) : ItemList(
        items = listOfNotNull(header, description, infotip)
    ) {
        companion object {
            /** The section under the name the status mapper gives the infotip (bulletText). */
            operator fun invoke(header: ButtonHeader?, description: AbstractTextRow, bulletText: BorderedTextItem) =
                InfoSection(header, description, bulletText)
        }
    }

    /**
     * Always two buttons, with proceed listed before cancel.
     */
    class ButtonsSection(
        private val proceed: Button,
        private val cancel: Button
    ) : ItemListModel(listOf(proceed, cancel))

}
