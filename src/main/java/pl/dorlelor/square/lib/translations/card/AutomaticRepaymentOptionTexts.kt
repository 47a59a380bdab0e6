package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.widget.RichText

/**
 * The automatic repayment's option labels (card.automatic_repayment repayment_options), looked up
 * by the option's name (ANY_AMOUNT, MINIMAL, TOTAL_OVERDUE), as the repayment form reads them inside with(...).
 */
object AutomaticRepaymentOptionTexts {
    val AutomaticRepaymentTranslations.optionNames: AutomaticRepaymentTranslations.RepaymentOptions get() = repaymentOptions

    fun AutomaticRepaymentTranslations.RepaymentOptions.textFor(name: String): RichText = translate(name)
}
