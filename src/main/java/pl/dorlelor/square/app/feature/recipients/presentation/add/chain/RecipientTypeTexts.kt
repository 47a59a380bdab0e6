package pl.dorlelor.square.app.feature.recipients.presentation.add.chain

import pl.dorlelor.square.lib.translations.Translations.RecipientTranslations

// The change-the-recipient-form dialogs under the names the recipient type handler reads them by
// (RecipientTranslations.translations): the add form's prompt_change_transfer_form and its dialog
// buttons (recipient.add).

internal val RecipientTranslations.translations get() = RecipientTypeTexts

internal object RecipientTypeTexts {
    private val add get() = RecipientTranslations.add

    fun recipientType() = Prompts

    fun nextStep() = add.getDialogPositiveAction()

    fun close() = add.getDialogNegativeAction()

    /** By the form left and the form offered: iph tax to domestic, domestic foreign to domestic, pit domestic to tax, tax foreign to tax. */
    object Prompts {
        fun iph() = RecipientTranslations.add.promptChangeTransferForm.getTaxToDomestic()
        fun domestic() = RecipientTranslations.add.promptChangeTransferForm.getForeignToDomestic()
        fun pit() = RecipientTranslations.add.promptChangeTransferForm.getDomesticToTax()
        fun tax() = RecipientTranslations.add.promptChangeTransferForm.getForeignToTax()
    }
}
