package pl.dorlelor.square.app.feature.payments.transfers.main.presentation

/** A transfer the transfer screen opens prefilled with (a recipient, an own transfer): the screen's entry. */
typealias Transfer = TransferMainPresenter
