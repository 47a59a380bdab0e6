/*
 * States of the photo transfer flow; only the loaded state carries data, a GuardedTask that the
 * presenter's openWithReference builds to load a scanned code.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class PhotoTransferState : CommonMarker {

    object IdleState : PhotoTransferState()

    class LoadedState(val single: GuardedTask) : PhotoTransferState()

    object CancelledState : PhotoTransferState()

    object FailedState : PhotoTransferState()
}
