/*
 * Lists the scanner's states: Idle, Paused and Cancelled as stateless singletons, and
 * ActionRequired, which carries a GuardedTask.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.scanner

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class ScanState : CommonMarker {
    object Idle : ScanState()
    object Paused : ScanState()
    object Cancelled : ScanState()
    class ActionRequired(val action: GuardedTask) : ScanState()
}
