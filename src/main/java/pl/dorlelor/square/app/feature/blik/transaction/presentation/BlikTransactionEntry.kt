package pl.dorlelor.square.app.feature.blik.transaction.presentation

/** What opens the BLIK transaction screen: a push or a loaded ticket (the factory's name). */
typealias BlikTransactionEntryModel = TransactionEvent

/** The BLIK transaction screen's presentation, as the presentation factory names it. */
typealias BlikTransactionScreen = TransactionScreen2
