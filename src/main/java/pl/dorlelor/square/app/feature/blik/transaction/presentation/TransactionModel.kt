package pl.dorlelor.square.app.feature.blik.transaction.presentation

/**
 * The transaction screen's model as the composable screen names it.
 */
typealias TransactionModel = TransactionScreen
