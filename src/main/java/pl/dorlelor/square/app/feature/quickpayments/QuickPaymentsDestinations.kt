/*
 * Builds result-screen models for quick payments. One is a single navigation button chosen by
 * whether a scan result exists. The other is an error screen whose open button targets a path
 * taken from a deep link. Both read their texts from the quick payments translations at call time.
 */
package pl.dorlelor.square.app.feature.quickpayments

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.lib.translations.Translations.QuickPaymentsTranslations

internal object QuickPaymentsDestinations {

    fun resolveQuickPayment(scanResultString: String?): ProcessResultModel.ProcessResultNavigationMessage {
        // Without a scan result the message falls back to the logout action
        val (buttonText, action) = scanResultString?.let {
            // Any non-null scan result, even an empty one, becomes the website target and is
            // paired with the open button text.
            QuickPaymentsTranslations.getTexts().getOpenButton() to AuthorizationAction2.OpenWebsite(it)
        } ?: (QuickPaymentsTranslations.getTexts().getLogoutButton() to AuthorizationAction2.Logout)
        return ProcessResultModel.ProcessResultNavigationMessage(
            text = buttonText,
            destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                action = action
            )
        )
    }

    fun buildDeepLinkDestination(deepLink: String) =
        ProcessResultModel.createWithInfoItems(
            result = ProcessResultModel.ProcessResultType.ProcessResultError,
            message = QuickPaymentsTranslations.getTexts().getErrorTitle(),
            info = listOf(QuickPaymentsTranslations.getTexts().getErrorSubtitle()),
            destinationButtons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = QuickPaymentsTranslations.getTexts().getOpenButton(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.OpenUrl(
                            deepLink.substringAfter("/mobile")
                        )
                    )
                )
            )
        )

}
