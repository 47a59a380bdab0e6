package pl.dorlelor.square.app.feature.recipients.presentation.add

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.widget.RichText

/**
 * Form for adding a recipient: name, phone and email fields, save and cancel buttons, an error
 * text and a picker.
 */
interface AddRecipientView : LifecycleOwner {

    val title: RichText

    val nameField: GuardedTask

    val phoneField: GuardedTask

    val emailField: GuardedTask

    val saveButton: GuardedTask

    val cancelButton: GuardedTask

    val errorText: GuardedTask

    val picker: SinglePickerView

    /**
     * Switches the form to the fields of the given recipient type.
     */
    fun showRecipient(type: Recipient.Type)

}
