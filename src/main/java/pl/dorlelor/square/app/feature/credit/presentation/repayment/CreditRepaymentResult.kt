/*
 * Outcome of a form action: Initial changes nothing, Presented carries the summary presenter to
 * show next.
 */
package pl.dorlelor.square.app.feature.credit.presentation.repayment

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter

sealed class CreditRepaymentResult: CommonMarker {

    object Initial: CreditRepaymentResult()

    class Presented(val presentation: SummaryPresenter): CreditRepaymentResult()
}
