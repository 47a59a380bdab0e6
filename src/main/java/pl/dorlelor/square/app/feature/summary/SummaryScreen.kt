/*
 * Maps a Placeholder entity to a SummaryAction by checking it for equality against the
 * SummaryActionBase objects. Proceed and SaveLater each show the authorization result with their
 * own task.
 */
package pl.dorlelor.square.app.feature.summary

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.widget.Placeholder

internal interface SummaryScreen {

    public fun SummaryScreen.createSummaryState(
        entity: Placeholder,
        onProceed: GuardedTask,
        onSaveLater: GuardedTask
    ): SummaryAction {
        return when (entity) {
            // SummaryActionBase.Card.REPAYMENT returns this same object, so it takes this branch
            // too.
            SummaryActionBase.Proceed -> {
                SummaryAction.ShowAuthorizationResult(onProceed)
            }

            SummaryActionBase.SaveLater -> {
                SummaryAction.ShowAuthorizationResult(onSaveLater)
            }

            else -> {
                // Any other entity, including Draft, Pending and Complete, is passed to
                // InteractionUtils along with a fallback that builds SummaryAction.Close. Whatever
                // that call returns becomes the result.
                InteractionUtils.handleUnhandledInteraction(
                    entity,
                    { SummaryAction.Close },
                )
            }
        }
    }
}
