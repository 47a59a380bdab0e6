package pl.dorlelor.square.app.screen.login.documents

import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.q
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.runtime.internal.c
import androidx.compose.ui.b
import androidx.compose.ui.h
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionVariants

internal object DocumentApprovalComposables {
    val headerLambda: (l, Int) -> Unit =
        c.c(1958061438, false) { composer: l, it: Int ->
            if ((it and 0xb) == 2 && composer.s()) {
                // 0xb is binary 1011; this branch runs only when bit 1 is set, bits 0 and 3 are
                // clear, and composer.s() holds.
                composer.B()
                return@c
            }

            // This check and the one after the body must agree, so the two calls they guard stay
            // paired.
            if (n.D()) {
                n.P(
                    1958061438,
                    it,
                    -1,
                    "pl.dorlelor.square.app.screen.login.documents.ComposableSingletons\$LoginDocumentApprovalScreenKt.lambda-1.<anonymous> (LoginDocumentApprovalScreen.kt:75)"
                )
            }

            showLoadingScreen(composer, 0)

            if (n.D()) {
                n.O()
            }
        }

    /**
     * Loading placeholder list: a header, two bold rows and four medium rows, separated by
     * spacers.
     */
    val listLambda: (l, Int) -> Unit =
        c.c(-980972819, false) { composer: l, it: Int ->
            if ((it and 0xb) == 2 && composer.s()) {
                composer.B()
                return@c
            }

            if (n.D()) {
                n.P(
                    -980972819,
                    it,
                    -1,
                    "pl.dorlelor.square.app.screen.login.documents.ComposableSingletons\$LoginDocumentApprovalScreenKt.lambda-2.<anonymous> (LoginDocumentApprovalScreen.kt:143)"
                )
            }

            // Column layout node with top arrangement and start alignment
            composer.e(-483455358)
            val modifier = h.a
            val measurePolicy = o.a(e.a.g(), b.a.k(), composer, 0)
            composer.e(-1323940314)
            val compositeKeyHash = i.a(composer, 0)
            val localMap = composer.F()
            val nodeFactory = g.e
            val constructor = nodeFactory.a()
            val skippableContent = w.c(modifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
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
            // The hash is written only when updater.m() holds or the stored value differs, so an
            // unchanged hash is not written again.
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.A(compositeKeyHash, setCompositeKeyHash)
            }
            skippableContent(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = q.a

            i1.a(f1.i(modifier, getPadding(composer, 0).vertical.section), composer, 0)
            ListHeaders.ListHeaderLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).vertical.section), composer, 0)
            ListRowDescriptionVariants.ListRowDescriptionBoldLoading(composer, 0)
            ListRowDescriptionVariants.ListRowDescriptionBoldLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).vertical.section), composer, 0)

            composer.e(-439563206)
            // Each of the four rows gets its own row spacer, so the last row is followed by one
            // too.
            repeat(4) {
                ListRowDescriptionVariants.ListRowDescriptionMediumLoading(composer, 0)
                i1.a(f1.i(h.a, getPadding(composer, 0).vertical.row), composer, 0)
            }
            // These five closing calls undo, in reverse order, the four e(...) calls and the r()
            // call above; keep both sides matched when editing either.
            composer.O()
            composer.O()
            composer.P()
            composer.O()
            composer.O()

            if (n.D()) {
                n.O()
            }
        }

    val containerLambda: (j, l, Int) -> Unit =
        c.c(355377616, false) { it: j, composer: l, changed: Int ->
            if ((changed and 81) == 16 && composer.s()) {
                // 81 is binary 1010001; equality with 16 means bit 4 is set and bits 0 and 6 are
                // clear.
                composer.B()
                return@c
            }

            if (n.D()) {
                n.P(
                    355377616,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.login.documents.ComposableSingletons\$LoginDocumentApprovalScreenKt.lambda-3.<anonymous> (LoginDocumentApprovalScreen.kt:142)"
                )
            }

            // The card's content is listLambda, so it shows that placeholder list.
            ComponentCard(null, null, 0L, 0.0f, null, listLambda, composer, 196608, 31)

            if (n.D()) {
                n.O()
            }
        }
}
