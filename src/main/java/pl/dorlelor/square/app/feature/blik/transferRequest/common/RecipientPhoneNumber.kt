package pl.dorlelor.square.app.feature.blik.transferRequest.common

/** A picked recipient (its phone and whether a request to it is allowed), under the name the receipt form takes it by. */
typealias RecipientPhoneNumber = TransferRequestSource
