package pl.dorlelor.square.ui.screen.basket.edit

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.screen.transfer.TransferScreenContent
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer

// Composable lambdas that make up the loading skeleton of the domestic transfer edit form.
@Suppress("UNCHECKED_CAST")
object EditFormComposables {
    /**
     * Loading placeholder for the recipient section. The integer key identifies this lambda's
     * group to the composer, so it must stay distinct from the keys of the other lambdas here.
     */
    val transferSectionLambda: Function3<j, Composer, Int, Unit> =
        composableLambdaInstance(
            -372371619,
            false,
        ) { _: j, composer: Composer, changed: Int ->
            if ((changed and 0x51) != 16 || !composer.skipping) {
                // Trace start and end are both guarded by the same check, so no trace events are
                // emitted when tracing is off.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -372371619,
                        changed,
                        -1,
                        "pl.dorlelor.square.ui.screen.basket.edit.ComposableSingletons\$Domestic_transfer_edit_formKt.lambda-1.<anonymous> (domestic_transfer_edit_form.kt:123)",
                    )
                }
                TransferScreenContent.RecipientSectionLoading(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Nothing relevant changed and the composer is skipping, so the body is skipped.
                // Jumping to the group end keeps the composer's groups balanced.
                composer.skipToGroupEnd()
            }
        } as Function3<j, Composer, Int, Unit>

    /**
     * Same placeholder as transferSectionLambda under its own key, so the skeleton shows two
     * recipient-style blocks.
     */
    val transferSectionAltLambda: Function3<j, Composer, Int, Unit> =
        composableLambdaInstance(
            1180816084,
            false,
        ) { _: j, composer: Composer, changed: Int ->
            if ((changed and 0x51) != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1180816084,
                        changed,
                        -1,
                        "pl.dorlelor.square.ui.screen.basket.edit.ComposableSingletons\$Domestic_transfer_edit_formKt.lambda-2.<anonymous> (domestic_transfer_edit_form.kt:126)",
                    )
                }
                TransferScreenContent.RecipientSectionLoading(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function3<j, Composer, Int, Unit>

    val shimmerLambda: Function3<j, Composer, Int, Unit> =
        composableLambdaInstance(
            -970667051,
            false,
        ) { _: j, composer: Composer, changed: Int ->
            if ((changed and 0x51) != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -970667051,
                        changed,
                        -1,
                        "pl.dorlelor.square.ui.screen.basket.edit.ComposableSingletons\$Domestic_transfer_edit_formKt.lambda-3.<anonymous> (domestic_transfer_edit_form.kt:129)",
                    )
                }
                // Full-width shimmer inset by the extra-large padding token, standing in for the
                // remaining form fields.
                Shimmer(
                    f1.h(
                        f1.l(Modifier, PaddingTokens.paddingXLarge),
                        0.0f,
                        1,
                        null,
                    ),
                    null,
                    composer,
                    0,
                    2,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function3<j, Composer, Int, Unit>

    /**
     * Root of the skeleton. It stacks three ScreenComponent containers in order: two recipient
     * placeholders, then the shimmer block.
     */
    val skeletonLambda: Function3<p, Composer, Int, Unit> =
        composableLambdaInstance(
            -803601999,
            false,
        ) { _: p, composer: Composer, changed: Int ->
            if ((changed and 0x51) != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -803601999,
                        changed,
                        -1,
                        "pl.dorlelor.square.ui.screen.basket.edit.ComposableSingletons\$Domestic_transfer_edit_formKt.lambda-4.<anonymous> (domestic_transfer_edit_form.kt:122)",
                    )
                }
                // The same trailing arguments are passed to all three containers, so they differ
                // only in the content lambda.
                ScreenComponent(
                    null,
                    0.0f,
                    0.0f,
                    transferSectionLambda,
                    composer,
                    3072,
                    7,
                )
                ScreenComponent(
                    null,
                    0.0f,
                    0.0f,
                    transferSectionAltLambda,
                    composer,
                    3072,
                    7,
                )
                ScreenComponent(
                    null,
                    0.0f,
                    0.0f,
                    shimmerLambda,
                    composer,
                    3072,
                    7,
                )
                // Closes the trace section opened above and pairs with traceEventStart for this
                // lambda's key.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function3<p, Composer, Int, Unit>
}
