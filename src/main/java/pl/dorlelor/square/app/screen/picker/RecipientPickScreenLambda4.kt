/*
 * Lazy-list item body that draws a StartingLeft separator with start padding 0, together with a
 * composable lambda and a helper taking the same four arguments as the call in invoke, which
 * reaches that lambda.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.view.Separators

/* compiled from: RecipientPickScreen.kt */
internal object RecipientPickScreenLambda4 : Lambda<Unit>(3),
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Same skip rule as the other item bodies: only bits 1, 16 and 64 are checked, and the
        // item scope is never compared.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2101398032,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.picker.ComposableSingletons\$RecipientPickScreenKt.lambda-4.<anonymous> (RecipientPickScreen.kt:82)"
                )
            }
            // The final 1 marks the start padding as defaulted, so 0 is used whatever float is
            // passed; 48 goes in as the changed value.
            Separators.StartingLeft(0.0f, composer, 48, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/**
 * Draws a StartingLeft separator with the given start padding; the helper below casts it to
 * ComposableLambda and invokes it with the composer and 0.
 */
private val startingLeftContent: @androidx.compose.runtime.Composable (androidx.compose.ui.unit.Dp) -> Unit =
    { startPadding -> Separators.StartingLeft(startPadding) }

/**
 * [Separators.StartingLeft] in the lowered form called above: bit 1 of [default] leaves the start
 * padding at its default (0.dp); the composer is passed on.
 */
@Suppress("UNCHECKED_CAST")
private fun Separators.StartingLeft(startPadding: Float, composer: Composer, changed: Int, default: Int) =
    (startingLeftContent as androidx.compose.runtime.internal.ComposableLambda)(
        androidx.compose.ui.unit.Dp(if (default and 1 != 0) 0f else startPadding), composer, 0
    )
