/*
 * A single shared action that does nothing when invoked.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

internal object EmptyActionLambda : () -> Unit {
    override fun invoke() {
    }
}
