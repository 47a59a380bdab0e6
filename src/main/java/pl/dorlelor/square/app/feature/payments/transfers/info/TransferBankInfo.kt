package pl.dorlelor.square.app.feature.payments.transfers.info

/** The recipient account's bank info, under the name the foreign recipient form reads it by. */
typealias TransferBankInfo = BankInfo
