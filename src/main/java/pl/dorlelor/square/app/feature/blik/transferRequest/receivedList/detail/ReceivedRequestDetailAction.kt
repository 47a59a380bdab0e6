package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail

/** A received request opened from the active list by its transfer id. */
object ReceivedRequestDetailAction {
    fun Load(transferId: String): ReceivedDetailParams = ReceivedDetailParams.AttachReference(transferId)
}
