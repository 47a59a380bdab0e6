package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.widget.RichText

/**
 * The one-off repayment's option labels (card.repayment radio_group), looked up by the option's
 * name (ANY_AMOUNT, IMMEDIATE, MINIMAL ...), as the repayment form reads them inside with(...).
 */
object ManualRepaymentOptionTexts {
    fun CardRepaymentTranslations.CardRepaymentRadioGroupTranslations.textFor(name: String): RichText = option(name)
}
