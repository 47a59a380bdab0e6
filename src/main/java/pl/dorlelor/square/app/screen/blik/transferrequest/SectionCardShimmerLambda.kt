package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.p
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal object SectionCardShimmerLambda : Function3<p, Composer, Int, Unit> {
    override fun invoke(scope: p, composer: Composer, changed: Int) = renderSectionCardShimmer(scope, composer, changed)
}

private fun renderSectionCardShimmer(scope: p, composer: Composer, changed: Int) {
    // Mask 81 covers bits 0, 4 and 6 only, so the scope's own bits 1-3 never take part and a new
    // scope alone does not force a re-run. The lambda skips when the result is 16 and the composer
    // is skipping.
    if ((changed and 81) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
        return
    }
    if (isTraceInProgress()) {
        traceEventStart(868984018, changed, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikReceiptShareScreenKt.lambda-3.<anonymous> (BlikReceiptShareScreen.kt:119)")
    }
    // The same i1.a call with the vertical item padding goes before, between and after the two
    // shimmers. Change all three together to keep them even.
    i1.a(f1.i(Modifier, getPadding(composer, 0).vertical().item()), composer, 0)
    Shimmer(f1.l(f1.q(s0.m(Modifier, getPadding(composer, 0).horizontal().screen(), 0.0f, 2, null), Dp(150.0f)), PaddingTokens.paddingLarge), null, composer, 0, 2)
    i1.a(f1.i(Modifier, getPadding(composer, 0).vertical().item()), composer, 0)
    // This shimmer uses PaddingTokens.paddingLarge times three where the first uses it once. It
    // has no fixed Dp(150) argument.
    Shimmer(f1.h(f1.l(s0.m(Modifier, getPadding(composer, 0).horizontal().screen(), 0.0f, 2, null), PaddingTokens.paddingLarge * 3), 0.0f, 1, null), null, composer, 0, 2)
    i1.a(f1.i(Modifier, getPadding(composer, 0).vertical().item()), composer, 0)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
}
