/*
 * Defines the two actions that card-blocking list items emit: closing and calling support.
 */
package pl.dorlelor.square.app.feature.cardblocking.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class CardBlockingAction : ActionItem {
    object CloseAction : CardBlockingAction()
    object CallSupportAction : CardBlockingAction()
}
