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
 * Header shimmer line of 200.dp, then two pairs of divider and 100.dp line, giving 3 shimmer lines
 * and 2 dividers. Key -1794676285 must equal the one given for loadingColumnLambda.
 */
internal object LoadingColumnLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // This is the two-argument form, so the mask is 0xB (bits 0, 1, 3). The masked value is 2
        // for e.g. changed = 2 or 6, while changed = 3 masks to 3 and always runs the body.
        if ((changed and 0xB) != 2 || !composer.s()) {
            if (isTraceInProgress()) traceEventStart(
                -1794676285,
                changed,
                -1,
                "pl.dorlelor.square.ui.screen.transfer.ComposableSingletons\$Phone_transfer_formKt.lambda-6.<anonymous> (phone_transfer_form.kt:152)"
            )
            // The outer horizontal padding comes from getPadding(...).horizontal.regular. Each
            // line below takes vertical.regular from the same source.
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
            // The two Update calls run only when Update.m() is true or the value from Update.f()
            // differs from group.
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
            // Key 108005067 belongs to this repeat(2) block. LoadingListLambda uses its own key
            // for its repeat(4).
            composer.e(108005067)
            // Sets the number of divider-and-line pairs after the header. With 2: 2 dividers and 1
            // + 2 = 3 shimmer lines.
            repeat(2) {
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
            // These five calls pair in reverse order with the four composer.e calls and composer.r
            // above, P matching r. Adding or removing a call on one side without the other breaks
            // that pairing.
            composer.O()
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (isTraceInProgress()) traceEventEnd()
        } else composer.B()
    }
}
