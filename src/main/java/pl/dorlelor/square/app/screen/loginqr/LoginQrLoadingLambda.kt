package pl.dorlelor.square.app.screen.loginqr

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.view.container.ComponentCard

object LoginQrLoadingLambda : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // 81 is 0b1010001. The card is skipped only when those bits equal 16 and the composer is
        // skipping.
        if ((changed and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1889846291,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.loginqr.ComposableSingletons\$LoginQrOperationDetailsScreenKt.lambda-4.<anonymous> (LoginQrOperationDetailsScreen.kt:127)"
                )
            }
            // listContent is read on every call, so reassigning that var changes the card body.
            ComponentCard(null, null, 0L, 0f, null, LoginQrOperationDetailsSingletons.listContent, composer, 196608, 31)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/**
 * [ComponentCard] in the lowered form this lambda calls it: null or zero arguments are the defaulted ones (mask 31: the
 * first five), so the card keeps its own look; only the force bit of the changed flags applies to the wrapped call.
 */
@Suppress("UNUSED_PARAMETER")
private fun ComponentCard(
    modifier: androidx.compose.ui.Modifier?,
    border: androidx.compose.foundation.BorderStroke?,
    backgroundColor: Long,
    elevation: Float,
    shape: androidx.compose.ui.graphics.Shape?,
    content: @Composable () -> Unit,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    val card: @Composable () -> Unit = { ComponentCard(content = content) }
    @Suppress("UNCHECKED_CAST")
    (card as (Composer, Int) -> Unit)(composer, changed and 1)
}
