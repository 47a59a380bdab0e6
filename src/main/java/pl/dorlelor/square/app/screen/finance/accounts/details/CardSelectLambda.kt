/*
 * Forwards each snackbar model it receives, unchanged, to the navigation feature of the captured
 * render context.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getNavigationFeature

internal class CardSelectLambda(private val context: RenderContext) : (SnackbarModel) -> Unit {
    override fun invoke(it: SnackbarModel) {
        context.getNavigationFeature().showSnackbar(it)
    }
}
