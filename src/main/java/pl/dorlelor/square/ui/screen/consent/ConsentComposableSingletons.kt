package pl.dorlelor.square.ui.screen.consent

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
import pl.dorlelor.square.ui.view.buttons.OutlinedButtonsKt
import pl.dorlelor.square.ui.view.container.ComponentCardKt
import pl.dorlelor.square.ui.view.container.ScreenComponentKt
import pl.dorlelor.square.ui.view.shimmer.ShimmerKt
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading

/**
 * Loading skeleton for the consent screen. Each val is a property of an object, so it is built
 * once and the same lambda instance is reused on every call.
 */
internal object ConsentComposableSingletons {
    // Column with a title shimmer and the timer progress placeholder.
    val timerCardContent = androidx.compose.runtime.internal.c.c(-145745226, false) { composer: l, changed: Int ->
        if ((changed and 0x0B) == 2 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                // Uses the same key as the c.c call above. Keep the two matching when either
                // changes; every lambda in this object follows this pairing.
                n.P(-145745226, changed, -1, "pl.dorlelor.square.ui.screen.consent.ComposableSingletons\$ConsentKt.lambda-1.<anonymous> (consent.kt:328)")
            }

            // This column's three e calls are matched by the three O calls near the end of this
            // lambda. Keep the counts equal when adding or removing steps.
            composer.e(-483455358)
            var modifier = androidx.compose.ui.h.a_5
            var arrangement = androidx.compose.foundation.layout.e.a_5.g()
            var alignment = androidx.compose.ui.b.a_5.k()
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
            // Every placeholder is bracketed by an i1.a with spacing.content, including before the
            // first and after the last, so the card's top and bottom match the gaps between items.
            i1.a(f1.l(modifier, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)
            var modifier3 = f1.l(modifier, PaddingTokens.paddingLarge)
            // The 200 here differs from the 100 used for the list card's first header shimmer, so
            // the timer title and the list title don't look identical.
            ShimmerKt.Shimmer(
                s0.m(f1.q(modifier3, androidx.compose.ui.unit.h.n(200f)), ThemeKt.getPadding(composer, 0).spacing.content, 0.0f, 2, null),
                null,
                composer,
                0,
                2
            )
            i1.a(f1.l(modifier, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)
            // The timer placeholder comes from the same file as the timer bar, so its loading
            // shape follows that component.
            TimerProgressBarKt.timerProgressBarLoading(composer, 0)
            i1.a(f1.l(modifier, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)

            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (n.D()) {
                n.O()
            }
        }
    }

    val timerCard = androidx.compose.runtime.internal.c.c(-1821248397, false) { screenComponentScope: j, composer: l, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(-1821248397, changed, -1, "pl.dorlelor.square.ui.screen.consent.ComposableSingletons\$ConsentKt.lambda-2.<anonymous> (consent.kt:327)")
            }

            // The content is the object-level val, so the card receives the same lambda instance
            // on every call.
            ComponentCardKt.ComponentCard(null, null, 0L, 0.0f, null, timerCardContent, composer, 196608, 31)
            if (n.D()) {
                n.O()
            }
        }
    }

