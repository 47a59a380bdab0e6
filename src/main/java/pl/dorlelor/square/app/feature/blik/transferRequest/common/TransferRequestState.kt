/*
 * Lists the states of a transfer request flow: idle, closed, a finished or presented guarded task,
 * or a snackbar model ready to show.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.widget.SnackbarModel

sealed class TransferRequestState : CommonMarker {
    object Empty : TransferRequestState()
    object Closed : TransferRequestState()
    class Success(val result: GuardedTask) : TransferRequestState()
    class Presented(val presentation: GuardedTask) : TransferRequestState()
    class ModelReady(val model: SnackbarModel) : TransferRequestState()

    /** Closing the request form, under the name the request presenter answers Close with. */
    companion object {
        /**
         * Returns the same Closed object, so a check against Closed also matches Exit.
         */
        val Exit: TransferRequestState get() = Closed
    }
}
