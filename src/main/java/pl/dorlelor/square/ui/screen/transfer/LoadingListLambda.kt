package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Dividers
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Same as LoadingColumnLambda except the repeat count: a 200.dp header line, then four
 * divider-and-100.dp-line pairs. Key 1440453204 must equal the one given for loadingListLambda.
 */
internal object LoadingListLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Mask 0xB keeps bits 0, 1 and 3. changed = 6 masks to 2 and may skip the body, while
        // changed = 11 masks to 11 and always runs it.
        if ((changed and 0xB) != 2 || !composer.s()) {
            if (isTraceInProgress()) traceEventStart(
                1440453204,
                changed,
                -1,
                "pl.dorlelor.square.ui.screen.transfer.ComposableSingletons\$Phone_transfer_formKt.lambda-7.<anonymous> (phone_transfer_form.kt:180)"
            )
            // Horizontal padding for the whole column comes from getPadding; each shimmer line
            // adds its own vertical.regular padding.
            val modifier = PaddingKt.m(
                SizeKt.h(Modifier, 0.0f, 1, null),
                getPadding(composer, 0).horizontal.regular,
                0.0f,
                2,
                null
            )
            val centerHorizontally = Alignment.Companion.k()
            // Column layout, expanded inline
            composer.e(-483455358)
            val container = columnMeasurePolicy(
                Arrangement.g(),
                centerHorizontally,
                composer,
                48
            )
            composer.e(-1323940314)
            val group = ComposablesKt.a(composer, 0)
            val currentCompositionLocalMap = composer.F()
            val Ui = ComposeUiNode.Companion
            val constructor = Ui.a()
            val set = LayoutKt.c(modifier)
            if (composer.v() !is Applier<*>) ComposablesKt.c()
            composer.r()
            if (composer.m()) composer.y(constructor) else composer.H()
            val Update = Updater.a(composer)
            Updater.c(Update, container, Ui.e())
            Updater.c(Update, currentCompositionLocalMap, Ui.g())
            val setCompositeKeyHash = Ui.b()
            // Both Update calls are skipped when Update.m() is false and Update.f() already equals
            // group.
            if (Update.m() || Update.f() != group) {
                Update.J(group)
                Update.A(group, setCompositeKeyHash)
            }
            set.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = ColumnScopeInstance
            Shimmer(
                SizeKt.q(
                    SizeKt.l(
                        PaddingKt.m(
                            Modifier,
                            0.0f,
                            getPadding(composer, 0).vertical.regular,
                            1,
                            null
                        ),
                        Dimens.shimmerLineSize
                    ),
                    200.dp
                ),
                null,
                composer,
                0,
                2
            )
            // Key -397552668 is specific to this repeat(4) block and differs from the repeat(2)
            // key in LoadingColumnLambda.
            composer.e(-397552668)
            // With 4 pairs: 4 dividers and 1 + 4 = 5 shimmer lines.
            repeat(4) {
                Dividers.StartingLeft(0.0f, composer, 48, 1)
                Shimmer(
                    SizeKt.q(
                        SizeKt.l(
                            PaddingKt.m(
                                Modifier,
                                0.0f,
                                getPadding(composer, 0).vertical.regular,
                                1,
                                null
                            ),
                            Dimens.shimmerLineSize
                        ),
                        100.dp
                    ),
                    null,
                    composer,
                    0,
                    2
                )
            }
            // Closes in reverse of the opening calls: O, O for the two inner e calls, P for r,
            // then O, O for the outer two. Keep both sides matched when adding children.
            composer.O()
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (isTraceInProgress()) traceEventEnd()
        } else composer.B()
    }
}
