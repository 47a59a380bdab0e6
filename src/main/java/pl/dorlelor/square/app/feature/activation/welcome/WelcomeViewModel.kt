/*
 * Backs the activation welcome screen: it keeps the login route it receives and exposes content
 * whose title, subtitle and proceed button text come from the activation welcome translations.
 */
package pl.dorlelor.square.app.feature.activation.welcome

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.user.login.presentation.LoginRoute
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

class WelcomeViewModel(
    override val loginResult: LoginRoute,
) : BasePresentation(), WelcomeScreen {

    /**
     * Evaluated once at construction, so the texts stay fixed for the view model's lifetime.
     */
    override val content = Translations.ActivationTranslations.run {
        WelcomeContent(
            title = welcome.getTitle(),
            subtitle = welcome.getSubtitle(),
            proceed = Button(
                style = Button.ButtonStyle.primaryInverted(),
                text = welcome.getProceed(),
                action = Placeholder.empty,
            )
        )
    }

}
