/*
 * Screen model for the active-cheques tab: the add option and the cheques section.
 * ActiveChequesPresenter supplies a UseCaseList as the section. ActiveChequesRows groups a
 * cheque's amount header with its button group.
 */
package pl.dorlelor.square.app.feature.blik.cheques.active

import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.app.widget.lists.header.AmountHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption

class ActiveChequesScreen(
    val addButton: ImageDescriptionOption,
    val cheques: EmptyStateSection,
) {

    /**
     * Builds a new list on every read of `items`, always in header-then-buttons order, so those
     * two providers are always rendered in that order.
     */
    class ActiveChequesRows(private val header: AmountHeader, private val buttonGroup: ButtonGroup) : ItemsProvider {
        override val items: List<StateProvider> get() = listOf(header, buttonGroup)
    }
}
