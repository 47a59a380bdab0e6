package pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.form

import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.InterestPaymentFrequencyForm
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

class InterestPaymentFrequencyFormFactory(
    private val bridge: InterestPaymentFrequencyPickers
) {
    /**
     * The form gets the same uiModel objects the pickers own, so enabling or clearing done by
     * DayPickerController shows directly in this form.
     */
    fun create(): InterestPaymentFrequencyForm {
        val depositTranslations = Translations.DepositTranslations
        return InterestPaymentFrequencyForm(
            frequencyLabel = SecondaryTextRow(
                value = depositTranslations.icon().header()
            ),
            frequency = bridge.frequencyPicker.uiModel,
            paymentDay = bridge.dayPicker.uiModel,
            submit = TextAction(
                value = depositTranslations.action().buttons().save()
            )
        )
    }
}

/** The form in the argument names the factory passes: the label row is its description, then both pickers and the button. */
private fun InterestPaymentFrequencyForm(
    frequencyLabel: pl.dorlelor.square.app.widget.lists.row.AbstractTextRow,
    frequency: pl.dorlelor.square.app.widget.PickerWidget,
    paymentDay: pl.dorlelor.square.app.widget.PickerWidget,
    submit: TextAction,
) = InterestPaymentFrequencyForm(frequencyLabel, frequency, paymentDay, submit)

private fun SecondaryTextRow(value: pl.dorlelor.square.app.widget.RichText) = SecondaryTextRow(text = value)

// The interest frequency screen's texts (deposit_interest_payment_frequency) in the names the factory reads them by:
// the header is the screen's description, the save button its confirm text.
private fun Translations.DepositTranslations.icon() = FormTexts
private fun Translations.DepositTranslations.action() = FormTexts

private object FormTexts {
    fun header() = Translations.DepositTranslations.interestPaymentFrequency.description
    fun buttons() = this
    fun save() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(
        pl.dorlelor.square.lib.translations.parser.TranslationResolver,
        pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(Translations.DepositTranslations.interestPaymentFrequency, "confirm"),
    )
}
