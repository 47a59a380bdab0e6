/*
 * Outcomes the reject-reason screen can emit: it was dismissed, a result screen should be shown,
 * or a guarded reject task should run.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter

sealed class RejectReasonEffect : CommonMarker {
    object Dismissed : RejectReasonEffect()
    data class ShowResult(val presentation: ProcessResultPresenter) : RejectReasonEffect()
    data class Reject(val result: GuardedTask) : RejectReasonEffect()

    /**
     * Rejected only forwards to Reject, so both names yield the same effect type.
     */
    companion object {
        /** The reject task under the name the presenter builds it by. */
        fun Rejected(result: GuardedTask): RejectReasonEffect = Reject(result)
    }
}
