/*
 * Outcomes of a PIN setup button press: Confirm carries the guarded order task to run, Resign
 * carries the card list screen, and Dismiss carries nothing.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2

sealed class PinSetupResult : CommonMarker {
    data class Confirm(val resultPresentation: GuardedTask) : PinSetupResult()
    object Dismiss : PinSetupResult()
    data class Resign(val mobilePaymentsListPresentation: CardListScreen2) : PinSetupResult()
}
