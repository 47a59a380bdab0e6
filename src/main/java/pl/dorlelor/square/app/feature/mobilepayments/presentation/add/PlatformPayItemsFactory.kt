/*
 * Builds the success screen model shown after a card has been added to a phone wallet. buildView
 * first picks three things by platform: the wallet label, the list of extra options and the
 * tutorial button. It then picks a row text from the card's subtype and that wallet label. Finally
 * it assembles a ProcessResultModel whose buttons are a dismiss button followed by the tutorial
 * button. The private extensions at the end give the translation getters the names this builder
 * reads them by.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.add

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.mobilepayments.TokenReferenceRequest
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.MobilePaymentsTranslations
import pl.dorlelor.square.lib.translations.mobilePayments.ResultTranslations
import unnamed.AppUtils

/**
 * Holds no state, so each result depends only on the arguments and on what the translation getters
 * return at call time.
 */
object PlatformPayItemsFactory {
    /**
     * Returns at most one entry, and returns an empty list when Google Pay is unavailable.
     */
    private fun createPaymentOptions(
        isGooglePayAvailable: Boolean,
        platformPayCard: TokenReferenceRequest
    ): List<ProcessResultNavigationMessage> = buildList {
        // With the flag false, no option is added, so the screen shows no set-as-default choice.
        if (isGooglePayAvailable) {
            this += ProcessResultNavigationMessage(
                label = MobilePaymentsTranslations.texts.buttons.addCardLabel,
                destination = ProcessResultEntityDestination(AuthorizationAction2.SetCardAsDefaultInGooglePay(platformPayCard))
            )
        }
    }

    /**
     * The platform defaults to AppUtils.platform, and a caller can pass another value to build the
     * screen for a different wallet.
     */
    fun buildView(
        isGooglePayAvailable: Boolean,
        platformPayCard: TokenReferenceRequest,
        platform: Platform = AppUtils.platform
    ): ProcessResultModel {
        // The card's subtype decides below whether the row reads as a credit or a debit card.
        val card: Card = platformPayCard.card;
        // The first component is the wallet label of the given platform
        val (platform, actions, processResultButton) = when (platform) {
            // Huawei gets the same Google Pay label and options as Android. For example, Huawei
            // with isGooglePayAvailable false yields the Google Pay label, no options and a Google
            // Pay tutorial button.
            Platform.ANDROID, Platform.HUAWEI ->
                Triple(
                    MobilePaymentsTranslations.texts.androidLabel,
                    createPaymentOptions(isGooglePayAvailable, platformPayCard),
                    ProcessResultNavigationMessage(
                        label = MobilePaymentsTranslations.texts.buttons.labelFor(MobilePaymentsTranslations.texts.androidLabel),
                        destination = ProcessResultEntityDestination(AuthorizationAction2.Ok)
                    )
                )
            // iOS always gets an empty options list, whatever isGooglePayAvailable is.
            Platform.IOS ->
                Triple(
                    MobilePaymentsTranslations.texts.iosLabel,
                    emptyList(),
                    ProcessResultNavigationMessage(
                        label = MobilePaymentsTranslations.texts.buttons.labelFor(MobilePaymentsTranslations.texts.iosLabel),
                        destination = ProcessResultEntityDestination(AuthorizationAction2.Ok)
                    )
                )
        }
        // From here on, platform is the destructured wallet label, not the enum parameter, so
        // rowFor receives text. For example, a CreditCard on IOS gives rowFor(creditCardLabel,
        // iosLabel). This when has no else, so the compiler requires every Card subtype to have a
        // branch. CardHistory and RelatedDebitCard are shown as debit.
        val cardLabel = when (card) {
            is Card.CreditCard ->
                MobilePaymentsTranslations.texts.rows.rowFor(MobilePaymentsTranslations.texts.creditCardLabel, platform)
            is Card.DebitCard, is Card.CardHistory, is Card.RelatedDebitCard ->
                MobilePaymentsTranslations.texts.rows.rowFor(MobilePaymentsTranslations.texts.debitCardLabel, platform)
        }

        // The type is always ProcessResultSuccess with a single text row. The dismiss button comes
        // before the tutorial button, whose action is Ok.
        return ProcessResultModel(
            type = ProcessResultType.ProcessResultSuccess,
            message = MobilePaymentsTranslations.texts.rows.message,
            elements = listOf(
                ProcessResultTextItem(cardLabel)
            ),
            options = actions,
            buttons = listOf(
                ProcessResultNavigationMessage(
                    label = MobilePaymentsTranslations.texts.buttons.dismissLabel,
                    destination = ProcessResultEntityDestination(AuthorizationAction2.Dismiss)
                ),
                processResultButton
            )
        )
    }
}

// The card-added result texts (mobile_payments.result_info) under the names this factory reads them by.
private val MobilePaymentsTranslations.texts get() = resultInfo
/**
 * The Google Pay label stands for both the Android and the Huawei wallet.
 */
private val ResultTranslations.androidLabel get() = getGooglePay()
private val ResultTranslations.iosLabel get() = getApplePay()
private val ResultTranslations.creditCardLabel get() = getCreditCard()
private val ResultTranslations.debitCardLabel get() = getDebitCard()
private val ResultTranslations.rows get() = success
private val ResultTranslations.SuccessTranslations.message get() = getMessage()
/**
 * The card type goes first and the wallet label second, in the same order that getDescription
 * receives them.
 */
private fun ResultTranslations.SuccessTranslations.rowFor(cardType: RichText, platform: RichText) = getDescription(cardType, platform)
private val ResultTranslations.ButtonsTranslations.addCardLabel get() = getCardAsDefault()
/**
 * Produces the tutorial button text for whichever wallet label it is given.
 */
private fun ResultTranslations.ButtonsTranslations.labelFor(platform: RichText) = getTutorial(platform)
/**
 * The dismiss button's text is read from the getMobilePayments entry.
 */
private val ResultTranslations.ButtonsTranslations.dismissLabel get() = getMobilePayments()
