package pl.dorlelor.square.app.screen.loginqr

import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.o
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.runtime.v
import androidx.compose.ui.h
import androidx.compose.ui.layout.e0
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionVariants

object LoginQrListContentLambda : Function2<l, Int, Unit> {
    override fun invoke(p1: l, p2: Int) {
        val composer = p1
        if ((p2 and 11) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(
                    1241178544,
                    p2,
                    -1,
                    "pl.dorlelor.square.app.screen.loginqr.ComposableSingletons\$LoginQrOperationDetailsScreenKt.lambda-3.<anonymous> (LoginQrOperationDetailsScreen.kt:128)"
                )
            }
            // Emits a column layout node and its children
            composer.e(-483455358)
            val modifier = h.a
            val measurePolicy: e0 = o.a(e.a.g(), androidx.compose.ui.b.a.k(), composer, 0)
            composer.e(-1323940314)
            val compositeKeyHash = i.a(composer, 0)
            val localMap: v = composer.F()
            val nodeFactory = g.e
            val constructor = nodeFactory.a()
            val skippableUpdate = w.c(modifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            // composer.r() pairs with composer.P() below. In between, a node is built from
            // constructor only when composer.m() is true; otherwise composer.H() runs.
            composer.r()
            if (composer.m()) {
                composer.y(constructor)
            } else {
                composer.H()
            }
            val updater = s3.a(composer)
            s3.c(updater, measurePolicy, nodeFactory.e())
            s3.c(updater, localMap, nodeFactory.g())
            val setCompositeKeyHash = nodeFactory.b()
            // The key hash is rewritten only when updater.m() is true or the stored value differs
            // from compositeKeyHash.
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.A(compositeKeyHash, setCompositeKeyHash)
            }
            skippableUpdate(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = androidx.compose.foundation.layout.q.a
            // The order is one sectionGap-sized i1.a call, then the header placeholder, then three
            // gap-then-row pairs, then a closing gap, so five gaps in all.
            i1.a(f1.l(modifier, getPadding(composer, 0).spacing.sectionGap), composer, 0)
            ListHeaders.ListHeaderLoading(composer, 0)
            composer.e(-1508293387)
            repeat(3) {
                i1.a(f1.l(h.a, getPadding(composer, 0).spacing.sectionGap), composer, 0)
                ListRowDescriptionVariants.ListRowDescriptionBoldLoading(composer, 0)
            }
            // These four composer.O calls close, innermost first, the four composer.e groups
            // opened above. Adding or removing one needs its partner.
            composer.O()
            i1.a(f1.l(h.a, getPadding(composer, 0).spacing.sectionGap), composer, 0)
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (n.D()) {
                n.O()
            }
        } else {
            composer.B()
        }
    }
}
