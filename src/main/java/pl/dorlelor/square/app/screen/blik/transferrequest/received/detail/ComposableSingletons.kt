/*
 * Holds shared composable lambda instances for the received transfer request detail screen: two
 * pass straight through to the detail and content composables, and the rest build loading
 * placeholders. The list placeholder nests three levels: a screen loading wrapper runs
 * loadingLambda, which puts listContentLambda inside a card that draws a header and loading rows.
 * The button placeholder nests two levels, a loading wrapper around a column of two full-width
 * button skeletons. Each lambda checks the change bits it receives against the composer's skipping
 * state, then either redraws, wrapped in trace events while tracing is on, or skips to the end of
 * its group.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.received.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedRequestDetailView
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputModelLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

/**
 * Each property is created once, when the object is first used, so every caller shares the same
 * lambda instances across recompositions.
 */
internal object ComposableSingletons {
    /**
     * Takes the render context and view and hands them to ReceivedTransferRequestDetail, but first
     * works out dirty bits for both parameters.
     */
    internal val screenContentLambda = composableLambdaInstance(1138764697, false) { renderContext: RenderContext, view: ReceivedRequestDetailView, composer: Composer, changed: Int ->
        var dirty = changed
        // Zero in the caller's bits for renderContext means its state is unknown, so the composer
        // is asked: 4 marks it changed and 2 marks it unchanged; the next check does the same for
        // view in the next slot, with 32 and 16.
        if (changed and 0xe == 0) {
            dirty = dirty or (if (composer.changed(renderContext)) 4 else 2)
        }
        if (changed and 0x70 == 0) {
            dirty = dirty or (if (composer.changed(view)) 32 else 16)
        }
        // The 0x2db mask keeps the bits that decide skipping. It equals 146 only when both
        // parameters read unchanged (2 and 16), bit 128 from the caller is set and no other masked
        // bit is set: 2 + 16 + 128 = 146. Only then, with the composer skipping, is the body
        // skipped.
        if (dirty and 0x2db != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1138764697, dirty, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.received.detail.ComposableSingletons\$BlikReceivedTransferRequestDetailScreenKt.lambda-1.<anonymous> (BlikReceivedTransferRequestDetailScreen.kt:46)")
            }
            // Masking with 0x7e passes on only the bits of the two parameter slots, dropping bit 0
            // and everything above them.
            ReceivedTransferRequestDetail(renderContext, view, composer, dirty and 0x7e)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Renders ReceivedTransferRequestContent with no inputs. 0xb isolates bits 0, 1 and 3, so the
     * body is skipped only when they read exactly 2 and the composer is skipping.
     */
    internal val requestContentLambda = composableLambdaInstance(1851300912, false) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1851300912, changed, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.received.detail.ComposableSingletons\$BlikReceivedTransferRequestDetailScreenKt.lambda-2.<anonymous> (BlikReceivedTransferRequestDetailScreen.kt:64)")
            }
            ReceivedTransferRequestContent(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Body of the list card: a header skeleton, then five pairs of a gap and a loading row, then a
     * gap and a text input skeleton.
     */
    internal val listContentLambda = composableLambdaInstance(-329485271, false) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-329485271, changed, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.received.detail.ComposableSingletons\$BlikReceivedTransferRequestDetailScreenKt.lambda-3.<anonymous> (BlikReceivedTransferRequestDetailScreen.kt:109)")
            }
            // Every spacing here comes from getPadding's large step, so the vertical padding and
            // each gap use the same value.
            Column(
                modifier = Modifier
                    .padding(vertical = getPadding(composer, 0).spacing.large),
                content = {
                    ListHeaderLoading(composer, 0)
                    for (i in 0..4) {
                        // The range 0..4 includes both ends, so five rows are drawn, each with a
                        // gap before it.
                        Spacer(Modifier.height(getPadding(composer, 0).spacing.large))
                        showLoadingRow(composer, 0)
                    }
                    Spacer(Modifier.height(getPadding(composer, 0).spacing.large))
                    TextInputModelLoading(composer, 0)
                },
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The first parameter is ignored. 0x51 checks bits 0, 4 and 6, and the body is skipped only
     * when they read exactly 16 and the composer is skipping.
     */
    internal val loadingLambda = composableLambdaInstance(-637315380, false) { _: Any, composer: Composer, changed: Int ->
        if ((changed and 0x51 != 16 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-637315380, changed, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.received.detail.ComposableSingletons\$BlikReceivedTransferRequestDetailScreenKt.lambda-4.<anonymous> (BlikReceivedTransferRequestDetailScreen.kt:108)")
            }
            // Passes null and zero for the card's leading parameters and listContentLambda as the
            // card body.
            ComponentCard(
                null, null, 0L, 0f, null, listContentLambda,
                composer, 196608, 31
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Outer list placeholder. The loading wrapper it calls gets loadingLambda, which in turn
     * supplies the card.
     */
    internal val listScreenLoadingLambda = composableLambdaInstance(-1916877826, false) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1916877826,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.blik.transferrequest.received.detail.ComposableSingletons\$BlikReceivedTransferRequestDetailScreenKt.lambda-5.<anonymous> (BlikReceivedTransferRequestDetailScreen.kt:107)"
                )
            }
            ScreenComponentLoading(null, 0f, 0f, loadingLambda, composer, 0xc00, 7)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Uses the same skip rule as loadingLambda. It stacks two full-width button skeletons with one
     * large gap between them.
     */
    internal val buttonsRowLambda = composableLambdaInstance(-401145557, false) { _: Any, composer: Composer, changed: Int ->
        if ((changed and 0x51 != 16 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-401145557, changed, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.received.detail.ComposableSingletons\$BlikReceivedTransferRequestDetailScreenKt.lambda-6.<anonymous> (BlikReceivedTransferRequestDetailScreen.kt:123)")
            }
            Column(
                modifier = Modifier,
                content = {
                    FullWidthButtonLoading(composer, 0)
                    Spacer(Modifier.height(getPadding(composer, 0).spacing.large))
                    FullWidthButtonLoading(composer, 0)
                },
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Outer button placeholder, built the same way as listScreenLoadingLambda but wrapping
     * buttonsRowLambda.
     */
    internal val buttonsScreenLoadingLambda = composableLambdaInstance(-1680708003, false) { composer: Composer, changed: Int ->
        if (changed and 0xb != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1680708003, changed, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.received.detail.ComposableSingletons\$BlikReceivedTransferRequestDetailScreenKt.lambda-7.<anonymous> (BlikReceivedTransferRequestDetailScreen.kt:122)")
            }
            ScreenComponentLoading(null, 0f, 0f, buttonsRowLambda, composer, 0xc00, 7)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
