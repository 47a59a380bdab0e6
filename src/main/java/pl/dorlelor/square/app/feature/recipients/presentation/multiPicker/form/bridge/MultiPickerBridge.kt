/*
 * Builds the multi picker's row states from a recipients snapshot. Contact phones and recipients
 * with a phone form one list, and popular recipients form another. In the receipt share mode, the
 * user's own phone is added as an initial row. Every row goes through toRowState, which wraps a
 * PhoneEntry and takes its starting selection from the mode's existing entries. The search input
 * is a FormBridge over a defaulted text input. Its label is resolved from the recipient
 * translations when the bridge is built.
 */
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
import pl.dorlelor.square.app.feature.contacts.PhoneWithStatus
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PickerContent
import pl.dorlelor.square.app.widget.lists.option.CheckboxOptionItem
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow

class MultiPickerBridge(
    private val skeleton: RecipientsState,
    private val params: ModeParams,
) {

    /**
     * Like the four values below it, a read-only value holder created with null as its starting
     * value.
     */
    val selectedPhoneFlow = FlowFactory.createReadOnlyValue<PhoneRecipient?>(null)
    val pendingPhoneFlow = FlowFactory.createReadOnlyValue<TaggedFlagRow?>(null)
    val filterPhoneFlow = FlowFactory.createReadOnlyValue<PickerContent.Layout.RecipientsInfo.RecipientsList?>(null)
    val removedPhoneFlow = FlowFactory.createReadOnlyValue<PickerContent.Layout.RecipientsInfo.RecipientsList?>(null)
    val initialPhoneFlow = FlowFactory.createReadOnlyValue<CheckboxOptionItem?>(null)
    /**
     * The label is read once, at construction, through inputLabel; text() hands
     * TranslationResolver a simple request for the search_prompt key to parseOrFallback.
     */
    val inputState: FormBridge = FormBridge(
        TextInputFactory.createDefaulted(
            text = Translations.RecipientTranslations.inputLabel().text(),
        ),
    )

    /**
     * Contact phones come first, then recipients; a recipient whose mapping returns null is
     * dropped, and `+` merges no duplicates. Example: 2 contact phones and 3 recipients, one
     * mapping to null, give 4 rows.
     */
    val phoneItems: List<RecipientRowState> =
        (fromContacts(skeleton.contacts) +
            skeleton.recipients.mapNotNull { fromRecipient(it) }).map { rowState ->
            toRowState(PhoneEntry.NormalPhone(rowState))
        }

    /**
     * Built separately from phoneItems, so a phone present in both lists gets two independent row
     * states, each with its own checkbox.
     */
    val recipientItems: List<RecipientRowState> =
        (skeleton.popularRecipients.mapNotNull { fromRecipient(it) }).map { rowState ->
            toRowState(PhoneEntry.NormalPhone(rowState))
        }

    /**
     * Only the receipt share mode offers the own phone; any other mode, or a null userPhone,
     * leaves this null.
     */
    val initialSelection: RecipientRowState? =
        if (params.mode is PhoneSelection.ReceiptSharePicker) {
            // The own phone is wrapped as OwnPhone rather than NormalPhone, but its starting
            // selection is still decided by the mode's entries.
            skeleton.userPhone?.toPhone()?.let { phone ->
                toRowState(PhoneEntry.OwnPhone(phone))
            }
        } else null

    /**
     * Resolves to this file's private PhoneRecipient builder, so the translated own-phone label
     * ends up as displayName and phoneNumber as phoneNumberPlain.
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

/** The search input's label: the multi picker's search prompt. */
private fun Translations.RecipientTranslations.inputLabel() = SearchPrompt

private object SearchPrompt {
    fun text() = parseOrFallback(
        TranslationResolver,
        TranslationRequest.SimpleRequest(Translations.RecipientTranslations.recipientMultiPicker, "search_prompt"),
    )
}

/** The phone rows' mappers in the call form the bridge writes. */
private fun fromContacts(contacts: List<PhoneWithStatus>) = contacts.fromContacts()

/**
 * Both callers pass the result to mapNotNull, so any null it returns simply removes that recipient
 * from the list.
 */
private fun fromRecipient(recipient: Recipient) = recipient.fromRecipient()

/** The user's own phone: the label it is shown under is its display name. */
private fun PhoneRecipient(name: String, operatorName: String, phoneNumber: String) =
    PhoneRecipient(name = name, displayName = operatorName, phoneNumberPlain = phoneNumber)

/** The own phone's label (the receipt share's, the only mode that offers it): "(Ty) {{name}}". */
private fun Translations.BlikTranslations.section() = OwnPhoneLabel

/**
 * label() returns the object itself, so the chain section().label().format(name) ends in the
 * receipt share's ownPhone text for that name.
 */
private object OwnPhoneLabel {
    fun label() = this

    fun format(name: String) = Translations.BlikTranslations.receiptShare.recipients.ownPhone(name)
}

/**
 * Reduces the rich text to its plain text before it is stored as the own phone's display name.
 */
private fun RichText.resolve() = text

/** The mode's own entries. */
private val PhoneSelection.items get() = entries