    // Column with two header shimmers followed by five loading list rows.
    val consentListContent = androidx.compose.runtime.internal.c.c(172157855, false) { composer: l, changed: Int ->
        if ((changed and 0x0B) == 2 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(172157855, changed, -1, "pl.dorlelor.square.ui.screen.consent.ComposableSingletons\$ConsentKt.lambda-3.<anonymous> (consent.kt:348)")
            }

            // Four e calls here, one more than the timer column because of the extra group around
            // the row loop. They are closed by four O calls at the end.
            composer.e(-483455358)
            var modifier = androidx.compose.ui.h.a_5
            var arrangement = androidx.compose.foundation.layout.e.a_5.g()
            var alignment = androidx.compose.ui.b.a_5.k()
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
            i1.a(f1.l(modifier, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)
            // The first header shimmer gets 100 and paddingLarge, and the second gets 200 and
            // paddingMedium, so the two header lines differ.
            var titleModifier = f1.q(f1.l(modifier, PaddingTokens.paddingLarge), androidx.compose.ui.unit.h.n(100f))
            ShimmerKt.Shimmer(
                s0.m(titleModifier, ThemeKt.getPadding(composer, 0).spacing.content, 0.0f, 2, null),
                null,
                composer,
                0,
                2
            )
            i1.a(f1.l(modifier, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)
            var modifier3 = f1.l(modifier, PaddingTokens.paddingMedium)
            ShimmerKt.Shimmer(
                s0.m(f1.q(modifier3, androidx.compose.ui.unit.h.n(200f)), ThemeKt.getPadding(composer, 0).spacing.content, 0.0f, 2, null),
                null,
                composer,
                0,
                2
            )
            i1.a(f1.l(modifier, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)
            // This extra e wraps only the row loop. Its O is the first of the closing calls below.
            composer.e(-1587792638)

            // The row count is fixed at five and does not depend on any data. Each row is followed
            // by its own spacing.content i1.a, so the list also ends with a gap.
            for (i in 0 until 5) {
                ListRowCaptionLoading.render(false, composer, 6, 0)
                i1.a(f1.l(androidx.compose.ui.h.a_5, ThemeKt.getPadding(composer, 0).spacing.content), composer, 0)
            }

            composer.O()
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (n.D()) {
                n.O()
            }
        }
    }

    val consentListCard = androidx.compose.runtime.internal.c.c(626346524, false) { screenComponentScope: j, composer: l, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(626346524, changed, -1, "pl.dorlelor.square.ui.screen.consent.ComposableSingletons\$ConsentKt.lambda-4.<anonymous> (consent.kt:345)")
            }

            // This is the only card here given a first argument (f1.f on h.a_5), and its trailing
            // integers differ from the timer card's call.
            ComponentCardKt.ComponentCard(f1.f(androidx.compose.ui.h.a_5, 0.0f, 1, null), null, 0L, 0.0f, null, consentListContent, composer, 196614, 30)
            if (n.D()) {
                n.O()
            }
        }
    }

    val buttonPlaceholder = androidx.compose.runtime.internal.c.c(-1835642213, false) { screenComponentScope: j, composer: l, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(-1835642213, changed, -1, "pl.dorlelor.square.ui.screen.consent.ComposableSingletons\$ConsentKt.lambda-5.<anonymous> (consent.kt:378)")
            }

            OutlinedButtonsKt.FullWidthButtonLoading(composer, 0)
            if (n.D()) {
                n.O()
            }
        }
    }

    // Whole-screen skeleton: timer card, consent list card and two button placeholders.
    val skeletonContent = androidx.compose.runtime.internal.c.c(900470687, false) { fullColumnSkeletonScope: p, composer: l, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(900470687, changed, -1, "pl.dorlelor.square.ui.screen.consent.ComposableSingletons\$ConsentKt.lambda-6.<anonymous> (consent.kt:326)")
            }

            // Screen order: timer card, consent list card, section spacing, then two button
            // placeholders.
            ScreenComponentKt.ScreenComponent(null, 0.0f, 0.0f, timerCard, composer, 3072, 7)
            ScreenComponentKt.ScreenComponent(null, 0.0f, 0.0f, consentListCard, composer, 3072, 7)
            // Uses spacing.section rather than spacing.content. It separates the cards from the
            // button placeholders.
            i1.a(f1.l(androidx.compose.ui.h.a_5, ThemeKt.getPadding(composer, 0).spacing.section), composer, 0)

            // The two button placeholders are wrapped in separate ScreenComponent calls, the same
            // way the cards above are.
            for (i in 0 until 2) {
                ScreenComponentKt.ScreenComponent(null, 0.0f, 0.0f, buttonPlaceholder, composer, 3072, 7)
            }

            if (n.D()) {
                n.O()
            }
        }
    }
}
