/*
 * Destinations a tap on the active list leads to: a new request form, one request's details, or
 * back.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestDetailsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract

sealed class ActiveTransferNavigation: CommonMarker {
    class NewRequestNavigation(val presentation: TransferRequestContract): ActiveTransferNavigation()
    class DetailsNavigation(val presentation: TransferRequestDetailsScreen): ActiveTransferNavigation()
    /**
     * The fallback createRouter gives when a tap matches neither key.
     */
    object BackNavigation: ActiveTransferNavigation()
}
