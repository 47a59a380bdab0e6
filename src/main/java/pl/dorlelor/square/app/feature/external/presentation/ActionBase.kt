/*
 * Interaction items for this feature; DefaultAction marks the close dialog's positive button.
 */
package pl.dorlelor.square.app.feature.external.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class ActionBase : ActionItem {
    object DefaultAction : ActionBase()
}
