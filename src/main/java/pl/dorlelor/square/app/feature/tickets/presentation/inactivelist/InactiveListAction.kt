/*
 * Interactions the inactive tickets list sends: check every ticket, uncheck every ticket, or
 * continue with the checked ones.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.inactivelist

import pl.dorlelor.square.app.action.ActionItem

sealed class InactiveListAction : ActionItem {
    object DeselectAll : InactiveListAction()
    object SelectAll : InactiveListAction()
    object Continue : InactiveListAction()
}
