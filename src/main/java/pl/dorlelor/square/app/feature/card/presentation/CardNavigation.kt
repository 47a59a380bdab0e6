/*
 * Two navigation outcomes without a payload, Accept and Decline, as sealed ActionItem singletons.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class CardNavigation : ActionItem {

    object Accept : CardNavigation()
    object Decline : CardNavigation()
}
