/*
 * Supplies the starting navigation state, returning AccountNavigation.Idle on every invocation.
 */
package pl.dorlelor.square.app.feature.account.presentation

internal object InitialStateProvider : () -> AccountNavigation.Idle {
    override fun invoke(): AccountNavigation.Idle = AccountNavigation.Idle
}
