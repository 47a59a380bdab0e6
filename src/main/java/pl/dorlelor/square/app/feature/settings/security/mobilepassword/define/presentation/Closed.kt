/*
 * Fallback handed to handleUnhandledInteraction; invoking it returns
 * PasswordDefineResult.Completed.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation

internal object Closed : () -> PasswordDefineResult.Completed {
    override fun invoke(): PasswordDefineResult.Completed = PasswordDefineResult.Completed
}
