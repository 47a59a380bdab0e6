/*
 * Validates a phone-number field by combining its format check with a BLIK P2P status lookup.
 * Whenever the field is focused, each new number the format validator emits is sent to the status
 * repository, and the response is kept in a shared error state. The state is exposed two ways: as
 * the first status's phone number for form validation, or as the whole response through
 * errorSource. validate() then accepts a well-formed number only if the stored status allows BLIK
 * P2P.
 */
package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.takeUntil
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatus
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository

class PhoneNumberChain(
    scopeProvider: ChangeNotifier,
    private val phoneNumberStatusRepository: RecipientStatusRepository,
    private val phoneNumberValidation: FormFieldValidator,
) : FormValidatorSource {
    /**
     * Holds the latest status response; null while no lookup result is available.
     */
    private val errorState = mutableStateFlowOf<PhoneNumberStatusResponse?>(null)

    override val validationStateSource = ValidationStateSource {
        // Null when there is no response or its phones list is empty.
        errorState.map { response -> response?.phones?.firstOrNull()?.phoneNumber }
    }
    private val rawErrors = ValidationStateSource { errorState }

    init {
        // Each scope the notifier passes starts its own collection, which lasts as long as that
        // scope.
        scopeProvider.addOnChangeListener { scope -> attach(scope) }
    }

    // On every focus, look up the entered number's status until the field loses focus.
    private fun attach(scope: CoroutineScope) {
        phoneNumberValidation.bridge.focusSource.flow
            .onStart { emit(Unit) }
            .flatMapLatest {
                phoneNumberValidation.validationStateSource.flow
                    .mapLatest { phoneNumber ->
                        errorState.value = null
                        // A null number produces no request and is dropped by filterNotNull, so
                        // the state stays null.
                        phoneNumber?.let {
                            phoneNumberStatusRepository.fetchStatus(
                                listOf(phoneNumber),
                                PhoneNumberStatus.BLIK_P2P,
                            ) as PhoneNumberStatusResponse
                        }
                    }
                    .filterNotNull()
                    .takeUntil(phoneNumberValidation.bridge.blurSource.flow)
                    .onEach { errorState.value = it }
                    .catch { errorState.value = null }
            }
            .launchIn(scope)
    }

    fun errorSource() = rawErrors

    // A formally valid number is accepted only when BLIK P2P is available for it.
    override suspend fun validate(): ValidationResult<PhoneNumber> =
        when (val validation = phoneNumberValidation.validate()) {
            is ValidationResult.Invalid -> ValidationResult.Invalid(validation.message)
            is ValidationResult.Valid -> errorState.value
                ?.phones
                ?.firstOrNull()
                ?.takeIf { status -> status.isBlikP2pAvailable() }
                ?.let { status -> ValidationResult.Valid(status.phoneNumber) }
                ?: ValidationResult.Invalid()
        }
}
