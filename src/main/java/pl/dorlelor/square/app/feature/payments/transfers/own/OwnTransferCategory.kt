package pl.dorlelor.square.app.feature.payments.transfers.own

/** Why an own transfer is made (paying a deposit later is one): the own transfer's trigger option. */
typealias OwnTransferCategory = OwnTransferOption
