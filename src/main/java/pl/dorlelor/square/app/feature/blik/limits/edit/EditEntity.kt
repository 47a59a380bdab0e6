/*
 * The two actions the limit edit screen handles: confirm and cancel.
 */
package pl.dorlelor.square.app.feature.blik.limits.edit

import pl.dorlelor.square.app.action.ActionItem

sealed class EditEntity : ActionItem {

    object Confirm : EditEntity()

    object Cancel : EditEntity()
}
