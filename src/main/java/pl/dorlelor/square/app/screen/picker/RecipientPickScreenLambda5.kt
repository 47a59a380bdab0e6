package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

/* compiled from: RecipientPickScreen.kt */
internal object RecipientPickScreenLambda5 : Lambda<Unit>(3),
    Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Loading skeleton. A search placeholder comes first, then two sections. Each section has a
     * header, a separator and three description rows, with sectionGap between blocks and itemGap
     * inside them.
     */
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // 81 keeps the force bit and slot 1; 16 means unchanged, and the unused scope is ignored.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2042611085,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.picker.ComposableSingletons\$RecipientPickScreenKt.lambda-5.<anonymous> (RecipientPickScreen.kt:94)"
                )
            }
            i1.a(
                f1.l(
                    Modifier,
                    getPadding(composer, 0).vertical.sectionGap
                ),
                composer,
                0
            )
            SearchInputLoading(composer, 0)
            i1.a(
                f1.l(
                    Modifier,
                    getPadding(composer, 0).vertical.sectionGap
                ),
                composer,
                0
            )
            ListHeaderLoading(composer, 0)
            i1.a(
                f1.l(
                    Modifier,
                    getPadding(composer, 0).vertical.itemGap
                ),
                composer,
                0
            )
            Separators.StartingLeft(0.0f, composer, 48, 1)
            // The first three-row loop runs inside its own replaceable group keyed 1842179684. It
            // must close before the second section starts.
            composer.startReplaceableGroup(1842179684)
            var index = 0
            // The count is fixed at three, so the same slots are emitted on every recomposition.
            while (index < 3) {
                index++
                i1.a(
                    f1.l(
                        Modifier,
                        getPadding(composer, 0).vertical.itemGap
                    ),
                    composer,
                    0
                )
                ListOptionDescriptionLoading(composer, 0)
                i1.a(
                    f1.l(
                        Modifier,
                        getPadding(composer, 0).vertical.itemGap
                    ),
                    composer,
                    0
                )
                Separators.StartingLeft(0.0f, composer, 48, 1)
            }
            composer.endReplaceableGroup()
            i1.a(
                f1.l(
                    Modifier,
                    getPadding(composer, 0).vertical.sectionGap
                ),
                composer,
                0
            )
            ListHeaderLoading(composer, 0)
            i1.a(
                f1.l(
                    Modifier,
                    getPadding(composer, 0).vertical.itemGap
                ),
                composer,
                0
            )
            Separators.StartingLeft(0.0f, composer, 48, 1)
            // The second section repeats the first's layout but is emitted straight into the outer
            // group.
            index = 0
            while (index < 3) {
                index++
                i1.a(
                    f1.l(
                        Modifier,
                        getPadding(composer, 0).vertical.itemGap
                    ),
                    composer,
                    0
                )
                ListOptionDescriptionLoading(composer, 0)
                i1.a(
                    f1.l(
                        Modifier,
                        getPadding(composer, 0).vertical.itemGap
                    ),
                    composer,
                    0
                )
                Separators.StartingLeft(0.0f, composer, 48, 1)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

private val startingLeftContent: @androidx.compose.runtime.Composable (androidx.compose.ui.unit.Dp) -> Unit =
    { startPadding -> Separators.StartingLeft(startPadding) }

/**
 * [Separators.StartingLeft] in the lowered form called above: bit 1 of [default] leaves the start
 * padding at its default (0.dp); the composer is passed on.
 */
@Suppress("UNCHECKED_CAST")
private fun Separators.StartingLeft(startPadding: Float, composer: Composer, changed: Int, default: Int) =
    (startingLeftContent as (androidx.compose.ui.unit.Dp, Composer, Int) -> Unit)(
        androidx.compose.ui.unit.Dp(if (default and 1 != 0) 0f else startPadding), composer, 0
    )
