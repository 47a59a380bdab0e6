package pl.dorlelor.square.app.feature.mobilepayments.presentation.add

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the result screen shown when a card could not be added to the platform wallet.
 */
object MobilePaymentAddFactory {

    fun createPresentation(card: Card, platform: Platform = AppUtils.platform): ProcessResultModel {
        val translations = Translations.MobilePaymentsTranslations.texts

        // Exhaustive over Platform, so a new platform value will not compile until it has its own
        // instructions.
        val instructions = when (platform) {
            Platform.ANDROID -> translations.androidInstructions
            Platform.IOS -> translations.iosInstructions
        }

        // Only credit cards get the credit label; every other Card subtype, including CardHistory,
        // uses the debit label.
        val typeLabel = when (card) {
            is Card.CreditCard -> translations.cardTexts.bindCardText(translations.creditCardLabel, instructions)
            is Card.CardHistory,
            is Card.DebitCard,
            is Card.RelatedDebitCard -> translations.cardTexts.bindCardText(translations.debitCardLabel, instructions)
        }

        // The result type is always an error. The primary button leads to Activate and the
        // secondary to Reload.
        return ProcessResultModel(
            result = ProcessResultModel.ProcessResultType.ProcessResultError,
            message = translations.cardTexts.message,
            info = listOf(ProcessResultModel.ProcessResultItem.ProcessResultTextItem(typeLabel)),
            destinationButtons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    message = translations.buttons.primary,
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.Activate
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    translations.buttons.secondary,
                    ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.Reload
                    )
                )
            )
        )
    }
}
