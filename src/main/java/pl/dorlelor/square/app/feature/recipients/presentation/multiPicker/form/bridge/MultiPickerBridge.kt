package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.domain.phone.fromContacts
import pl.dorlelor.square.app.common.domain.phone.fromRecipient
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.feature.recipients.RecipientsState
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection.PhoneEntry
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds the selection flows, the search input and the row lists for one picker; each row's
 * starting checked state comes from params.mode.
 */
class MultiPickerBridge(
    private val skeleton: RecipientsState,
    private val params: ModeParams,
) {

    val selectedPhoneFlow = FlowFactory.createReadOnlyValue<PhoneRecipient?>(null)
    val pendingPhoneFlow = FlowFactory.createReadOnlyValue<PhoneRecipient?>(null)
    val filterPhoneFlow = FlowFactory.createReadOnlyValue<String?>(null)
    val removedPhoneFlow = FlowFactory.createReadOnlyValue<PhoneRecipient?>(null)
    val initialPhoneFlow = FlowFactory.createReadOnlyValue<PhoneRecipient?>(null)
    val inputState: FormBridge<String, String> = FormBridge(
        TextInputFactory.createDefaulted(
            text = Translations.RecipientTranslations.inputLabel().text(),
        ),
    )

    /**
     * Contacts come first, then recipients; a recipient that fromRecipient maps to null gets no
     * row.
     */
    val phoneItems: List<RecipientRowState> =
        (fromContacts(skeleton.contacts) +
            skeleton.recipients.mapNotNull { fromRecipient(it) }).map { rowState ->
            toRowState(PhoneEntry.NormalPhone(rowState))
        }

    val recipientItems: List<RecipientRowState> =
        (skeleton.popularRecipients.mapNotNull { fromRecipient(it) }).map { rowState ->
            toRowState(PhoneEntry.NormalPhone(rowState))
        }

    /**
     * Only the receipt share mode offers the user's own phone as a preselected row; in that mode
     * it is still null when userPhone is null.
     */
    val initialSelection: RecipientRowState? =
        if (params.mode is PhoneSelection.ReceiptSharePicker) {
            skeleton.userPhone?.toPhone()?.let { phone ->
                toRowState(PhoneEntry.OwnPhone(phone))
            }
        } else null

    /**
     * The operator label is the section label text formatted with the user's name.
     */
    private fun RecipientsState.UserPhone.toPhone(): PhoneRecipient =
        PhoneRecipient(
            name = name,
            operatorName = Translations.BlikTranslations.section().label().format(name).resolve(),
            phoneNumber = phoneNumber,
        )

    // A row starts selected when the current mode already holds an entry for the same phone.
    private fun toRowState(recipient: PhoneEntry): RecipientRowState =
        RecipientRowState(
            domain = recipient,
            isInitiallySelected = params.mode.items.any { item -> item.items == recipient.items },
        )
}
