/*
 * Lists the one-off effects the automatic repayment screen can emit: close, open an external
 * screen, show a dialog, or run a GuardedTask to disable or to show the summary.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment.automatic

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

sealed class AutomaticRepaymentEffect : CommonMarker {
    /**
     * Carries the task itself rather than its result.
     */
    class DisableEffect(val disableSingle: GuardedTask) : AutomaticRepaymentEffect()
    object CloseEffect : AutomaticRepaymentEffect()
    class PresentationEffect(val presentation: ExternalScreen) : AutomaticRepaymentEffect()
    class SummaryEffect(val summaryPresentation: GuardedTask) : AutomaticRepaymentEffect()
    class DialogEffect(val dialog: DialogPresentation) : AutomaticRepaymentEffect()
}
