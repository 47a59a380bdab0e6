/*
 * Navigation events from transfer request details: run a guarded task, open transaction details
 * with a guarded task, or close the details. Only OpenTransactionDetails has data-class equality.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class TransferRequestNavigation : CommonMarker {

    class PerformAction(val action: GuardedTask) : TransferRequestNavigation()

    data class OpenTransactionDetails(val presentation: GuardedTask) : TransferRequestNavigation()

    object CloseDetails : TransferRequestNavigation()

}
