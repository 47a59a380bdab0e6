/*
 * Actions the password change presenter returns for an event: run a guarded task, dismiss, or do
 * nothing.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

internal sealed class PasswordChangeAction : CommonMarker {

    class RunAction(val action: GuardedTask) : PasswordChangeAction()

    object Dismiss : PasswordChangeAction()
    object NoOp : PasswordChangeAction()
}
