package pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations

class LoginOrAliasPresenter(
    private val presentationFactory: AppComponent
) : BasePresentation(), LoginOrAliasPinChangeView {

    override fun getState() = state
    private val state = Translations.SettingsTranslations.t().b().g()
    private val formPresenter = LoginOrAliasForm(lifecycle)
    override fun getNavigator() = navigator
    private val navigator = formPresenter.section

    /**
     * Maps button objects to actions. Anything that is not one of the three LoginOrAliasButton
     * objects goes to handleUnhandledInteraction, with BackAction as the fallback.
     */
    override fun onEvent(entity: Placeholder) = when (entity) {
        is LoginOrAliasButton.CancelButton -> LoginOrAliasAction.PhoneNumberAction(Translations.e().N().p())
        is LoginOrAliasButton.ConfirmButton -> LoginOrAliasAction.NoOpAction
        is LoginOrAliasButton.HelpButton -> LoginOrAliasAction.DestinationAction(
            GuardedTask {
                // collectEntry runs only when the guarded task runs, not when the tap is handled,
                // so the form is validated at navigation time.
                presentationFactory.createPinChangePassword(formPresenter.collectEntry())
            }
        )

        else -> handleUnhandledInteraction(entity) { LoginOrAliasAction.BackAction }
    }
}

/**
 * The number the forgotten-login accordion's call button dials, under the minified chain the presenter calls:
 * common (e), its contact node (N) and the number (p). The password step's identical accordion dials the same
 * helpline (Translations.common.contact().phoneNumber()).
 */
private fun Translations.e() = common
private fun pl.dorlelor.square.lib.translations.TranslationBundle.N() = contact()
private fun pl.dorlelor.square.lib.translations.TranslationBundle.p() = phoneNumber().text
