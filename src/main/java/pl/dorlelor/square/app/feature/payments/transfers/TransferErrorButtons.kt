/*
 * Holds the rich-text labels used for transfer error actions. Its companion factory fills them
 * from the translations.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class TransferErrorButtons(
    val notEnoughFunds: RichText,
    private val createAccountButton: RichText,
    val accountUnavailable: RichText?,
) {

    companion object {
        /**
         * Passes a non-null accountUnavailable, so the nullable field is null only when the
         * constructor is called directly.
         */
        fun create(
            accountUnavailable: RichText = Translations.TransferTranslations.errors.accountUnavailable(),
        ): TransferErrorButtons {
            val notEnoughFunds = Translations.payments().notEnoughFunds()
            val createAccountButton = Translations.payments().createAccountButton()
            return TransferErrorButtons(
                notEnoughFunds,
                createAccountButton,
                accountUnavailable
            )
        }
    }

}
