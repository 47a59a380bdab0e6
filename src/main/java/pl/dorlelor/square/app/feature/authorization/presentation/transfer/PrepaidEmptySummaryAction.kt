/*
 * Supplies the fallback summary action for the prepaid presenter: invoking it always returns the
 * close action.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction

internal object PrepaidEmptySummaryAction : () -> SummaryAction.Close {

    override fun invoke() = SummaryAction.Close
}
