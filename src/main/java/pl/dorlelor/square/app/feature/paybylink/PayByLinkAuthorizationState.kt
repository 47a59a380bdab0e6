/*
 * Outcomes of the pay-by-link authorization step: show a dialog, continue with a guarded task, or
 * finish as authorized, rejected or dismissed. The rejected and dismissed cases carry no data, so
 * each is a single object.
 */
package pl.dorlelor.square.app.feature.paybylink

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation

sealed class PayByLinkAuthorizationState : CommonMarker {
    class ShowDialog(
        val dialog: DialogPresentation
    ) : PayByLinkAuthorizationState()

    class Proceed(val proceed: GuardedTask) : PayByLinkAuthorizationState()

    /**
     * Authorized holds a guarded task, just as Proceed does.
     */
    class Authorized(val authorizationResult: GuardedTask): PayByLinkAuthorizationState()

    object Rejected : PayByLinkAuthorizationState()

    object Dismissed : PayByLinkAuthorizationState()
}
