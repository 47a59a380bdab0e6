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
