package pl.dorlelor.square.app.feature.blik.cheques.create

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * Idle carries no task. Proceed carries the GuardedTask to run.
 */
sealed class ChequeCreateState : CommonMarker {
    object Idle : ChequeCreateState()
    data class Proceed(val result: GuardedTask) : ChequeCreateState()
    {
        /** The state under the argument name the cheque form presenter passes its task by. */
        companion object {
            operator fun invoke(action: GuardedTask) = Proceed(result = action)
        }
    }
}
