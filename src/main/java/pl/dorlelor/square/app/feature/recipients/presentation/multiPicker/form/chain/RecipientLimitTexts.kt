package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.chain

import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.lib.translations.Translations

// The names the limit validator reads a picked phone and its warnings by.

/** The duplicate warnings: recipient.multi_picker's warning dialog. */
internal val Translations.Catalog get() = PickedPhoneWarnings

internal object PickedPhoneWarnings {
    private val dialog get() = Translations.RecipientTranslations.recipientMultiPicker.warningDialog

    fun errors() = this

    fun duplicates() = this

    /** The number is one of the mode's own entries: number_already_selected. */
    fun alreadySelected(): String = dialog.numberAlreadySelected.text

    /** The number is already on the picked list: contact_already_selected. */
    fun alreadyAdded(): String = dialog.contactAlreadySelected.text
}

/** A phone's identity, as the other domain items give theirs: its id. */
internal fun PhoneRecipient.identifier(): String = id

/** The phone's transfer request status (its daily and monthly limit flags). */
internal val PhoneRecipient.status get() = phoneTransferRequestStatus

/** The mode's own entries. */
internal val PhoneSelection.items get() = entries
