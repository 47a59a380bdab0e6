package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.widget.TextModel
import pl.dorlelor.square.lib.translations.Translations

class TransferErrorButtons(
    val notEnoughFunds: TextModel,
    private val createAccountButton: TextModel,
    val accountUnavailable: TextModel?,
) {

    companion object {
        /**
         * Only the constructor accepts a null accountUnavailable; create always supplies one,
         * defaulting to the transfer accountUnavailable error text.
         */
        fun create(
            accountUnavailable: TextModel = Translations.TransferTranslations.errors.accountUnavailable(),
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
