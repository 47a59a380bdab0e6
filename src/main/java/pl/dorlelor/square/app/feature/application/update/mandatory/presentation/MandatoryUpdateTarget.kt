/*
 * The single click target of the mandatory update button, which the presenter maps to opening the
 * store.
 */
package pl.dorlelor.square.app.feature.application.update.mandatory.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class MandatoryUpdateTarget : ActionItem {

    object Retry : MandatoryUpdateTarget()
}
