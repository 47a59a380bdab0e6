package pl.dorlelor.square.app.feature.payments.transfers.own

/** Why an own transfer is made; paying a deposit later is one. */
enum class OwnTransferCategory { DEPOSIT_PAY_LATER }
