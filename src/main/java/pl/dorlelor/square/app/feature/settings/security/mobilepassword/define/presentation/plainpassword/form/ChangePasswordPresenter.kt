/*
 * Runs the screen for changing the mobile password. It builds a plain password form and its view
 * model from the screen lifecycle, and gives out that model as the view. On request it validates
 * the password section, then sends a ChangePasswordRequest through the operation use case under a
 * change-password authorization. The request carries the process model's current password and the
 * two entered values.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.plainpassword.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.settings.domain.security.ChangePasswordRequest
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeProcessModel
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.DefineMobilePasswordSource
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.PasswordDefineSections
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.plainpassword.mapper.PlainPasswordMapper
import pl.dorlelor.square.app.feature.user.login.presentation.chain.PasswordValidationChain

/**
 * The result mapper comes from a factory so that it matches the authorization of the operation
 * being submitted.
 */
class ChangePasswordPresenter(
    private val authorizationResultFactory: (FeatureAction) -> ProcessResultMapper,
    private val processModel: PasswordChangeProcessModel,
    private val settingsRepository: SettingsRepository,
    private val executeOperationUseCase: PostprocessedUseCase,
    lifecycle: Lifecycle
) : DefineMobilePasswordSource {

    private val plainPasswordForm = PlainPasswordForm(lifecycle)

    /**
     * Must stay below plainPasswordForm, because property initializers run in declaration order
     * and the mapper reads the form.
     */
    private val formState = PlainPasswordMapper(plainPasswordForm).buildModel()

    override fun getView(): PasswordDefineSections
        = formState

    /**
     * Attaches a validation chain to each field for the visible lifecycle. The chain objects are
     * not kept.
     */
    init {
        PasswordValidationChain(plainPasswordForm.firstValidator, lifecycle.onVisible)
        PasswordValidationChain(plainPasswordForm.secondValidator, lifecycle.onVisible)

    }

    override suspend fun requestPassword(): PresentationResult {
        return FormValidation.runValidation(formState.submitState()) {
            val firstFieldResult = it.validate(plainPasswordForm.firstValidator)
            val secondFieldResult = it.validate(plainPasswordForm.secondValidator)
            // The cross-field chain over both fields runs only when the repeat field passed its
            // own check. The submit chain below runs in every case.
            if (secondFieldResult.isValid) {
                it.validate(plainPasswordForm.validationChain)
            }
            it.validate(plainPasswordForm.submitChain)
            // Stops here on any failed check, so no request is built from invalid input. The casts
            // below then expect each field's data to be a String.
            it.throwIfInvalid()
            val request = ChangePasswordRequest(
                oldPassword = processModel.currentPassword,
                newPassword = firstFieldResult.data as String,
                newPasswordRepeat = secondFieldResult.data as String,
                confirmed = true
            )
            val params = ExecuteOperationUseCaseParams(
                authorization = FeatureAction.SecurityAction.ChangePassword(AuthorizationType.TRADITIONAL_PASSWORD),
                operation = {
                    settingsRepository.changePassword(request)
                }
            )
            // Uses the same FeatureAction as the params, so the outcome is mapped for the
            // authorization that ran.
            val resultMapper = authorizationResultFactory(params.authorization)
            try {
                resultMapper.mapResult(executeOperationUseCase.execute(params))
            } catch (exception: ApiException) {
                resultMapper.mapResult(ConfirmationResult.CompletedResult(exception))
            }
        }
    }

}

/** The section whose fields the submit validates. */
private fun PasswordDefineSections.submitState() = passwordSection
