package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper

/**
 * Dismissed and Completed are singletons. ActionRequested carries a task for the caller to run.
 */
sealed class PasswordDefineResult : CommonMarker {
    object Dismissed : PasswordDefineResult()
    object Completed : PasswordDefineResult()
    class ActionRequested(val action: GuardedTask) : PasswordDefineResult()

    companion object {
        /** [ActionRequested] under the name the pattern define source posts its request task by. */
        @Suppress("FunctionName")
        fun Execute(action: GuardedTask) = ActionRequested(action)
    }
}

/** The result factory's mapper under the name the define view model types it by (di hands it createResultFactory). */
typealias AuthorizationResult = ProcessResultMapper
