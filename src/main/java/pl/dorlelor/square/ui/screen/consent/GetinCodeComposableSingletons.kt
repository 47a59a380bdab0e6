package pl.dorlelor.square.ui.screen.consent

import androidx.compose.foundation.layout.b1
import androidx.compose.foundation.layout.c1
import androidx.compose.foundation.layout.d1
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.p
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.layout.w
import pl.dorlelor.square.ui.ThemeKt
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.view.container.ComponentCardKt
import pl.dorlelor.square.ui.view.container.ScreenComponentKt
import pl.dorlelor.square.ui.view.shimmer.ShimmerKt
import pl.dorlelor.square.ui.view.Separators

/**
 * Loading skeleton for the code screen. Like the consent skeleton, each val is built once with its
 * object and reused on every call.
 */
internal object GetinCodeComposableSingletons {
    // Column with header shimmers, a separator, a row of two shimmers and the timer progress placeholder.
    val codeCardContent = androidx.compose.runtime.internal.c.c(626760612, false) { composer: l, changed: Int ->
        if ((changed and 0x0B) == 2 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(626760612, changed, -1, "pl.dorlelor.square.ui.screen.consent.ComposableSingletons\$Getin_codeKt.lambda-1.<anonymous> (getin_code.kt:119)")
            }

            // The outer column's three e calls are matched by the three O calls at the end of this
            // lambda. The row inside has its own matched set.
            composer.e(-483455358)
            var modifier = androidx.compose.ui.h.a_5
            val arrangements = androidx.compose.foundation.layout.e.a_5
            var arrangement = arrangements.g()
            val alignments = androidx.compose.ui.b.a_5
            var alignment = alignments.k()
            var measurePolicy = o.a(arrangement, alignment, composer, 0)
            composer.e(-1323940314)
            var currentCompositeKeyHash = androidx.compose.runtime.i.a(composer, 0)
            var currentCompositionLocalMap = composer.F()
            val uiNode = androidx.compose.ui.node.g.e_3
            val constructor = uiNode.a()
            var content = w.c(modifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                androidx.compose.runtime.i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(constructor)
            } else {
                composer.H()
            }

            val updater = s3.a(composer)
            s3.c(updater, measurePolicy, uiNode.e())
            s3.c(updater, currentCompositionLocalMap, uiNode.g())
            var setCompositeKeyHash = uiNode.b()
            if (updater.m() || updater.f() != currentCompositeKeyHash) {
                updater.J(currentCompositeKeyHash)
                updater.A(currentCompositeKeyHash, setCompositeKeyHash)
            }

            content(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = androidx.compose.foundation.layout.q.a
            // The spacers in this card use f1.i where the consent skeleton uses f1.l. Keep that
            // when moving pieces between the two files.
            i1.a(f1.i(modifier, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)
            var modifier3 = f1.l(modifier, PaddingTokens.paddingMedium)
            // s0.o receives spacing.content in both its first and third value slots. The code
            // placeholder and the row below receive the same pair, so their edges line up.
            ShimmerKt.Shimmer(
                s0.o(f1.q(modifier3, androidx.compose.ui.unit.h.n(250f)), ThemeKt.getPadding(composer, 0).spacing.content, 0.0f, ThemeKt.getPadding(composer, 0).spacing.content, 0.0f, 10, null),
                null,
                composer,
                0,
                2
            )
            i1.a(f1.i(modifier, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)
            // The 90 given here is the main code placeholder. It is much larger than the 250-wide
            // header line's paddingMedium height.
            var codeHeightModifier = f1.l(modifier, androidx.compose.ui.unit.h.n(90f))
            var codeModifier = s0.o(f1.h(codeHeightModifier, 0.0f, 1, null), ThemeKt.getPadding(composer, 0).spacing.content, 0.0f, ThemeKt.getPadding(composer, 0).spacing.content, 0.0f, 10, null)
            ShimmerKt.Shimmer(codeModifier, null, composer, 0, 2)
            i1.a(f1.i(modifier, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)
            Separators.StartingLeft(0.0f, composer, 48, 1)
            i1.a(f1.i(modifier, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)

            // Row
            var rowModifier = s0.o(modifier, ThemeKt.getPadding(composer, 0).spacing.content, 0.0f, ThemeKt.getPadding(composer, 0).spacing.content, 0.0f, 10, null)
            var alignment2 = alignments.i()
            // Row block: three e calls here and three O calls after the second shimmer. It closes
            // before the outer column continues with the timer placeholder.
            composer.e(693286680)
            var measurePolicy2 = b1.a(arrangements.f(), alignment2, composer, 48)
            composer.e(-1323940314)
            var currentCompositeKeyHash2 = androidx.compose.runtime.i.a(composer, 0)
            var currentCompositionLocalMap2 = composer.F()
            // The row reuses the column's uiNode. Only the constructor, modifier, measure policy
            // and key hash are taken fresh.
            val rowConstructor = uiNode.a()
            var rowContent = w.c(rowModifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                androidx.compose.runtime.i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(rowConstructor)
            } else {
                composer.H()
            }

            val rowUpdater = s3.a(composer)
            s3.c(rowUpdater, measurePolicy2, uiNode.e())
            s3.c(rowUpdater, currentCompositionLocalMap2, uiNode.g())
            setCompositeKeyHash = uiNode.b()
            if (rowUpdater.m() || rowUpdater.f() != currentCompositeKeyHash2) {
                rowUpdater.J(currentCompositeKeyHash2)
                rowUpdater.A(currentCompositeKeyHash2, setCompositeKeyHash)
            }

            rowContent(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val rowScope = d1.a
            var shimmerModifier = f1.l(modifier, PaddingTokens.paddingXLarge)
            ShimmerKt.Shimmer(f1.q(shimmerModifier, androidx.compose.ui.unit.h.n(120f)), null, composer, 0, 2)
            // This spacer is built from the row scope with 1.0 instead of a fixed spacing. It
            // separates the 120 shimmer from the 76 shimmer.
            i1.a(c1.c(rowScope, modifier, 1.0f, false, 2, null), composer, 0)
            shimmerModifier = f1.l(modifier, PaddingTokens.paddingMedium)
            ShimmerKt.Shimmer(f1.q(shimmerModifier, androidx.compose.ui.unit.h.n(76f)), null, composer, 0, 2)
            // Closing the row here keeps the following spacer and the timer placeholder in the
            // outer column, below the row.
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            i1.a(f1.i(modifier, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)
            TimerProgressBarKt.timerProgressBarLoading(composer, 0)
            i1.a(f1.i(modifier, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)

            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (n.D()) {
                n.O()
            }
        }
    }

    val codeCard = androidx.compose.runtime.internal.c.c(1815962375, false) { screenComponentScope: j, composer: l, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(1815962375, changed, -1, "pl.dorlelor.square.ui.screen.consent.ComposableSingletons\$Getin_codeKt.lambda-2.<anonymous> (getin_code.kt:118)")
            }

            // Same call shape as the consent timer card, with codeCardContent passed as the
            // content.
            ComponentCardKt.ComponentCard(null, null, 0L, 0.0f, null, codeCardContent, composer, 196608, 31)
            if (n.D()) {
                n.O()
            }
        }
    }

    val skeletonContent = androidx.compose.runtime.internal.c.c(-1613893797, false) { fullColumnSkeletonScope: p, composer: l, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(-1613893797, changed, -1, "pl.dorlelor.square.ui.screen.consent.ComposableSingletons\$Getin_codeKt.lambda-3.<anonymous> (getin_code.kt:117)")
            }

            // Unlike the consent skeleton, there is only one card here. Its ScreenComponent is
            // also given s0.k with spacing.section as its first argument, so its trailing integer
            // is 6 instead of 7.
            ScreenComponentKt.ScreenComponent(s0.k(androidx.compose.ui.h.a_5, ThemeKt.getPadding(composer, 0).spacing.section), 0.0f, 0.0f, codeCard, composer, 3072, 6)
            if (n.D()) {
                n.O()
            }
        }
    }
}
