/*
 * Carries the inputs of one profile login: the profile, its password and the login method, plus
 * optional push event, onboarding action, legacy profile secret and QR process data.
 */
package pl.dorlelor.square.app.feature.user.login.usecase

import pl.dorlelor.square.app.feature.activation.migration.ProfileSignature
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.onboarding.OnboardingFeature
import pl.dorlelor.square.app.feature.session.domain.CreateSessionRequest
import pl.dorlelor.square.app.feature.user.login.LoginState
import pl.dorlelor.square.app.push.PushData

data class ProfileLoginUseCaseParams(
    val profile: MobileProfileModel,
    val password: Password,
    val method: CreateSessionRequest.Method,
    val pushDataEvent: PushData.Event? = null,
    val onboardingRequiredAction: OnboardingFeature?,
    val legacyProfileSecret: ProfileSignature? = null,
    val processData: LoginState? = null,
) {
    /**
     * SessionCreateRequestFactory hashes both variants the same way. Only HashedPassword can hold
     * null, and that leaves the request without any hash.
     */
    sealed interface Password {
        class PlainPassword(val value: String) : Password
        class HashedPassword(val value: String?) : Password
    }
}
