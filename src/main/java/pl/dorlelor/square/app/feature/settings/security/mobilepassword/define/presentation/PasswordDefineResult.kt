package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * Dismissed and Completed are singletons. ActionRequested carries a task for the caller to run.
 */
sealed class PasswordDefineResult : CommonMarker {
    object Dismissed : PasswordDefineResult()
    object Completed : PasswordDefineResult()
    class ActionRequested(val action: GuardedTask) : PasswordDefineResult()
}
