/*
 * Models which recipient picker a screen shows: none, a disabled one, or one of two phone pickers.
 * The two phone pickers hold the same three values through a shared interface, so code can read
 * them without knowing which of the two it holds.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.singlePicker

import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.Recipient

sealed class RecipientPickerState {

    object NoPicker : RecipientPickerState()

    sealed interface PhoneRecipientsPicker {
        /**
         * Nullable, so besides true and false this value has a third state, null.
         */
        val isContactPermissionGranted: Boolean?
        val phoneRecipients: List<Recipient>
        val definedRecipientsDetails: DefinedRecipientsDetails
    }

    data class PrepaidPhonePicker(
        override val isContactPermissionGranted: Boolean?,
        override val phoneRecipients: List<Recipient>,
        override val definedRecipientsDetails: DefinedRecipientsDetails
    ) : RecipientPickerState(), PhoneRecipientsPicker

    data class BlikPhonePicker(
        override val isContactPermissionGranted: Boolean?,
        override val phoneRecipients: List<Recipient>,
        override val definedRecipientsDetails: DefinedRecipientsDetails
    ) : RecipientPickerState(), PhoneRecipientsPicker

    object DisabledPicker : RecipientPickerState()
}
