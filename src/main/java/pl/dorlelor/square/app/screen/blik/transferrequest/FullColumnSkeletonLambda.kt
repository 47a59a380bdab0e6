package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard

internal object FullColumnSkeletonLambda : Function3<p, Composer, Int, Unit> {
    override fun invoke(scope: p, composer: Composer, changed: Int) = renderFullColumnSkeleton(scope, composer, changed)
}

private fun renderFullColumnSkeleton(scope: p, composer: Composer, changed: Int) {
    if ((changed and 81) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
        return
    }
    if (isTraceInProgress()) {
        traceEventStart(1402219000, changed, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikReceiptShareScreenKt.lambda-7.<anonymous> (BlikReceiptShareScreen.kt:117)")
    }
    i1.a(f1.i(Modifier, getPadding(composer, 0).vertical().section()), composer, 0)
    // 6 marks the lambda argument static (value 3 in bits 1-3). This holds because the shared
    // singleton, not a new lambda, is passed on every call.
    SectionCard(BlikReceiptShareComposables.sectionCardShimmer, composer, 6)
    SectionCard(BlikReceiptShareComposables.sectionCardHeader, composer, 6)
    // 3072 gives the fourth argument, the content lambda, the same static state (value 3 in bits
    // 10-12).
    ScreenComponent(null, 0.0f, 0.0f, BlikReceiptShareComposables.screenComponent, composer, 3072, 7)
    ScreenComponent(null, 0.0f, 0.0f, BlikReceiptShareComposables.screenPicker, composer, 3072, 7)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
}
