/*
 * Holds five composable lambdas for the details screen of an active VeloKomfortActiveView and for
 * its loading placeholder, each created once by composableLambdaInstance with a fixed key.
 * renderLambda forwards the render context and view to showDetailsScreen, and contentLambda calls
 * showDetailsScreenLoading. The placeholder nests loadingLambda, which puts loaderLambda in a
 * ComponentCard, then loaderLambda, which gives skeletonLambda to fullColumnSkeleton, and finally
 * skeletonLambda, which emits loading rows spaced by getPadding gaps. Every lambda reads the
 * change bits in its Int argument and skips to the group end when they match its pattern and the
 * composer is skipping.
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
import pl.dorlelor.square.app.feature.veloKomfort.active.VeloKomfortActiveView
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.list.row.renderCaptionAmountLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

object VeloKomfortDetailsComposables {

    /**
     * Change bits arrive three per argument above bit 0; renderContext uses bits 1 to 3 and view
     * bits 4 to 6.
     */
    val renderLambda: (RenderContext, VeloKomfortActiveView, Composer, Int) -> Any? = composableLambdaInstance(
        1654289689,
        false
    ) { renderContext: RenderContext, view: VeloKomfortActiveView, composer: Composer, int_param: Int ->
        // Record which arguments changed unless the caller already knows
        var dirty = int_param
        // Zero bits mean the caller has not decided, so the composer is asked: 4 means
        // renderContext changed, 2 means it did not.
        if ((int_param and 0xe) == 0) {
            dirty = dirty or (if (composer.changed(renderContext)) 4 else 2)
        }
        // For view the same check sets 32 when changed and 16 when unchanged.
        if ((int_param and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(view)) 32 else 16)
        }
        // The body is skipped only when the bits masked by 0x2db equal 146. With int_param 128 and
        // no argument changed, dirty is 128 or 2 or 16 = 146 and the draw is skipped; either
        // argument changing adds 4 or 32 and forces a redraw.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // traceEventStart and traceEventEnd each run only under isTraceInProgress, so they
            // stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    1654289689,
                    dirty,
                    -1,
                    "pl.dorlelor.square.app.screen.velokomfort.ComposableSingletons\$VeloKomfortDetailsScreenKt.lambda-1.<anonymous> (VeloKomfortDetailsScreen.kt:41)"
                )
            }
            // The forwarded Int keeps only bits 1 to 6, the two argument slots, dropping bit 0 and
            // anything above.
            showDetailsScreen(
                renderContext,
                view,
                composer,
                (dirty and 0xe) or (dirty and 0x70)
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Skipped only when bit 1 is the one set among bits 0, 1 and 3 (mask 0xb) and the composer is
     * skipping.
     */
    val contentLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        -1544182049,
        false
    ) { composer: Composer, int_param: Int ->
        if ((int_param and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1544182049,
                    int_param,
                    -1,
                    "pl.dorlelor.square.app.screen.velokomfort.ComposableSingletons\$VeloKomfortDetailsScreenKt.lambda-2.<anonymous> (VeloKomfortDetailsScreen.kt:57)"
                )
            }
            showDetailsScreenLoading(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Order of the column: section gap, header, header gap, bold row, medium row, caption amount
     * row, loading row, section gap, medium row, section gap. The skip rule needs only bit 4 set
     * among the bits in 0x51.
     */
    val skeletonLambda: (ColumnScope, Composer, Int) -> Any? = composableLambdaInstance(
        -121473072,
        false
    ) { columnScope: ColumnScope, composer: Composer, int_param: Int ->
        if ((int_param and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -121473072,
                    int_param,
                    -1,
                    "pl.dorlelor.square.app.screen.velokomfort.ComposableSingletons\$VeloKomfortDetailsScreenKt.lambda-3.<anonymous> (VeloKomfortDetailsScreen.kt:113)"
                )
            }

            // getPadding is read again for each gap, so every spacer reflects the padding in
            // effect during this composition.
            val modifier = f1.l(
                Modifier,
                getPadding(composer, 0).spacing().sectionGap()
            )

            i1.a(modifier, composer, 0)
            ListHeaderLoading(composer, 0)

            // The single headerGap spacer separates the header from the first group of rows; all
            // other gaps use sectionGap.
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
            // Unlike the activation skeleton, this group adds a caption amount row and a
            // styleguide loading row after the description rows.
            renderCaptionAmountLoading(false, composer, 6, 0)
            showLoadingRow(composer, 0)

            i1.a(
                f1.l(
                    Modifier,
                    getPadding(composer, 0).spacing().sectionGap()
                ),
                composer,
                0
            )
            ListRowDescriptionMediumLoading(composer, 0)
            // The trailing section gap closes the column after the last medium row.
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
     * Uses the same 0xb skip test as contentLambda before drawing the skeleton.
     */
    val loaderLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        31742844,
        false
    ) { composer: Composer, int_param: Int ->
        if ((int_param and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    31742844,
                    int_param,
                    -1,
                    "pl.dorlelor.square.app.screen.velokomfort.ComposableSingletons\$VeloKomfortDetailsScreenKt.lambda-4.<anonymous> (VeloKomfortDetailsScreen.kt:112)"
                )
            }

            // skeletonLambda becomes the column content; the other leading arguments are null or
            // false.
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
     * Outermost placeholder lambda, skipped under the same 0x51 rule as skeletonLambda.
     */
    val loadingLambda: (BoxScope, Composer, Int) -> Any? = composableLambdaInstance(
        70281081,
        false
    ) { boxScope: BoxScope, composer: Composer, int_param: Int ->
        if ((int_param and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    70281081,
                    int_param,
                    -1,
                    "pl.dorlelor.square.app.screen.velokomfort.ComposableSingletons\$VeloKomfortDetailsScreenKt.lambda-5.<anonymous> (VeloKomfortDetailsScreen.kt:111)"
                )
            }
            // The card wraps loaderLambda, with its other arguments null, 0L or 0.0f.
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
