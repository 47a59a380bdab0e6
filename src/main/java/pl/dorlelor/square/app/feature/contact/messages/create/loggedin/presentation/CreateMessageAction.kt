/*
 * User actions the create-message view model maps to effects: CancelAction runs form submission,
 * DismissAction opens the file picker, and AttachFileAction carries one picked file.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel

sealed class CreateMessageAction : ActionItem {

    object DismissAction : CreateMessageAction()
    class AttachFileAction(val attachment: FilePickerModel.FileSelection) : CreateMessageAction()
    object CancelAction : CreateMessageAction()
}
