/*
 * Turns the biometric status into an optional login button by combining three sources: a one-shot
 * flow that emits the repository's logout() result as a Boolean, and the holder's type and status
 * flows. Whenever any source emits after all three have emitted once, the lambda rebuilds the
 * button, so a change of availability or type replaces or removes it. A button appears only when
 * the Boolean is true and the status is AVAILABLE. A face type gives a primary button, a touch or
 * unknown type gives a secondary one, and an unsupported type gives none.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.mapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAvailability
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog.AuthorizationButton
import pl.dorlelor.square.app.feature.user.login.presentation.LoginIds
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations

object BiometricStateMapper {

    fun observeState(
        biometricService: BiometricStatusHolder,
        passwordRepository: MobileProfileRepository
    ): Flow<AuthorizationButton?> {

        // combine emits nothing until each source has produced a value, so the first button state
        // waits for logout() to return.
        return combine(
            flow { emit(passwordRepository.logout() as Boolean) },
            biometricService.getTypeFlow(),
            biometricService.getStatusFlow()
        ) { password, type, status ->
            if (password && status == BiometricAvailability.AVAILABLE) {
                when (type) {

                    // UNKNOWN falls back to the touch label and the secondary style rather than
                    // hiding the button.
                    BiometricType.TOUCH_ID, BiometricType.UNKNOWN -> {
                        AuthorizationButton.SecondaryButton(
                            cd = ContentDescriptorModel(
                                text = AccessibilityProvider.fromText(
                                    ProfileTranslations.login().biometricButton().touchId()
                                ),
                                id = LoginIds.Alert.LoginAlert
                            )
                        )
                    }

                    // Face type is the only case rendered as the primary button.
                    BiometricType.FACE_ID -> {
                        AuthorizationButton.PrimaryButton(
                            cd = ContentDescriptorModel(
                                text = AccessibilityProvider.fromText(
                                    ProfileTranslations.login().biometricButton().faceId()
                                ),
                                id = LoginIds.Alert.LoginAlert
                            )
                        )
                    }

                    // Returning null here, as in the else branch, tells collectors to show no
                    // biometric button.
                    BiometricType.UNSUPPORTED -> {
                        null
                    }
                }
            } else {
                null
            }
        }
    }
}
