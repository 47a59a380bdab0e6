/*
 * Draws a card's titled details block: a ListHeader with details.title, a ListItems list of
 * details.details, then an element sized by f1.i with spacing.standard. Each item click calls
 * CardActionDispatcher.dispatchCardPresentation with the held renderContext, the held cardView and
 * the clicked Placeholder. The click lambda is kept in the composer through f() and J(). It is
 * rebuilt only when R returns true for renderContext or cardView, or when f() yields l.a.a().
 */
package pl.dorlelor.square.app.screen.finance.cards.details

import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.q
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.b
import androidx.compose.ui.h
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState
import pl.dorlelor.square.app.feature.card.presentation.CardView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems

/**
 * Takes its data from the constructor and its composer and changed mask from invoke; the changed
 * argument of invoke, not changedFlags, drives the skip test.
 */
internal class AdditionalInfoContent(
    private val details: CardScreenState.TitledDetails,
    private val renderContext: RenderContext,
    private val cardView: CardView,
    private val changedFlags: Int
) : Function2<l, Int, Unit> {
    override fun invoke(composer: l, changed: Int) {
        // With changed = 6, 6 and 0xb is 2, so only B() runs if composer.s() is true; with changed
        // = 0 the masked value is 0 and the whole block is drawn.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                // The same n.D() check guards n.O() at the end, pairing the start and end trace
                // calls.
                n.P(
                    1475414032,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.finance.cards.details.AdditionalInfo.<anonymous>.<anonymous>.<anonymous> (CardDetails.kt:172)"
                )
            }
            composer.e(-483455358)
            val modifier = h.a
            val measurePolicy = o.a(e.a.g(), b.a.k(), composer, 0)
            composer.e(-1323940314)
            val compositeKeyHash = i.a(composer, 0)
            val localMap = composer.F()
            val node = g.e
            val factory = node.a()
            val content = w.c(modifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(factory)
            } else {
                composer.H()
            }
            val updater = s3.a(composer)
            s3.c(updater, measurePolicy, node.e())
            s3.c(updater, localMap, node.g())
            val setCompositeKeyHash = node.b()
            // J and A run only when m() is true or f() differs from the hash taken from i.a, so an
            // unchanged hash is written again only in the m() case.
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.A(compositeKeyHash, setCompositeKeyHash)
            }
            content.invoke(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = q.a
            ListHeader(
                details.title,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                composer,
                0,
                510
            )
            val items = details.details
            composer.e(511388516)
            // Reuse the remembered click handler unless one of its inputs changed.
            val invalid = composer.R(renderContext) or composer.R(cardView)
            var onClick: Any? = composer.f()
            // The value from f() is reused only when neither R call returned true and it is not
            // l.a.a(); a new lambda is handed to J so later calls find it.
            if (invalid || onClick === l.a.a()) {
                onClick = { entity: Placeholder ->
                    CardActionDispatcher.dispatchCardPresentation(renderContext, cardView, entity)
                }
                composer.J(onClick)
            }
            composer.O()
            ListItems(
                columnScope,
                items,
                true,
                onClick as (Placeholder) -> Unit,
                composer,
                454,
                0
            )
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing.standard), composer, 0)
            // These four closing calls mirror, in reverse, the e(2058660585), r(), e(-1323940314)
            // and e(-483455358) calls above, closing the nesting opened there.
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (n.D()) {
                n.O()
            }
        }
    }
}
