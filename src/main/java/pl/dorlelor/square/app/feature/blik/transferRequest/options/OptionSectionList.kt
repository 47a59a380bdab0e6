/*
 * Holds the option screen's sections as ItemsProviders. Each OptionSection lays out its header,
 * its description row and its action item as three rows in that fixed order, and it serves them
 * through items.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.options

import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class OptionSectionList(
    sections: List<ItemsProvider>
) {
    /**
     * The list is kept as passed in, with no check; an empty list gives a screen with no sections.
     */
    val sections: List<ItemsProvider> = sections

    class OptionSection(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val action: StatefulListItem
    ): ItemsProvider {
        // Built once so every call returns the same list.
        private val rows: List<StateProvider> = listOf(header, description, action)

        override val items: List<StateProvider>
            get() = rows
    }
}
