/*
 * Lays out a selection section as the header, then the infotip, then every selection row in the
 * given order; the buttons are held but are not part of items.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit

import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

class SelectionSection(
    val header: ButtonHeader,
    val infotip: BorderedTextItem,
    val selection: List<StateProvider>,
    val buttons: EditButtons,
) : ItemsProvider {
    /**
     * Each read builds a new list, so an empty selection still gives two items: the header and the
     * infotip.
     */
    override val items: List<StateProvider>
        get() = buildList {
            add(header)
            add(infotip)
            addAll(selection)
        }
}
