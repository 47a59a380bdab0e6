/*
 * Builds the AuthorizationErrorDialog for a mobile profile. The profile's authorization type
 * selects which input UI model from PasswordForm is shown, and the biometric button is attached as
 * state driven by BiometricStateMapper. Each call to map builds a fresh flow and state from the
 * injected biometric holder and repository.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.mapper

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog
import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog.AuthorizationType as AuthorizationMode
import pl.dorlelor.square.app.feature.user.login.presentation.LoginIds
import pl.dorlelor.square.app.feature.user.login.presentation.form.PasswordForm
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations

class LoginModelMapper(
    private val bridge: PasswordForm,
    private val biometricService: BiometricStatusHolder,
    private val mobilePasswordRepository: MobileProfileRepository
) {
    fun map(profile: MobileProfileModel): AuthorizationErrorDialog {

        // The when is an exhaustive expression with no else, so a new AuthorizationType value will
        // not compile here until it is given a mode.
        val type = when (profile.authorizationType) {
            // Pattern login carries only the pattern UI model; any biometric entry comes through
            // authorizationButton alone.
            AuthorizationType.PATTERN -> {
                AuthorizationMode.PasswordAuthorization(
                    uiModel = bridge.passwordModel.patternBridge().uiModel
                )
            }
            AuthorizationType.TRADITIONAL_PASSWORD -> {
                // Password login also carries a biometric TextAction tagged with the banner id, in
                // addition to any button from authorizationButton.
                AuthorizationMode.PasswordSignInAuthorization(
                    uiModel = bridge.passwordField.passwordBridge().uiModel,
                    biometricButton = TextAction(
                        text = ProfileTranslations.login().biometricLogin(),
                        id = LoginIds.Banner.LoginBanner
                    )
                )
            }
        }

        // With initialValue null, no biometric button shows until the combined flow first emits,
        // and a later null emission hides it again.
        val authorizationButton = FlowFactory.createStateFromFlow(
            flow = BiometricStateMapper.observeState(
                biometricService,
                mobilePasswordRepository
            ),
            initialValue = null
        )

        return AuthorizationErrorDialog(
            type = type,
            authorizationButton = authorizationButton
        )
    }
}
