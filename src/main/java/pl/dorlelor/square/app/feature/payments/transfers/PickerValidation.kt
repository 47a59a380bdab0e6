package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.widget.RichText

/** A product pick's validation messages, with the given text for a missing or unavailable account. */
object PickerValidation {
    fun from(accountUnavailable: RichText): TransferErrorButtons = TransferErrorButtons.create(accountUnavailable)
}
