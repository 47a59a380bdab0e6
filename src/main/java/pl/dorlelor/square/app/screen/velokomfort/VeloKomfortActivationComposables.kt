/*
 * Holds five composable lambdas for the activation screen and its loading placeholder, each built
 * once by composableLambdaInstance under its own fixed key. renderLambda passes the render context
 * and VeloKomfortActivationView to showActivationScreen, and contentLambda calls
 * showActivationScreenLoading. The placeholder is three nested lambdas: loadingLambda puts
 * loaderLambda inside a ComponentCard, loaderLambda passes skeletonLambda to fullColumnSkeleton,
 * and skeletonLambda emits header and row loading widgets with gaps taken from getPadding. Each
 * lambda first tests the change bits in its Int argument and, when they match its skip pattern
 * while the composer is skipping, jumps to the group end instead of drawing.
 */
package pl.dorlelor.square.app.screen.velokomfort

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.veloKomfort.activation.VeloKomfortActivationView
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

object VeloKomfortActivationComposables {

    /**
     * The Int argument carries change bits for the arguments, three bits per argument, starting
     * above bit 0.
     */
    val renderLambda: (RenderContext, VeloKomfortActivationView, Composer, Int) -> Any? = composableLambdaInstance(
        -441226395,
        false
    ) { renderContext: RenderContext, view: VeloKomfortActivationView, composer: Composer, int_param: Int ->
        // Record which arguments changed unless the caller already knows
        var dirty = int_param
        // Bits 1 to 3 (0xe) belong to renderContext; if the caller left them zero, the composer is
        // asked, and 4 marks it changed while 2 marks it unchanged.
        if ((int_param and 0xe) == 0) {
            dirty = dirty or (if (composer.changed(renderContext)) 4 else 2)
        }
        // Bits 4 to 6 (0x70) belong to view, using 32 for changed and 16 for unchanged.
        if ((int_param and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(view)) 32 else 16)
        }
        // Skipping needs the masked bits to equal exactly 146 and the composer to be skipping. For
        // example, int_param 128 with both arguments unchanged gives 128 or 2 or 16 = 146, so the
        // body is skipped; a changed view sets 32, which breaks the match.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are opened only while tracing runs, and the matching traceEventEnd
            // below has to run under the same check so start and end stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -441226395,
                    dirty,
                    -1,
                    "pl.dorlelor.square.app.screen.velokomfort.ComposableSingletons\$VeloKomfortActivationScreenKt.lambda-1.<anonymous> (VeloKomfortActivationScreen.kt:37)"
                )
            }
            // Only the two argument slots are passed on, so bit 0 and any bits above bit 6 never
            // reach showActivationScreen.
            showActivationScreen(renderContext, view, composer, (dirty and 0xe) or (dirty and 0x70))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Here 0xb covers bits 0, 1 and 3, and the body is skipped only when bit 1 alone of these is
     * set and the composer is skipping.
     */
    val contentLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        2061812703,
        false
    ) { composer: Composer, int_param: Int ->
        if ((int_param and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2061812703,
                    int_param,
                    -1,
                    "pl.dorlelor.square.app.screen.velokomfort.ComposableSingletons\$VeloKomfortActivationScreenKt.lambda-2.<anonymous> (VeloKomfortActivationScreen.kt:53)"
                )
            }
            showActivationScreenLoading(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * The column is drawn top to bottom: a section gap, a header, a header gap, bold and medium
     * rows, then bold row, header and bold row, each preceded by a section gap, plus a closing
     * section gap. The mask 0x51 must leave only bit 4 set among bits 0, 4 and 6 for the skip.
     */
    val skeletonLambda: (ColumnScope, Composer, Int) -> Any? = composableLambdaInstance(
        442634894,
        false
    ) { columnScope: ColumnScope, composer: Composer, int_param: Int ->
        if ((int_param and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    442634894,
                    int_param,
                    -1,
                    "pl.dorlelor.square.app.screen.velokomfort.ComposableSingletons\$VeloKomfortActivationScreenKt.lambda-3.<anonymous> (VeloKomfortActivationScreen.kt:112)"
                )
            }
            // The gap size comes from getPadding on every call, so each spacer uses the current
            // padding values rather than a stored one.
            val modifier = f1.l(
                Modifier,
                getPadding(composer, 0).spacing().sectionGap()
            )

            i1.a(modifier, composer, 0)
            ListHeaderLoading(composer, 0)

            // This is the only gap built from headerGap instead of sectionGap; it sits between the
            // first header and its rows.
            i1.a(
                f1.l(
                    Modifier,
                    getPadding(composer, 0).spacing().headerGap()
                ),
                composer,
                0
            )
            ListRowDescriptionBoldLoading(composer, 0)
            ListRowDescriptionMediumLoading(composer, 0)

            i1.a(
                f1.l(
                    Modifier,
                    getPadding(composer, 0).spacing().sectionGap()
                ),
                composer,
                0
            )
            ListRowDescriptionBoldLoading(composer, 0)

            i1.a(
                f1.l(
                    Modifier,
                    getPadding(composer, 0).spacing().sectionGap()
                ),
                composer,
                0
            )
            ListHeaderLoading(composer, 0)

            i1.a(
                f1.l(
                    Modifier,
                    getPadding(composer, 0).spacing().sectionGap()
                ),
                composer,
                0
            )
            ListRowDescriptionBoldLoading(composer, 0)
            // The last gap follows the final row, so the column also ends with section spacing.
            i1.a(
                f1.l(
                    Modifier,
                    getPadding(composer, 0).spacing().sectionGap()
                ),
                composer,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Same skip rule as contentLambda; the body reads skeletonLambda when it runs.
     */
    val loaderLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        -652247198,
        false
    ) { composer: Composer, int_param: Int ->
        if ((int_param and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -652247198,
                    int_param,
                    -1,
                    "pl.dorlelor.square.app.screen.velokomfort.ComposableSingletons\$VeloKomfortActivationScreenKt.lambda-4.<anonymous> (VeloKomfortActivationScreen.kt:111)"
                )
            }

            // skeletonLambda is passed as the column content, and the other leading arguments are
            // left null or false.
            fullColumnSkeleton(
                null,
                null,
                null,
                null,
                false,
                skeletonLambda,
                composer,
                196608,
                31
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Outer entry point of the placeholder; it skips under the same 0x51 pattern as
     * skeletonLambda.
     */
    val loadingLambda: (BoxScope, Composer, Int) -> Any? = composableLambdaInstance(
        684103237,
        false
    ) { boxScope: BoxScope, composer: Composer, int_param: Int ->
        if ((int_param and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    684103237,
                    int_param,
                    -1,
                    "pl.dorlelor.square.app.screen.velokomfort.ComposableSingletons\$VeloKomfortActivationScreenKt.lambda-5.<anonymous> (VeloKomfortActivationScreen.kt:110)"
                )
            }
            // loaderLambda is the card content; the other card arguments are null, 0L or 0.0f.
            ComponentCard(
                null,
                null,
                0L,
                0.0f,
                null,
                loaderLambda,
                composer,
                196608,
                31
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
