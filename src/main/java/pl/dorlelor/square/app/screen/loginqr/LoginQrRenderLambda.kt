package pl.dorlelor.square.app.screen.loginqr

import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.app.feature.loginQr.LoginQrScreen
import pl.dorlelor.square.ui.nav.RenderContext

object LoginQrRenderLambda : Function4<RenderContext, LoginQrScreen, l, Int, Unit> {
    override fun invoke(p1: RenderContext, p2: LoginQrScreen, p3: l, p4: Int) {
        val renderContext = p1
        val screen = p2
        val composer = p3
        var dirty = p4
        // An empty field in bits 1-3 (mask 14) is filled with 4 or 2 from
        // composer.R(renderContext). Bits 4-6 (mask 112) likewise get 32 or 16 for screen.
        if ((dirty and 14) == 0) {
            dirty = dirty or if (composer.R(renderContext)) 4 else 2
        }
        if ((dirty and 112) == 0) {
            dirty = dirty or if (composer.R(screen)) 32 else 16
        }
        // 731 is 0b1011011011 and 146 is 0b0010010010. The body is skipped only on that exact
        // match while composer.s() returns true.
        if ((dirty and 731) != 146 || !composer.s()) {
            if (n.D()) {
                n.P(
                    -1459519091,
                    dirty,
                    -1,
                    "pl.dorlelor.square.app.screen.loginqr.ComposableSingletons\$LoginQrOperationDetailsScreenKt.lambda-1.<anonymous> (LoginQrOperationDetailsScreen.kt:40)"
                )
            }
            // Only bits 1-6 are forwarded, the same as dirty and 126.
            LoginQrOperationDetailsScreen(renderContext, screen, composer, dirty and 14 or (dirty and 112))
            if (n.D()) {
                n.O()
            }
        } else {
            composer.B()
        }
    }
}
