package pl.dorlelor.square.app.screen.finance.cards.details

import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.o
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
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.row.tooltipWidget

/**
 * A column with a ListHeader from section.title, then one tooltipWidget per entry of
 * section.details.
 */
internal class ScreenSectionRows(private val section: CardScreenState.DetailsSection) :
    Function2<l, Int, Unit> {

    override fun invoke(composer: l, changed: Int) {
        renderRows(composer, changed)
    }

    private fun renderRows(composer: l, changed: Int) {
        // 0xb keeps bits 0, 1 and 3, so changed = 6 still compares equal to 2 here.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.B()
        } else {
            // n.P here and n.O at the end share the same n.D() guard.
            if (n.D()) {
                n.P(
                    -1073286501,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.finance.cards.details.ScreenSections.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CardDetails.kt:123)"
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
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.A(compositeKeyHash, setCompositeKeyHash)
            }
            content.invoke(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            ListHeader(
                section.title,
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
            composer.e(1909708864)
            val details = section.details
            val size = details.size
            var index = 0
            // This indexed loop reads size once, and an empty details list leaves only the header.
            while (index < size) {
                tooltipWidget(details[index], null, false, composer, 0, 3)
                // An i1.a call follows every row, the last one included, so 3 rows give 3 of them.
                i1.a(f1.i(h.a, getPadding(composer, 0).spacing.standard), composer, 0)
                ++index
            }
            composer.O()
            // These four composer.O calls, with composer.P between them, close the four composer.e
            // calls opened above, the loop's one first.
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
