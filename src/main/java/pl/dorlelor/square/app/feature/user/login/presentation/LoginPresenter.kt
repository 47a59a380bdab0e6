/*
 * Presents the login screen by turning login triggers into deferred guarded tasks. The task from
 * `loginAction` builds a `LoginFormPresenter` from the current profile status and stores it in
 * `form`. The tasks from `getPinState` and `createLoginState` call methods on that stored form. So
 * one `loginAction` task must have run before any of them runs, or `requireNotNull` throws inside
 * the task. Every check runs only when a task executes, not when it is built, and `hideProgress`
 * just clears pending navigation.
 */
package pl.dorlelor.square.app.feature.user.login.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.migration.MigrationCheckUseCase
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobilePasswordRepository
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.user.login.LoginState
import pl.dorlelor.square.app.feature.user.login.LoginCoordinator
import pl.dorlelor.square.app.feature.user.login.presentation.LoginEvent.LoginAlert
import pl.dorlelor.square.app.feature.user.login.presentation.LoginEvent.LoginBanner
import pl.dorlelor.square.app.feature.user.login.presentation.LoginResult.LoginIdle
import pl.dorlelor.square.app.feature.user.login.presentation.LoginResult.LoginRequest
import pl.dorlelor.square.app.feature.user.login.presentation.form.LoginFormPresenter
import pl.dorlelor.square.app.push.PushData
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.HapticFeedback
import pl.dorlelor.square.lib.translations.Translations

class LoginPresenter(
    private val mobileProfileRepository: MobileProfileDataSource,
    private val hapticFeedback: HapticFeedback,
    private val biometricService: BiometricStatusHolder,
    private val mobilePasswordRepository: MobilePasswordRepository,
    private val userProfileFactory: LoginCoordinator,
    private val pushEvent: PushData.Event?,
    private val checkMigrationUseCase: MigrationCheckUseCase,
    private val loginFlow: LoginState?,
    private val navigationService: PendingNavigation,
) : BasePresentation(), LoginView {
    private val strings = Translations.ProfileTranslations.login.signIn
    /**
     * Null until a `loginAction` task runs; each later run replaces it with a new form, so earlier
     * tasks then act on the newest form.
     */
    private var form: LoginFormPresenter? = null

    override fun hideProgress() {
        navigationService.clear()
    }

    /**
     * Always asks for biometric login with the flag set to true, unlike the alert path in
     * `createLoginState`, which uses the default argument.
     */
    override fun getPinState(): LoginResult = LoginRequest(login = GuardedTask(function = { requireNotNull(form).runBiometricLogin(true) }))

    /**
     * A banner starts the password login and an alert starts the biometric login; any other
     * placeholder gives `LoginIdle`, so no task is made.
     */
    override fun createLoginState(entity: Placeholder): LoginResult = when (entity) {
        is LoginBanner -> LoginRequest(login = GuardedTask(function = { requireNotNull(form).runPasswordLogin() }))
        is LoginAlert -> LoginRequest(login = GuardedTask(function = { requireNotNull(form).runBiometricLogin() }))
        else -> LoginIdle
    }

    /**
     * The button text is the whole sign-in translation value.
     */
    override val loginButton: RichText get() = strings

    // Builds a fresh task each time; running it creates the form and remembers it for later login actions.
    override val loginAction: GuardedTask get() = GuardedTask(function = {
        LoginFormPresenter(
            lifecycle,
            requireNotNull(mobileProfileRepository.getStatus()),
            hapticFeedback,
            biometricService,
            mobilePasswordRepository,
            checkMigrationUseCase,
            userProfileFactory,
            pushEvent,
            loginFlow
        ).also { form = it }.loginState
    })
}
