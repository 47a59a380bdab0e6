package pl.dorlelor.square.app.screen.loginqr

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.ui.view.container.ComponentCard

object LoginQrLoadingLambda : Function3<j, l, Int, Unit> {
    override fun invoke(p1: j, p2: l, p3: Int) {
        val composer = p2
        // 81 is 0b1010001. The card is skipped only when those bits equal 16 and composer.s()
        // returns true.
        if ((p3 and 81) != 16 || !composer.s()) {
            if (n.D()) {
                n.P(
                    -1889846291,
                    p3,
                    -1,
                    "pl.dorlelor.square.app.screen.loginqr.ComposableSingletons\$LoginQrOperationDetailsScreenKt.lambda-4.<anonymous> (LoginQrOperationDetailsScreen.kt:127)"
                )
            }
            // listContent is read on every call, so reassigning that var changes the card body.
            ComponentCard(null, null, 0L, 0f, null, LoginQrOperationDetailsSingletons.listContent, composer, 196608, 31)
            if (n.D()) {
                n.O()
            }
        } else {
            composer.B()
        }
    }
}
