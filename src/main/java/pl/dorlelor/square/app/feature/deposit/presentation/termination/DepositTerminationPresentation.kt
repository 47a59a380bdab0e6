package pl.dorlelor.square.app.feature.deposit.presentation.termination

/** The deposit termination presentation under the name the screen uses. */
typealias DepositTerminationPresentation = DepositTerminationScreen
