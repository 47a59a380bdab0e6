/*
 * Close and save actions, which the edit presentation turns into screen states.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common

import pl.dorlelor.square.app.action.ActionItem

sealed class EditAction : ActionItem {
    
    object CloseAction : EditAction()
    object SaveAction : EditAction()
}
