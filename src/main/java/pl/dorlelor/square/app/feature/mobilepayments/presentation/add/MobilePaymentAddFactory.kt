/*
 * Builds the error result screen shown when a card could not be added to the phone's wallet. The
 * screen has one message, one line naming the card kind together with wallet-specific
 * instructions, and two buttons. All text comes from the mobile payments result translations, and
 * nothing is kept between calls.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.add

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.lib.translations.Translations
import unnamed.AppUtils

object MobilePaymentAddFactory {

    /** [createPresentation] in the form the authorization result mapper calls (NotAddedToPlatformPay). */
    fun createErrorScreen(card: Card): ProcessResultModel = createPresentation(card)

    /**
     * The platform parameter defaults to the running device's platform. A caller can pass another
     * value to pick the wallet text; for example, IOS yields the Apple Pay instructions on any
     * device.
     */
    fun createPresentation(card: Card, platform: Platform = AppUtils.platform): ProcessResultModel {
        val translations = Translations.MobilePaymentsTranslations.resultInfo

        // Both when blocks are expressions and must be exhaustive, so a new Platform value or Card
        // subtype will not compile until it gets a branch here.
        val instructions = when (platform) {
            Platform.ANDROID, Platform.HUAWEI -> translations.getGooglePay()
            Platform.IOS -> translations.getApplePay()
        }

        // Only CreditCard gets the credit wording. CardHistory, DebitCard and RelatedDebitCard all
        // share the debit wording, and each is combined with the platform instructions into one
        // description string.
        val typeLabel = when (card) {
            is Card.CreditCard -> translations.error.getDescription(translations.getCreditCard(), instructions)
            is Card.CardHistory,
            is Card.DebitCard,
            is Card.RelatedDebitCard -> translations.error.getDescription(translations.getDebitCard(), instructions)
        }

        // The first button retries by dispatching Activate. The second leads back to mobile
        // payments by dispatching Reload.
        return ProcessResultModel(
            result = ProcessResultModel.ProcessResultType.ProcessResultError,
            message = translations.error.getMessage(),
            info = listOf(ProcessResultModel.ProcessResultItem.ProcessResultTextItem(typeLabel)),
            destinationButtons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = translations.buttons.getTryAgain(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.Activate
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    translations.buttons.getMobilePayments(),
                    ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.Reload
                    )
                )
            )
        )
    }
}

/** The wallet's failure screen under the name the authorization result mapper imports. */
typealias PlatformPayErrorMapper = MobilePaymentAddFactory
