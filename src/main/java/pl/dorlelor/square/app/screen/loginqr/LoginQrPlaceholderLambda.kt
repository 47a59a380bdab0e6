package pl.dorlelor.square.app.screen.loginqr

import androidx.compose.runtime.l
import androidx.compose.runtime.n

object LoginQrPlaceholderLambda : Function2<l, Int, Unit> {
    override fun invoke(p1: l, p2: Int) {
        val composer = p1
        // 11 is 0b1011. The body is skipped only when those bits equal 2 and composer.s() returns
        // true. Otherwise the loading screen is emitted with flags 0.
        if ((p2 and 11) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(
                    355173908,
                    p2,
                    -1,
                    "pl.dorlelor.square.app.screen.loginqr.ComposableSingletons\$LoginQrOperationDetailsScreenKt.lambda-2.<anonymous> (LoginQrOperationDetailsScreen.kt:62)"
                )
            }
            LoginQrOperationDetailsScreenLoading(composer, 0)
            if (n.D()) {
                n.O()
            }
        } else {
            composer.B()
        }
    }
}
