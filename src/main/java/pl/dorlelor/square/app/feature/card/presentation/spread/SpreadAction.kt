/*
 * Action items for the spread screen: dismiss and confirm carry nothing, while showing details
 * carries one placeholder transaction.
 */
package pl.dorlelor.square.app.feature.card.presentation.spread

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.widget.Placeholder

sealed class SpreadAction: ActionItem {
    object DismissAction : SpreadAction()
    object ConfirmAction : SpreadAction()

    data class ShowDetailsAction(val transaction: Placeholder) : SpreadAction()
}
