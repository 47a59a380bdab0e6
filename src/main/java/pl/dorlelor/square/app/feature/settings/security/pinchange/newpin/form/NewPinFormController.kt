/*
 * Validates the new and confirmed PIN, then sends a change-PIN request and maps the outcome
 * through an authorization process. Construction builds the form fields, derives the screen model
 * from them and attaches a password validation chain to each PIN field on the visible lifecycle.
 * submitPinChange runs inside FormValidation over the main section and builds the request from the
 * entry's login and hashed password. It then sorts API failures into rethrown errors, an account
 * block, or a mapped failure.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.util.HashUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.settings.domain.security.ChangePinRequest
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.pinchange.PinChangeEntry
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.NewPinScreenModel
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.mapper.NewPinMapper
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.app.feature.user.login.presentation.chain.PasswordValidationChain

class NewPinFormController(
    private val entryModel: PinChangeEntry,
    private val settingsRepository: SettingsRepository,
    private val eventRepository: EventBus,
    private val authorizationResultFactory: (FeatureAction.SecurityAction.Submit) -> ProcessResultMapper,
    lifecycle: Lifecycle
) {

    private val form = NewPinFormFields(
        lifecycle = lifecycle,
    )

    /**
     * Built before the init block runs, because initializers and init blocks execute in
     * declaration order.
     */
    val presenter: NewPinScreenModel = NewPinMapper(form).buildState()

    init {
        PasswordValidationChain(form.newPinField, lifecycle.onVisible)
        PasswordValidationChain(form.confirmPinField, lifecycle.onVisible)
    }

    suspend fun submitPinChange() = FormValidation.runValidation(presenter.mainSection) { validator ->
        val newPinValidationResult = validator.validate(form.newPinField)

        val confirmPinValidationResult = validator.validate(form.confirmPinField)

        // The check that compares the new PIN with its confirmation is attempted here only when
        // the confirmation field passed its own check.
        if (confirmPinValidationResult.isValid) {
            validator.validate(form.validator)
        }

        validator.throwIfInvalid()


        validator.validate(form.validator)

        validator.throwIfInvalid()

        // The cast throws ClassCastException if the validated data is not a String.
        val newPin = newPinValidationResult.data as String

        // requireNotNull throws IllegalArgumentException when the entry has no login or password;
        // only the password is hashed, and the PIN is sent as entered.
        val request = ChangePinRequest(
            pin = newPin,
            login = requireNotNull(entryModel.login),
            password = HashUtils.computeHash(requireNotNull(entryModel.password)),
        )

        val authorizationProcess = authorizationResultFactory(FeatureAction.SecurityAction.Submit)

        try {
            authorizationProcess.mapResult(
                settingsRepository.changePin(request)
            )
        } catch (exception: ApiException) {
            when {
                // Checked first, so an error carrying a listed code is rethrown even when the
                // response also resolves to the fails-limit code.
                exception.errors.any { it.errorCode in validCodes } -> {
                    throw exception
                }

                // Going past the fails limit publishes an account-locked blockade event and throws
                // PresentationException instead of producing a result.
                exception.errorResponse.resolveErrorCode() == ErrorResponse.ErrorCode.FAILS_LIMIT_EXTENDED -> {
                    eventRepository.publish(EventBusEvent.BlockadeEvent.Blocked(BlockadeReason.ACCOUNT_LOCKED))
                    throw PresentationException()
                }
                else -> {
                    // Remaining API errors become a Failure result through the same authorization
                    // process; exceptions other than ApiException are not caught here.
                    authorizationProcess.mapResult(ConfirmationResult.Failure(exception))
                }
            }
        }
    }

    companion object {
        // Error codes rethrown as they are instead of being mapped to a failed result
        private val validCodes = listOf(
            10188,
            10189,
            10190
        )
    }
}
