package pl.dorlelor.square.app.screen.drawer

import androidx.compose.foundation.layout.f1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.view.drawer.KeepClientOfferCardSkeleton
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Each lambda is a shared instance keyed by the number passed first. That key must stay unique and
 * unchanged, because the runtime matches groups by it between compositions.
 */
internal object KeepClientOfferDrawerComposables {
    val lambda1: (Composer, Int) -> Any? = composableLambdaInstance(
        1344130542,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // The key passed here matches the composableLambdaInstance key, so trace events
                // line up with the group.
                traceEventStart(1344130542, changed, -1, "pl.dorlelor.square.app.screen.drawer.ComposableSingletons\$KeepClientOfferDrawerScreenKt.lambda-1.<anonymous> (KeepClientOfferDrawerScreen.kt:199)")
            }
            KeepClientOfferCardSkeleton(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The body is identical to lambda3, but it has its own key, so each use keeps a separate
     * group.
     */
    val lambda2: (Composer, Int) -> Any? = composableLambdaInstance(
        955277780,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(955277780, changed, -1, "pl.dorlelor.square.app.screen.drawer.ComposableSingletons\$KeepClientOfferDrawerScreenKt.lambda-2.<anonymous> (KeepClientOfferDrawerScreen.kt:254)")
            }
            Shimmer(f1.i(f1.h(Modifier, 0f, 1, null), DrawerSizes.height), null, composer, 6, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    val lambda3: (Composer, Int) -> Any? = composableLambdaInstance(
        -983261517,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-983261517, changed, -1, "pl.dorlelor.square.app.screen.drawer.ComposableSingletons\$KeepClientOfferDrawerScreenKt.lambda-3.<anonymous> (KeepClientOfferDrawerScreen.kt:261)")
            }
            Shimmer(f1.i(f1.h(Modifier, 0f, 1, null), DrawerSizes.height), null, composer, 6, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
