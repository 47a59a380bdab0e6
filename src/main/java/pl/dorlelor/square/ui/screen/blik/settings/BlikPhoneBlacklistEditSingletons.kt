package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.layout.w
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionVariants

/**
 * Each value here is built once, when the object is first initialized, and is then shared by every
 * caller.
 */
internal object BlikPhoneBlacklistEditSingletons {
    /**
     * First section: a header, then one medium description row. The spacing values used around
     * them, in order, are inner, outer, inner.
     */
    val lambda1: Function3<p, l, Int, Unit> = androidx.compose.runtime.internal.c.c(-1737335073, false) { sectionScope: p, composer: l, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(-1737335073, changed, -1, "pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikPhoneBlacklistEditKt.lambda-1.<anonymous> (BlikPhoneBlacklistEdit.kt:78)")
            }
            val modifier = androidx.compose.ui.h.a_5
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().inner()), composer, 0)
            ListHeaders.ListHeaderLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().outer()), composer, 0)
            ListRowDescriptionVariants.ListRowDescriptionMediumLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().inner()), composer, 0)
            if (n.D()) {
                n.O()
            }
        }
    }

    /**
     * Second section: a header, a search field framed by two separators, then a second header and
     * three option rows.
     */
    val lambda2: Function3<p, l, Int, Unit> = androidx.compose.runtime.internal.c.c(1731246166, false) { sectionScope: p, composer: l, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(1731246166, changed, -1, "pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikPhoneBlacklistEditKt.lambda-2.<anonymous> (BlikPhoneBlacklistEdit.kt:86)")
            }
            val modifier = androidx.compose.ui.h.a_5
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().inner()), composer, 0)
            ListHeaders.ListHeaderLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().outer()), composer, 0)
            val separators = Separators
            separators.StartingLeft(0.0f, composer, 48, 1)
            SearchInputLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().inner()), composer, 0)
            separators.StartingLeft(0.0f, composer, 48, 1)
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().outer()), composer, 0)
            ListHeaders.ListHeaderLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().outer()), composer, 0)
            // Each option has its own separator above and below it, so neighbouring options meet
            // with two separators. Three passes emit six separators in all.
            for (i in 0 until 3) {
                val separators2 = Separators
                separators2.StartingLeft(0.0f, composer, 48, 1)
                ListOptionDescriptionLoading(composer, 0)
                separators2.StartingLeft(0.0f, composer, 48, 1)
            }
            if (n.D()) {
                n.O()
            }
        }
    }

    /**
     * Body: a column holding the two sections above, with the outer spacing value placed before,
     * between and after them.
     */
    val lambda3: Function2<l, Int, Unit> = androidx.compose.runtime.internal.c.c(-1418099185, false) { composer: l, changed: Int ->
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(-1418099185, changed, -1, "pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikPhoneBlacklistEditKt.lambda-3.<anonymous> (BlikPhoneBlacklistEdit.kt:75)")
            }
            // Inlined column layout
            composer.e(-483455358)
            val modifier = androidx.compose.ui.h.a_5
            val measurePolicy = o.a(androidx.compose.foundation.layout.e.a_5.g(), androidx.compose.ui.b.a_5.k(), composer, 0)
            composer.e(-1323940314)
            val compositeKeyHash = androidx.compose.runtime.i.a(composer, 0)
            val localMap = composer.F()
            val nodeCompanion = androidx.compose.ui.node.g.e_3
            val nodeFactory = nodeCompanion.a()
            val skippableContent = w.c(modifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                androidx.compose.runtime.i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(nodeFactory)
            } else {
                composer.H()
            }
            val updater = s3.a(composer)
            s3.c(updater, measurePolicy, nodeCompanion.e())
            s3.c(updater, localMap, nodeCompanion.g())
            val setCompositeKeyHash = nodeCompanion.b()
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.A(compositeKeyHash, setCompositeKeyHash)
            }
            skippableContent.invoke(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = androidx.compose.foundation.layout.q.a
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().outer()), composer, 0)
            // lambda1 and lambda2 are read when this body runs, after the object is fully
            // initialized, so their declaration order relative to this property does not matter.
            SectionCard(lambda1, composer, 6)
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().outer()), composer, 0)
            SectionCard(lambda2, composer, 6)
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().outer()), composer, 0)
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (n.D()) {
                n.O()
            }
        }
    }

    /**
     * Bottom area: one full-width button followed by the inner spacing value.
     */
    val lambda4: Function3<j, l, Int, Unit> = androidx.compose.runtime.internal.c.c(1010558268, false) { screenScope: j, composer: l, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(1010558268, changed, -1, "pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikPhoneBlacklistEditKt.lambda-4.<anonymous> (BlikPhoneBlacklistEdit.kt:107)")
            }
            // Inlined column layout
            composer.e(-483455358)
            val modifier = androidx.compose.ui.h.a_5
            val measurePolicy = o.a(androidx.compose.foundation.layout.e.a_5.g(), androidx.compose.ui.b.a_5.k(), composer, 0)
            composer.e(-1323940314)
            val compositeKeyHash = androidx.compose.runtime.i.a(composer, 0)
            val localMap = composer.F()
            val nodeCompanion = androidx.compose.ui.node.g.e_3
            val nodeFactory = nodeCompanion.a()
            val skippableContent = w.c(modifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                androidx.compose.runtime.i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(nodeFactory)
            } else {
                composer.H()
            }
            val updater = s3.a(composer)
            s3.c(updater, measurePolicy, nodeCompanion.e())
            s3.c(updater, localMap, nodeCompanion.g())
            val setCompositeKeyHash = nodeCompanion.b()
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.A(compositeKeyHash, setCompositeKeyHash)
            }
            skippableContent.invoke(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = androidx.compose.foundation.layout.q.a
            FullWidthButtonLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().inner()), composer, 0)
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (n.D()) {
                n.O()
            }
        }
    }

    /**
     * Screen wrapper that passes lambda4 to ScreenComponent as its content. The leading arguments
     * are left at null and 0.
     */
    val lambda5: Function2<l, Int, Unit> = androidx.compose.runtime.internal.c.c(-1225167984, false) { composer: l, changed: Int ->
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(-1225167984, changed, -1, "pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikPhoneBlacklistEditKt.lambda-5.<anonymous> (BlikPhoneBlacklistEdit.kt:106)")
            }
            ScreenComponent(null, 0.0f, 0.0f, lambda4, composer, 3072, 7)
            if (n.D()) {
                n.O()
            }
        }
    }
}
