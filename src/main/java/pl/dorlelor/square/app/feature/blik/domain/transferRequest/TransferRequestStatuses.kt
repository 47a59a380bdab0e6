package pl.dorlelor.square.app.feature.blik.domain.transferRequest

/**
 * Status of a sent transfer request: a request to several receivers can also end partly realized
 * or not realized.
 */
typealias BlikSentTransferRequestStatus = TransferRequestState

/** Status of a received transfer request. */
typealias BlikReceivedTransferRequestStatus = TransferRequestStatus
