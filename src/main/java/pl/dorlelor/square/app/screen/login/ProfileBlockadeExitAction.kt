/*
 * Back action for the blockade screen that reopens navigation through AppBootstrap.
 */
package pl.dorlelor.square.app.screen.login

import pl.dorlelor.square.app.AppBootstrap

internal object ProfileBlockadeExitAction : () -> Unit {
    override fun invoke() {
        AppBootstrap.openNavigation()
    }
}
