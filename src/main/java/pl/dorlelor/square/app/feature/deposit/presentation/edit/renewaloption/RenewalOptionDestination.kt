package pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption

/** The deposit renewal option presentation under the name its route renderer uses. */
typealias RenewalOptionDestination = RenewalOptionScreen
