package pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount

/** The deposit account selection presentation under the name its route renderer uses. */
typealias SelectAccountDestination = SelectAccountScreen
