/*
 * User or flow actions on the transaction screen. Three carry no data, four wrap a task, and one
 * wraps a dialog. The objects compare by identity.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation

sealed class TransactionAction : CommonMarker {
    object Confirmed : TransactionAction()
    object Closed : TransactionAction()
    object Dismissed : TransactionAction()
    /**
     * A plain class, so two instances with the same task are still unequal.
     */
    class ResultReceived(val result: GuardedTask) : TransactionAction()
    class ActionTapped(val action: GuardedTask) : TransactionAction()
    class ActionRequested(val action: GuardedTask) : TransactionAction()
    class ActionPerformed(val action: GuardedTask) : TransactionAction()
    class DialogShown(val dialog: DialogPresentation) : TransactionAction()
}
