package pl.dorlelor.square.app.feature.blik.usecase

/** The active cheque to cancel, by its id: the request BlikCompletionUseCase cancels it by, under the name the cheques list builds it. */
typealias CancelBlikChequeRequest = BlikCompletionRequest
