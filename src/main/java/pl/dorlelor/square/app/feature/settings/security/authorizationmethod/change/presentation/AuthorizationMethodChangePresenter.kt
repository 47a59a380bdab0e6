/*
 * Drives the authorization method change screen by turning its events into actions and by
 * supplying its title and screen model. A form object is built from the authorization details, the
 * settings repository and the result factory. It does the submitting and provides the screen, and
 * the presenter only routes to it. The start event shows the mapper's dialog, confirmation wraps
 * the form's submit in a GuardedTask, cancellation dismisses, and any other placeholder goes to
 * the shared unhandled handler.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.form.AuthorizationChangePresenter
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.mapper.ChangeAuthorizationMethodMapper
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations

class AuthorizationMethodChangePresenter(
    authorization: SettingsSectionDetailsResponse.AuthorizationResponse,
    settingsRepository: SettingsRepository,
    authorizationResultFactory: (FeatureAction) -> ProcessResultMapper
) : BasePresentation(), ChangeAuthorizationMethodDependencies {

    private val form = AuthorizationChangePresenter(
        factory = authorizationResultFactory,
        repository = settingsRepository,
        dependencies = authorization,
        lifecycle = lifecycle
    )

    /**
     * Read once when the presenter is built, so getTexts returns this same value on every call.
     */
    private val header = SettingsTranslations.security.changeAuthorizationMethodTitle

    override fun createPresenter(
        entity: Placeholder
    ): AuthorizationMethodChangeAction {

        // Each Started event asks the mapper for a fresh dialog model. On Confirmed, form.submit()
        // goes inside the lambda handed to GuardedTask and is not called directly here. Any entity
        // that is not one of the three events goes to handleUnhandledInteraction with a factory
        // that yields Close.
        return when (entity) {
            is AuthorizationMethodChangeEvent.Started -> AuthorizationMethodChangeAction.ShowDialog(
                ChangeAuthorizationMethodMapper.INSTANCE.createScreenState()
            )
            is AuthorizationMethodChangeEvent.Confirmed -> AuthorizationMethodChangeAction.ShowAuthorizationResult(
                authorizationResult = GuardedTask { form.submit() }
            )

            is AuthorizationMethodChangeEvent.Cancelled -> AuthorizationMethodChangeAction.Dismiss

            else -> handleUnhandledInteraction(
                placeholder = entity,
                actionFactory = { AuthorizationMethodChangeAction.Close }
            )
        }
    }

    override fun getTexts(): RichText {
        return header
    }

    /**
     * The screen model comes from the form, not from this presenter.
     */
    override fun getRouter(): AuthorizationMethodChangeScreen {
        return form.getPresenter()
    }
}
