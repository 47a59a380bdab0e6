/*
 * Groups the welcome screen's rows into item providers. The outer layout lists the header followed
 * by the steps. The proceed and cancel buttons sit in a separate nested provider, reached through
 * buttons rather than items.
 */
package pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen

import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class WelcomeScreenLayout(
    private val header: AbstractTextRow,
    private val steps: List<ListItem>,
    val buttons: ActionButtons,
) : ItemsProvider {
    override val items: List<ListItem> = listOf(header) + steps

    class ActionButtons(
        private val proceed: Button,
        private val cancel: Button
    ) : ItemsProvider {
        private val buttons = listOf(proceed, cancel)
        override val items: List<ListItem> get() = buttons
    }
}
