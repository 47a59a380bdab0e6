/*
 * Builds the success result shown before login, as a stateless mapper. The request's
 * availableFunds flag picks the header and the single info line from either the with-funds or the
 * without-funds translations. The result always offers two navigation buttons that lead to the
 * authorization actions Retry2 and Reload.
 */
package pl.dorlelor.square.app.feature.settings.startscreen.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.settings.domain.startscreen.BeforeLoginRequest
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations

object BeforeLoginMapper {

    /**
     * availableFunds is read twice, so the header and the description always come from the same
     * set. For example, false takes both from beforeLoginWithoutFunds. Retry always comes before
     * reload in the button list.
     */
    fun toAuthorizationForm(request: BeforeLoginRequest) =
        ProcessResultModel.createWithInfoItems(
            result = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            message = if (request.availableFunds) {
                SettingsTranslations.startScreen().beforeLoginWithFunds().header()
            } else SettingsTranslations.startScreen().beforeLoginWithoutFunds().header(),
            info = listOf(
                if (request.availableFunds) {
                    SettingsTranslations.startScreen().beforeLoginWithFunds().description()
                } else SettingsTranslations.startScreen().beforeLoginWithoutFunds().description()
            ),
            destinationButtons = listOf(
                ProcessResultNavigationMessage(
                    text = SettingsTranslations.authorization().resultNavigation().retry(),
                    destination = ProcessResultEntityDestination(AuthorizationAction2.Retry2)
                ),
                ProcessResultNavigationMessage(
                    text = SettingsTranslations.authorization().resultNavigation().reload(),
                    destination = ProcessResultEntityDestination(AuthorizationAction2.Reload)
                )
            )
        )
}
