/*
 * Defines the two navigation outcomes of the archived sent-request list: open a request's details
 * screen, or go back.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestDetailsScreen

sealed class ArchiveEvent : CommonMarker {
    class OpenDetails(val presentation: TransferRequestDetailsScreen) : ArchiveEvent()
    object Back : ArchiveEvent()
}
