/*
 * Lists the outcomes the detail presentation hands to navigation: closing, a confirm step carrying
 * a GuardedTask to run, the reject-reason screen, or a result screen.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonView

sealed class ReceivedDetailAction : CommonMarker {
    object Close : ReceivedDetailAction()
    data class Confirm(val result: GuardedTask) : ReceivedDetailAction()
    data class Reject(val presentation: RejectReasonView) : ReceivedDetailAction()
    data class ShowResult(val presentation: ProcessResultPresenter) : ReceivedDetailAction()
}
