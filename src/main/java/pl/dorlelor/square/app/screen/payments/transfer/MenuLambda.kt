package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselLoading

internal object MenuLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        renderMenu(composer, changed)
    }

    fun renderMenu(composer: Composer, changed: Int) {
        // The body runs unless the bits under 0xb equal 2 (no forced recomposition, nothing
        // changed) and the composer allows skipping.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // Trace start and end must stay paired. The key matches lambda1's in
            // MakeTransferScreenSingletons.
            if (isTraceInProgress()) {
                traceEventStart(842547086, changed, -1, "pl.dorlelor.square.app.screen.payments.transfer.ComposableSingletons\$MakeTransferScreenKt.lambda-1.<anonymous> (MakeTransferScreen.kt:58)")
            }
            i1.a(f1.i(Modifier, getPadding(composer, 0).spacing().gap()), composer, 0)
            MenuCarouselLoading(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping to the group end keeps the composer in step when the body is not run.
            composer.skipToGroupEnd()
        }
    }
}
