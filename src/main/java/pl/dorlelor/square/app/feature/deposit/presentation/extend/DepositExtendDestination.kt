package pl.dorlelor.square.app.feature.deposit.presentation.extend

/** The deposit extension presentation under the name its route renderer uses. */
typealias DepositExtendDestination = DepositExtendScreen
