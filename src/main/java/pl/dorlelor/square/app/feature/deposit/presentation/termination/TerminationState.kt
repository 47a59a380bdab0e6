package pl.dorlelor.square.app.feature.deposit.presentation.termination

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

/**
 * Next step after termination: run the guarded task, open external account creation, or stay idle.
 */
sealed class TerminationState : CommonMarker {
    data class Proceed(val bouncer: GuardedTask) : TerminationState()
    data class CreateAccount(val presentation: ExternalScreen) : TerminationState()
    object Idle : TerminationState()
}
