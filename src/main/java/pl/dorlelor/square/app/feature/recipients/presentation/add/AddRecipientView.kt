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

    val emailField: GuardedTask?

    val saveButton: GuardedTask?

    val cancelButton: GuardedTask?

    val errorText: GuardedTask?

    val picker: SinglePickerView?

    /**
     * Switches the form to the fields of the given recipient type.
     */
    fun showRecipient(type: Recipient.Type)

    /** The current form's tax office picker; null for a form without one. */
    fun taxOfficePickerPresentation(): GuardedTask?

    /** The current form's currency picker; null for a form without one. */
    fun currencyPickerPresentation(): GuardedTask?

    /** The current form's tax form type picker; null for a form without one. */
    fun formTypePickerPresentation(): GuardedTask?

    /** The current form's country picker; null for a form without one. */
    fun countryPickerPresentation(): GuardedTask?

    /** The current form's bank picker; null for a form without one. */
    fun bankNamePickerPresentation(): SinglePickerView?

}
