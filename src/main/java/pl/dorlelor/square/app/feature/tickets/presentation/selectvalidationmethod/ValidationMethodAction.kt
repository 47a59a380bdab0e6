/*
 * The two method choices, as action items; the presenter creates the scanner only for
 * SecondAction.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod

import pl.dorlelor.square.app.action.ActionItem

sealed class ValidationMethodAction : ActionItem {

    object FirstAction : ValidationMethodAction()

    object SecondAction : ValidationMethodAction()
}
