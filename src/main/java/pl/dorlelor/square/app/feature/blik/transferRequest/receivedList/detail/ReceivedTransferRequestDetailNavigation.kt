package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail

/** A received request opened by its transfer id, as the authorization action mapper builds its params. */
object ReceivedTransferRequestDetailNavigation {
    fun Params(transferId: String): ReceivedDetailParams = ReceivedDetailParams.AttachReference(transferId)
}
