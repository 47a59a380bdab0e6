package pl.dorlelor.square.app.screen.services.code

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.consent.presentation.code.CodeScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.consent.codeLoading

/**
 * Composable lambda singletons used by the code screen.
 */
object CodeComposables {
    val render: Function4<RenderContext, CodeScreen, Composer, Int, Any?> = composableLambdaInstance(349606976, false, { scope: RenderContext, screen: CodeScreen, composer: Composer, changed: Int ->
        var dirty = changed
        // When the caller leaves scope's bits unset, the composer is asked, giving 4 or 2. Screen
        // gets 32 or 16 in the next three bits.
        if ((changed and 0xe) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(screen)) 32 else 16)
        }
        // Screen is skipped only when scope and screen are both unchanged. Otherwise it receives
        // both arguments' change bits.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(349606976, dirty, -1, "pl.dorlelor.square.app.screen.services.code.ComposableSingletons\$GetinCodeScreenKt.lambda-1.<anonymous> (GetinCodeScreen.kt:39)")
            Screen(scope, screen, composer, (dirty and 0xe) or (dirty and 0x70))
            if (isTraceInProgress()) traceEventEnd()
        }
    })

    val content: Function2<Composer, Int, Any?> = composableLambdaInstance(870113129, false, { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(870113129, changed, -1, "pl.dorlelor.square.app.screen.services.code.ComposableSingletons\$GetinCodeScreenKt.lambda-2.<anonymous> (GetinCodeScreen.kt:50)")
            codeLoading(composer, 0)
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    })
}

/**
 * The lowered call form: runs the composable with this lambda's composer, the way a compiled
 * composable lambda is invoked. The flags name the callee's argument slots, so the wrapping
 * lambda gets none (0) and the callee compares its arguments itself.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun codeLoading(composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { codeLoading() }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
