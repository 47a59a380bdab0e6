package pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form

import pl.dorlelor.square.app.action.ActionItem

/**
 * Two fixed form actions; as objects each is a single shared instance.
 */
sealed class EditFormAction : ActionItem {

    object SaveAction : EditFormAction()

    object DiscardAction : EditFormAction()

}
