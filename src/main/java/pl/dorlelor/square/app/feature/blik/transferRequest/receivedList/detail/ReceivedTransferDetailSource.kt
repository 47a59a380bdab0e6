package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail

/** A received request opened from its notification (the notification id and the retry flag). */
typealias ReceivedTransferDetailSource = ReceivedDetailParams.ByPushId
