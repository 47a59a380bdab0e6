/*
 * Lists where the bouncer screen can go: closing, dismissing, or opening an authorization result
 * or deposit creation screen passed as an argument.
 */
package pl.dorlelor.square.app.feature.bouncer.presentation

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateScreen

sealed class Navigation {
    object Close : Navigation()
    object Dismiss : Navigation()

    class Authorization(val presentation: ProcessResultPresenter) : Navigation()

    class Deposit(val presentation: DepositCreateScreen) : Navigation()
}
