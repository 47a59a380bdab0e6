package pl.dorlelor.square.app.screen.loginqr

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.loginQr.LoginQrScreen
import pl.dorlelor.square.ui.nav.RenderContext

object LoginQrRenderLambda : Function4<RenderContext, LoginQrScreen, Composer, Int, Unit> {
    override fun invoke(renderContext: RenderContext, screen: LoginQrScreen, composer: Composer, changed: Int) {
        var dirty = changed
        // An empty field in bits 1-3 (mask 14) is filled with 4 or 2 from
        // composer.changed(renderContext). Bits 4-6 (mask 112) likewise get 32 or 16 for screen.
        if ((dirty and 14) == 0) {
            dirty = dirty or if (composer.changed(renderContext)) 4 else 2
        }
        if ((dirty and 112) == 0) {
            dirty = dirty or if (composer.changed(screen)) 32 else 16
        }
        // 731 is 0b1011011011 and 146 is 0b0010010010. The body is skipped only on that exact
        // match while the composer is skipping.
        if ((dirty and 731) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1459519091,
                    dirty,
                    -1,
                    "pl.dorlelor.square.app.screen.loginqr.ComposableSingletons\$LoginQrOperationDetailsScreenKt.lambda-1.<anonymous> (LoginQrOperationDetailsScreen.kt:40)"
                )
            }
            // Only bits 1-6 are forwarded, the same as dirty and 126.
            LoginQrOperationDetailsScreen(renderContext, screen, composer, dirty and 14 or (dirty and 112))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
