package pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form

import pl.dorlelor.square.app.action.ActionItem

/**
 * Two fixed form actions; as objects each is a single shared instance.
 */
sealed class EditFormAction : ActionItem {

    object SaveAction : EditFormAction()

    object DiscardAction : EditFormAction()

    /**
     * The buttons' actions under the names the form model factory gives them: the edit presenters
     * submit on DiscardAction and stay idle on SaveAction, so Confirm is DiscardAction.
     */
    companion object {
        val Confirm: EditFormAction get() = DiscardAction
        val Cancel: EditFormAction get() = SaveAction
    }

}
