/*
 * Groups the parking details widgets into the list sections the screen renders, in top-to-bottom
 * order.
 */
package pl.dorlelor.square.app.feature.parking.presentation.details

import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.parking.ParkingModel

class ParkingDetailsItems(
    private val header: BorderedTextItem?,
    private val accordionDetails: Accordion,
    val timer: ParkingModel,
    val finishButton: Button,
) : ItemsHolder {

    /**
     * The list is built once at construction. It holds an optional header section, then the
     * accordion of info rows, then the timer widget. finishButton is exposed as a field but is not
     * placed in this list.
     */
    override val items: List<Any> = buildList {
        // The header is null when the factory was given showHeader false, so the list then starts
        // with the accordion.
        if (header != null) {
            add(ItemListModel(items = listOf(header)))
        }
        add(
            ItemList(
                items = listOf(accordionDetails),
                spacing = ListItemSpacing.presetMarginNone()
            )
        )
        // The timer section has a regular top margin and no bottom margin.
        add(
            ItemListModel(
                items = listOf(timer),
                spacing = ListItemSpacing(
                    false,
                    topMargin = ListItemSpacing.Margin.MarginRegular(true),
                    bottomMargin = ListItemSpacing.Margin.MarginNone()
                )
            )
        )
    }
}
