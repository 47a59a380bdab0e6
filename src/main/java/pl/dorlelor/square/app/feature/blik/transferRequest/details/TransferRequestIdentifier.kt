/*
 * Names a transfer request either by its request id or by a push id.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.details

sealed class TransferRequestIdentifier {
    class ByRequestId(val requestId: String) : TransferRequestIdentifier()
    class ByPushId(val pushId: String) : TransferRequestIdentifier()
}
