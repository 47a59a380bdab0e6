/*
 * Holds one shared composable lambda that renders LoginScannerScreen for a presenter, passing its
 * RenderContext receiver through as the first argument.
 */
package pl.dorlelor.square.app.screen.loginqr.scanner

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.LoginScannerPresenter
import pl.dorlelor.square.ui.nav.RenderContext

internal object ScannerSingletons {

    @JvmField
    val renderScannerLambda: @Composable RenderContext.(LoginScannerPresenter) -> Unit = {
        LoginScannerScreen(this, it)
    }
}
