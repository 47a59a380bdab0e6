package pl.dorlelor.square.app.feature.quickpayments

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction
import pl.dorlelor.square.lib.translations.Translations.QuickPaymentsTranslations

internal object QuickPaymentsDestinations {

    /**
     * Any non-null scan result is opened as a website, with the open-button label.
     */
    fun resolveQuickPayment(scanResultString: String?): ProcessResultModel.ProcessResultNavigationMessage {
        // Without a scan result the message falls back to the logout action
        val (buttonText, action) = scanResultString?.let {
            QuickPaymentsTranslations.getTexts().getOpenButton() to AuthorizationAction.OpenWebsite(it)
        } ?: (QuickPaymentsTranslations.getTexts().getLogoutButton() to AuthorizationAction.Logout)
        return ProcessResultModel.ProcessResultNavigationMessage(
            buttonText = buttonText,
            destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                action = action
            )
        )
    }

    fun buildDeepLinkDestination(deepLink: String) =
        ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultError,
            title = QuickPaymentsTranslations.getTexts().getErrorTitle(),
            subtitles = listOf(QuickPaymentsTranslations.getTexts().getErrorSubtitle()),
            messages = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    buttonText = QuickPaymentsTranslations.getTexts().getOpenButton(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction.OpenUrl(
                            deepLink.substringAfter("/mobile")
                        )
                    )
                )
            )
        )

}
