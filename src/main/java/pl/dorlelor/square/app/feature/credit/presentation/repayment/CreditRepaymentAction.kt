/*
 * Repayment form actions; Dismiss is the action the confirm button sends.
 */
package pl.dorlelor.square.app.feature.credit.presentation.repayment

import pl.dorlelor.square.app.action.ActionItem

sealed class CreditRepaymentAction: ActionItem {

    object Dismiss: CreditRepaymentAction()
}
