/*
 * Assembles the method-change screen and sends the chosen method. The form is built first, then
 * the screen model is built from it, and only after that does the init block wire the chain to the
 * model's proceed button, so this declaration order matters. submit validates the form, turns the
 * selected method into a put request, and passes the repository's result to a mapper made for that
 * action.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.app.feature.settings.domain.authorization.PutAuthorizationMethodRequest
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.chain.AuthorizationChangeChain
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.mapper.ChangeScreenMapper

class AuthorizationChangePresenter(
    private val authorizationResultFactory: (FeatureAction) -> ProcessResultMapper,
    private val settingsRepository: SettingsRepository,
    authorization: SettingsSectionDetailsResponse.AuthorizationResponse,
    lifecycle: Lifecycle
) {

    private val authorizationForm = AuthorizationForm(authorization, lifecycle)

    /**
     * Must stay below authorizationForm, since Kotlin runs property initializers in declaration
     * order.
     */
    val presenter = ChangeScreenMapper(authorizationForm).build()

    init {
        // The selection read here is the one the form preselected, so it acts as the current
        // method in the chain's comparison; the chain is not stored and works only through the
        // listener it registers.
        AuthorizationChangeChain(
            lifecycle.stack,
            authorizationForm.form.bridge.selectedEntity as AuthorizationMethod?,
            authorizationForm,
            presenter.buttonsSection.proceed
        )
    }

    /** The screen model, in the call form the presenter reads it by. */
    @JvmName("screenModel")
    fun getPresenter() = presenter

    suspend fun submit() = runValidation(presenter.infoSection) {
        val result = validate(authorizationForm.form)
        // Comes before the request is built, so the cast below only ever sees a value that passed
        // validation.
        throwIfInvalid()

        val request = PutAuthorizationMethodRequest(
            result.value as AuthorizationMethod,
            true
        )

        // A new mapper is made on each submit, keyed by an action that carries the same request
        // sent to the repository.
        val callback = authorizationResultFactory(
            FeatureAction.SecurityAction.ChangeAuthorizationMethod(
                request = request
            )
        )

        // The repository result goes straight to the mapper, and the mapper's output becomes the
        // result of submit.
        callback.map(settingsRepository.updateAuthorizationMethod(request))
    }

    companion object {
        /** The form under the names the method change presenter passes: the result factory, the repository, the current authorization. */
        operator fun invoke(
            factory: (FeatureAction) -> ProcessResultMapper,
            repository: SettingsRepository,
            dependencies: SettingsSectionDetailsResponse.AuthorizationResponse,
            lifecycle: Lifecycle,
        ) = AuthorizationChangePresenter(factory, repository, dependencies, lifecycle)
    }
}
