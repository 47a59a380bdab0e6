/*
 * Assembles InactiveListSelectionState from the form's rows, the shared selection button holder
 * and a new primary button.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.inactivelist

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

class SelectionStateFactory(
    private val bridge: InactiveTicketsForm,
    private val selectionButton: StateHolder<TextAction>
) {
    /**
     * Each call makes a new state and a new Continue button, while the rows and the selection
     * holder are shared with the form and the caller.
     */
    fun createState() =
        InactiveListSelectionState(
            selectionButton = selectionButton,
            tickets = bridge.selectedItems,
            validateMultiButton = Button(
                style = Button.ButtonStyle.primary(),
                label = Translations.TicketsTranslations.inactiveList.validateMultipleButton,
                interaction = InactiveListAction.Continue,
            )
        )
}
