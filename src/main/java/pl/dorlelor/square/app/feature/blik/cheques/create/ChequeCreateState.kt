package pl.dorlelor.square.app.feature.blik.cheques.create

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * Idle carries no task. Proceed carries the GuardedTask to run.
 */
sealed class ChequeCreateState : CommonMarker {
    object Idle : ChequeCreateState()
    data class Proceed(val result: GuardedTask) : ChequeCreateState()
}
