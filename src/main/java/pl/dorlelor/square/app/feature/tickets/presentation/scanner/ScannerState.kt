/*
 * Outcomes the scanner flow can reach: three carry a GuardedTask result, two carry a screen to
 * present next, and three are plain end states with no data.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.scanner

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseSummaryScreen

sealed class ScannerState : CommonMarker {

    class ResultSuccess(val result: GuardedTask) : ScannerState()
    object Cancelled : ScannerState()
    object Dismissed : ScannerState()
    object Closed : ScannerState()

    /**
     * Carries the purchase summary screen to present next.
     */
    class PresentationState(val presentation: PurchaseSummaryScreen) : ScannerState()

    class AuthPresentationState(val presentation: ProcessResultPresenter) : ScannerState()
    class ResultFailure(val result: GuardedTask) : ScannerState()
    class ScanResult(val result: GuardedTask) : ScannerState()
}
