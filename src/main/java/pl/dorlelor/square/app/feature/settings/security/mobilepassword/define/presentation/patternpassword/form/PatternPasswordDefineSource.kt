/*
 * Backs the pattern-password define screen. It builds the shared pattern form and maps it into the
 * screen's sections. When the step handler fires its action, it publishes an Execute result whose
 * guarded task runs requestPassword. That method validates and submits the form, then builds a
 * change-password request from the current password and the entered pattern. It runs the request
 * through the operation use case under a pattern ChangePassword authorization and maps the
 * outcome, ApiException included, to a PresentationResult.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.GuardedTask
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
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.PasswordDefineResult
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.chain.LifecycleAttacher
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.PasswordDefineSections
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.chain.ChainStep
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.chain.ChainedFormValidator
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.chain.PatternPasswordStepHandler
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.mapper.PatternPasswordMapper
import pl.dorlelor.square.app.common.util.ChangeNotifier
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The lifecycle is passed to the form, step handler and attacher during construction and is not
 * stored as a property.
 */
internal class PatternPasswordDefineSource(
    private val authorizationResultFactory: (FeatureAction) -> ProcessResultMapper,
    private val processModel: PasswordChangeProcessModel,
    private val settingsRepository: SettingsRepository,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val actionEventBus: EventBus,
    lifecycle: Lifecycle,
) : DefineMobilePasswordSource {

    /**
     * Declared before uiModel and the init block, so the mapper and both helpers get a fully built
     * form, since Kotlin runs property initializers and init blocks in textual order.
     */
    private val bridge = PatternPasswordForm(lifecycle)

    /**
     * Built once per instance: getView returns this same object, and requestPassword validates
     * over its passwordSection.
     */
    val uiModel = PatternPasswordMapper(bridge).map()

    override fun getView(): PasswordDefineSections = uiModel

    init {
        // The handler is built only for its side effects and not kept. Its callback ignores the
        // string it receives, and each call publishes a new Execute result, so requestPassword is
        // not called here but from the GuardedTask carried on the bus.
        PatternPasswordStepHandler(
            onStack = lifecycle.onStack,
            uiState = bridge.uiState,
            formValidation = bridge.formValidator,
        ) {
            PasswordDefineResult.Execute(GuardedTask(block = { requestPassword() }))
                .also(actionEventBus::action)
        }

        // Also built only for its side effects and not stored; it gets the same step flow and
        // validator as the step handler.
        LifecycleAttacher(
            lifecycle = lifecycle,
            uiState = bridge.uiState,
            formValidation = bridge.formValidator,
        )
    }

    /**
     * Inside runValidation the form is validated and submitted first, and throwIfInvalid ends the
     * block on invalid data before any request is built, so the repository is not reached.
     */
    override suspend fun requestPassword(): PresentationResult = FormValidation.runValidation(uiModel.section) {
        val formData = validate(bridge.formValidator)
        bridge.formBridge.submit()
        throwIfInvalid()

        // The same validated value fills both newPass and newPassRepeat, so the two always match;
        // the value must be a String or the cast throws.
        val request = ChangePasswordRequest(
            oldPass = processModel.currentPassword,
            newPass = formData.value as String,
            newPassRepeat = formData.value as String,
            ignoreDuplication = true,
        )

        // changePassword is not called at this point; it is handed to the use case inside the
        // execute lambda, together with the pattern ChangePassword authorization.
        ExecuteOperationUseCaseParams(
            authorization = FeatureAction.SecurityAction.ChangePassword(AuthorizationType.PATTERN),
            execute = { settingsRepository.changePassword(request) }
        ).let { params ->
            val resultMapper = authorizationResultFactory(params.authorization)

            // The mapper is taken from the factory before the try, so the success and ApiException
            // paths share it; any other exception propagates out of requestPassword.
            try {
                val result = executeOperationUseCase.execute(params)
                resultMapper.mapResult(result)
            } catch (e: ApiException) {
                // API failures are mapped as a result instead of being propagated
                resultMapper.mapResult(ConfirmationResult.CompletedResult(e))
            }
        }
    }
}

/** The define view model builds the pattern variant under this name (the same six arguments, in the same order). */
internal typealias PatternPasswordPresenter = PatternPasswordDefineSource

// The step handler, the attacher, the bus and the section under the names this source uses; each hands
// them on under the declaration's own names.

/** The step handler: onStack its scopes, uiState the current step, formValidation the chained validator. */
private fun PatternPasswordStepHandler(
    onStack: ChangeNotifier,
    uiState: MutableStateFlow<ChainStep>,
    formValidation: ChainedFormValidator,
    onAction: (String) -> Unit,
) = PatternPasswordStepHandler(scopeProvider = onStack, currentStep = uiState, inputValidation = formValidation, onAction = onAction)

private fun LifecycleAttacher(lifecycle: Lifecycle, uiState: MutableStateFlow<ChainStep>, formValidation: ChainedFormValidator) =
    LifecycleAttacher(lifecycle = lifecycle, currentStep = uiState, inputValidation = formValidation)

/** Publishes a result on the bus. */
private fun EventBus.action(event: Any?) = emit(event)

/** The section the screen shows, whose fields the validation runs over. */
private val PasswordDefineSections.section get() = passwordSection
