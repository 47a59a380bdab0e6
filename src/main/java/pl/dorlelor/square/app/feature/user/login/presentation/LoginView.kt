package pl.dorlelor.square.app.feature.user.login.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

interface LoginView : LifecycleOwner {

    /**
     * This returns a LoginResult, the same type that getPinState returns.
     */
    fun createLoginState(placeholder: Placeholder): LoginResult

    val loginAction: GuardedTask

    val loginButton: RichText

    fun getPinState(): LoginResult

    fun hideProgress()

    /** The login screen's name for hideProgress, called as the restore-access prompt opens. */
    fun openRestoreAccess() = hideProgress()
}
