/*
 * Drives the biometry settings form, where a single boolean state flow holds whether biometric
 * authorization is on. The screen sections are derived from that flow, and submit toggles it.
 * Turning it on stores a newly generated value in the profile repository, authenticates with it,
 * and maps the outcome into an authorization result. Turning it off emits false, authenticates
 * with null and returns a snackbar model. When the lifecycle reports the screen visible, the flow
 * is overwritten from the profile repository, so submit branches on whichever value was emitted
 * last.
 */
package pl.dorlelor.square.app.feature.settings.security.biometry.presentation.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.BiometryPresentationAction
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.BiometryScreenSections
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.mapper.BiometrySnackbarMapper
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.mapper.BiometryStateMapper
import pl.dorlelor.square.app.feature.user.login.presentation.mapper.StorageErrorMapper
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileRepository
import pl.dorlelor.square.lib.storage.StorageException
import unnamed.generateUuid

class BiometryFormPresenter(
    private val authorizationResultFactory: (FeatureAction.SecurityAction.Biometry) -> ProcessResultMapper,
    private val mobileRepository: MobileRepository,
    private val passwordRepository: MobileProfileRepository,
    authorizationEnabled: Boolean,
    private val biometryType: BiometricType,
    lifecycle: Lifecycle
) {
    /**
     * Seeded from the constructor flag; both sections and submit read this one flow, so it is the
     * only record of the toggle's state.
     */
    private val enabledState: MutableStateFlow<Boolean> = createStateFlow(initial = authorizationEnabled)

    /**
     * Receives the flow itself rather than its current value, and is built once per presenter.
     */
    val sections: BiometryScreenSections = BiometryStateMapper(biometryType).mapState(enabledState)

    init {
        // Wired in init, so the visibility refresh is attached before any caller can reach submit.
        lifecycle.onVisible.attach(::updateEnabledStateOnScreenVisibilityChanges)
    }

    private fun updateEnabledStateOnScreenVisibilityChanges(scope: CoroutineScope): Job =
        scope.launch { enabledState.emit(passwordRepository.logout() as Boolean) }

    suspend fun submit(): BiometryPresentationAction = when (enabledState.value) {
        false -> {
            val email = generateUuid()

            try {
                // A StorageException is translated by StorageErrorMapper and rethrown, so auth is
                // never called when saving fails.
                passwordRepository.saveProfile(email = email)
            } catch (exception: StorageException) {
                throw StorageErrorMapper.map(exception)
            }

            // Authenticates with the same value that was just saved to the profile.
            val result = mobileRepository.auth(email)
            // enabledState is still false here, so the action is built with enabled = true, which
            // describes the state being switched to.
            BiometryPresentationAction.ShowAuthorizationResult(
                authorizationResult = authorizationResultFactory(
                    FeatureAction.SecurityAction.Biometry(
                        biometryType = biometryType,
                        enabled = enabledState.value.not()
                    )
                ).mapResult(result)
            )
        }
        true -> {
            passwordRepository.getProfile()
            // Emitting before auth means the form already reads as disabled even if auth(null)
            // then throws.
            enabledState.emit(false)
            mobileRepository.auth(null)
            // Disabling yields a snackbar instead of an authorization result; for UNSUPPORTED the
            // mapper throws here, after the state has already become false.
            BiometryPresentationAction.ShowModel(model = BiometrySnackbarMapper.map(biometryType))
        }
    }
}

/** The biometry settings' form under the name its presenter builds it by. */
typealias BiometryForm = BiometryFormPresenter

/** The state cell, starting at [initial]. */
private fun <T> createStateFlow(initial: T): MutableStateFlow<T> = createStateFlow(value = initial)

/**
 * Stores the new biometric secret in the profile, as the activation's biometry step does
 * (BiometryActivation: setEmail(newMobilePassword), a StorageException rethrown).
 */
private suspend fun MobileProfileRepository.saveProfile(email: String) = setEmail(email)
