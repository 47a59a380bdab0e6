package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.acceptSummary

/** The accept summary's entry model under the name the received request's detail form returns it by. */
typealias AcceptSummaryModel = BlikAcceptTransferRequestSummary
