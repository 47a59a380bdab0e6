/*
 * Two ways to open the detail screen: by push notification id, or by transfer id; both carry a
 * hide-retry flag.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail

sealed class ReceivedDetailParams {
    class ByPushId(val pushId: String, val hideRetryButton: Boolean = false) : ReceivedDetailParams()
    class AttachReference(val transferId: String, val hideRetryButton: Boolean = false) : ReceivedDetailParams()
}
