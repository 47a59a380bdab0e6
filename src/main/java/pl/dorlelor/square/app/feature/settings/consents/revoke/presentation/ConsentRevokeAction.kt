/*
 * Actions the revoke screen can produce: dismiss, cancel, or run a guarded task that carries the
 * revoke work.
 */
package pl.dorlelor.square.app.feature.settings.consents.revoke.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class ConsentRevokeAction : CommonMarker {
    object DismissAction : ConsentRevokeAction()
    object CancelAction : ConsentRevokeAction()
    class RunAction(
        val action: GuardedTask
    ) : ConsentRevokeAction()
}
