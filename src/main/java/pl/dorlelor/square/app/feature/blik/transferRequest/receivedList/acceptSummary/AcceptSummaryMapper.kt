/*
 * Converts the accept summary into the API request, which carries only the transfer title.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.acceptSummary

import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikAcceptTransferRequest

fun BlikAcceptTransferRequestSummary.toRequest(): BlikAcceptTransferRequest {
    return BlikAcceptTransferRequest(
        this.title
    )
}
