/*
 * Finishes activation from the steps gathered in the shared ActivationState. It saves a mobile
 * profile, then logs in, and wraps the returned route in a welcome configuration. Any exception
 * thrown while saving, logging in or casting the result becomes a result presentation from the
 * factory. The footer task needs the verification step, the login from the error step and the
 * plain password to be present. The session method comes from the pin step and the current
 * biometric type.
 */
package pl.dorlelor.square.app.feature.activation.configuration

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.ProfilePresentationFactory
import pl.dorlelor.square.app.feature.activation.ActivationCodeInput
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.session.domain.CreateSessionRequest
import pl.dorlelor.square.app.feature.user.login.LoginCoordinator
import pl.dorlelor.square.app.feature.user.login.presentation.LoginRoute
import pl.dorlelor.square.app.feature.user.login.usecase.ProfileLoginUseCaseParams
import pl.dorlelor.square.app.feature.activation.welcome.WelcomeViewModel
import pl.dorlelor.square.lib.translations.Translations

class ActivationPresenter(
        private val activationProfileStepContainer: ActivationState,
        private val userProfileFactory: LoginCoordinator,
        private val biometricService: BiometricStatusHolder,
        private val profileActivationPresentationFactory: ProfilePresentationFactory,
        private val mobileProfileRepository: MobileProfileDataSource
) : BasePresentation(), ActivationConfigurationView {

    /**
     * Built once at construction, so getDetails returns the same title object on every call.
     */
    private val titleModel = ActivationTitle(
            title = Translations.ActivationTranslations.configurationScreen().title()
    )

    override fun getDetails() = titleModel

    override fun getFooter() = GuardedTask {
            // These requireNotNull checks run before the try block, so a missing value throws
            // instead of producing the result presentation.
            val verificationStep = requireNotNull(activationProfileStepContainer.verificationStep)
            val mobileLogin = requireNotNull(activationProfileStepContainer.errorStep?.mobileLogin)

            // The plain password is required even when a PIN code will be used as the password.
            val plainPassword = requireNotNull(activationProfileStepContainer.passwordStep?.plainPassword)

            val pinStep = activationProfileStepContainer.pinStep
            val sessionType = pinStep.selectSessionType()
            // A non-null pin code becomes a HashedPassword; a null pin step or null code falls
            // back to the plain password from the password step.
            val password = pinStep?.code?.let {
                ProfileLoginUseCaseParams.Password.HashedPassword(it)
            } ?: ProfileLoginUseCaseParams.Password.PlainPassword(plainPassword)

            return@GuardedTask try {
                val mobileProfile = MobileProfileModel(
                        login = mobileLogin,
                        authorizationType = verificationStep.value
                )
                // The profile is saved before login, and nothing here removes it if login then
                // fails.
                mobileProfileRepository.saveProfile(mobileProfile)
                // The onboarding step is read again after the profile has been saved.
                val parameters = ProfileLoginUseCaseParams(
                        mobileProfile,
                        password,
                        sessionType,
                        null,
                        activationProfileStepContainer.errorStep?.onboardingStep
                )
                // If login returns something other than a LoginRoute, the cast throws and the
                // catch below turns it into the result presentation.
                val loginRoute = userProfileFactory
                        .login(parameters) as LoginRoute
                ActivationConfiguration.WelcomeConfiguration(WelcomeViewModel(loginRoute))
            } catch (e: Exception) {
                ActivationConfiguration.PresentationConfiguration(
                        profileActivationPresentationFactory.createResultActionPresentation()
                )
            }
    }

    /**
     * Returns BIOMETRIC only when the receiver exists and has a non-null normalized code, and the
     * device type is not UNSUPPORTED; UNKNOWN counts as biometric. This check uses
     * normalizedCode(), while the password choice above uses code. For example, a pin step with a
     * normalized code on an UNKNOWN device gives BIOMETRIC, and a null pin step gives PASSWORD.
     * The when lists every BiometricType, so adding a new type means updating this branch.
     */
    private fun ActivationCodeInput?.selectSessionType(): CreateSessionRequest.Method {
        return if (this?.normalizedCode() != null) {
            when (biometricService.getTypeFlow().value) {
                BiometricType.FACE_ID, BiometricType.TOUCH_ID, BiometricType.UNKNOWN ->
                    CreateSessionRequest.Method.BIOMETRIC
                BiometricType.UNSUPPORTED -> CreateSessionRequest.Method.PASSWORD
            }
        } else CreateSessionRequest.Method.PASSWORD
    }
}
