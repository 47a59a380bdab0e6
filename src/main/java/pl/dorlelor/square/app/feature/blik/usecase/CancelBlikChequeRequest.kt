package pl.dorlelor.square.app.feature.blik.usecase

/** The active cheque to cancel, by its id. */
class CancelBlikChequeRequest(val chequeId: String)
