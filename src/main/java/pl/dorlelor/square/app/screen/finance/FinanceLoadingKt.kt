/*
 * Builds the finance loading skeleton from three composable functions that share one pattern. Each
 * opens a group with composer.p and a fixed number, then either runs only composer.B() or emits
 * content, and then registers a restart lambda on the scope returned by composer.x(). pagerLoading
 * hands FullColumnSkeleton the loadingLambda4 content, which leads through the pager column down
 * to showDetailsLoading. FinanceDetailsLoading wraps loadingLambda5 in a Panel, and
 * FinanceButtonsRowLoading lays out one row of two shimmer blocks and a spacer.
 * showButtonsRowLoading and showDetailsLoading are public forwarders, and each private function's
 * restart lambda calls back through its forwarder.
 */
package pl.dorlelor.square.app.screen.finance

import androidx.compose.foundation.layout.b1
import androidx.compose.foundation.layout.c1
import androidx.compose.foundation.layout.d1
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.runtime.d2
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.h
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.Panel
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton

/**
 * Finance loading skeleton for the pager.
 */
fun pagerLoading(composer: l, changed: Int) {
    // composer is reassigned to the value returned by composer.p, so every later call here,
    // including the restart registration, uses that returned composer.
    var composer = composer
    // The number -1447474887 matches the first argument of the n.P call below.
    composer = composer.p(-1447474887)
    // Only composer.B() runs when changed is exactly 0 and composer.s() is true. A call with
    // changed = 1 always reaches the content branch, whatever composer.s() returns.
    if (changed == 0 && composer.s()) {
        composer.B()
    } else {
        // FullColumnSkeleton runs whatever n.D() returns; only the n.P and n.O pair depends on it.
        if (n.D()) {
            n.P(
                -1447474887, changed, -1,
                "pl.dorlelor.square.app.screen.finance.FinancePagerLoading (finance_loading.kt:30)"
            )
        }
        // The content is loadingLambda4, which nests PagerContentColumn with loadingLambda3, so
        // the pager skeleton is assembled from FinanceLoadingLambdas. The pair 196608 and 31 is
        // passed the same way to Panel and PagerContentColumn.
        FullColumnSkeleton(null, null, null, null, false, FinanceLoadingLambdas.loadingLambda4, composer, 196608, 31)
        if (n.D()) {
            n.O()
        }
    }
    // When composer.x() returns null, no restart lambda is registered, and the function is not
    // re-invoked through this path.
    val updateScope = composer.x()
    if (updateScope != null) {
        // The restart lambda ignores nextChanged and reuses the captured changed with bit 0 set
        // before d2.a. For example, changed 0 becomes 1 and changed 6 becomes 7.
        updateScope.a { nextComposer: l, nextChanged: Int ->
            pagerLoading(nextComposer, d2.a(changed or 1))
        }
    }
}

/**
 * Wraps loadingLambda5 in a Panel to form the details skeleton. It is reached from outside only
 * through showDetailsLoading, which loadingLambda1 calls with changed 0.
 */
private fun FinanceDetailsLoading(composer: l, changed: Int) {
    var composer = composer
    composer = composer.p(1579737144)
    if (changed == 0 && composer.s()) {
        composer.B()
    } else {
        if (n.D()) {
            n.P(
                1579737144, changed, -1,
                "pl.dorlelor.square.app.screen.finance.FinanceDetailsLoading (finance_loading.kt:44)"
            )
        }
        Panel(null, null, 0L, 0f, null, FinanceLoadingLambdas.loadingLambda5, composer, 196608, 31)
        if (n.D()) {
            n.O()
        }
    }
    val updateScope = composer.x()
    if (updateScope != null) {
        // Re-invocation goes through showDetailsLoading, which only forwards, so control lands
        // back in this function.
        updateScope.a { nextComposer: l, nextChanged: Int ->
            showDetailsLoading(nextComposer, d2.a(changed or 1))
        }
    }
}

/**
 * Lays out one row holding two shimmer blocks of buttonHeight by buttonWidth, with an itemSpacing
 * spacer between them. A last spacer is built through c1.c on rowScope with 1f.
 */
private fun FinanceButtonsRowLoading(
    composer: l,
    changed: Int,
) {
    var composer = composer
    composer = composer.p(-1844527193)
    if (changed == 0 && composer.s()) {
        composer.B()
    } else {
        if (n.D()) {
            n.P(
                -1844527193,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.finance.FinanceButtonsRowLoading (finance_loading.kt:116)"
            )
        }
        // Full-width row: two fixed-size shimmer placeholders and a flexible spacer.
        val modifierCompanion = h.a_5
        // rowModifier is the only modifier given to the row node through w.c. Every child modifier
        // is built separately from modifierCompanion.
        val rowModifier = f1.h(modifierCompanion, 0f, 1, null)
        val rowH = androidx.compose.ui.b.a_5.i()
        // This composer.e, the two that follow and composer.r are answered in reverse order by the
        // O, P, O, O run after the last child. Removing any one of them leaves that run unmatched.
        composer.e(693286680)
        // columnMeasurePolicy comes from b1.a, the same call FinanceLoadingLambda5 uses for each
        // of its rows. The first s3.c call below stores it into the node.
        val columnMeasurePolicy = b1.a(androidx.compose.foundation.layout.e.a_5.f(), rowH, composer, 48)
        composer.e(-1323940314)
        // rowH2 is the value the node check below compares with rowColumMMC.f(). On a mismatch it
        // is written, together with setHash, through J and A.
        val rowH2 = i.a(composer, 0)
        val ldc = composer.F()
        val rowH2Companion = g.e_3
        val rowH3Constructor = rowH2Companion.a()
        val rowColumM = w.c(rowModifier)
        // i.c() runs whenever composer.v() is not an androidx.compose.runtime.e; the node steps
        // below follow either way.
        if (composer.v() !is androidx.compose.runtime.e) {
            i.c()
        }
        composer.r()
        // The constructor from rowH2Companion.a() is used only when composer.m() is true;
        // otherwise composer.H() is called instead.
        if (composer.m()) {
            composer.y(rowH3Constructor)
        } else {
            composer.H()
        }
        val rowColumMMC = s3.a(composer)
        s3.c(rowColumMMC, columnMeasurePolicy, rowH2Companion.e())
        s3.c(rowColumMMC, ldc, rowH2Companion.g())
        val setHash = rowH2Companion.b()
        // If rowColumMMC.m() is false and the stored value already equals rowH2, the J and A
        // writes are skipped.
        if (rowColumMMC.m() || rowColumMMC.f() != rowH2) {
            rowColumMMC.J(rowH2)
            rowColumMMC.A(rowH2, setHash)
        }
        // Everything emitted between this call and the closing O, P, O, O run belongs to this row.
        rowColumM.w(o2.a(o2.b(composer)), composer, 0)
        composer.e(2058660585)
        val rowScope = d1.a
        // buttonHeight and buttonWidth feed both shimmer blocks, so changing them resizes both.
        // The second block rebuilds its modifier from modifierCompanion instead of reusing
        // heightModifier, but with the same 40 and 120.
        val buttonHeight = 40f
        val heightModifier = f1.l(modifierCompanion, androidx.compose.ui.unit.h.n(buttonHeight))
        val buttonWidth = 120f
        Shimmer(f1.q(heightModifier, androidx.compose.ui.unit.h.n(buttonWidth)), null, composer, 6, 2)
        // The gap between the blocks is read from getPadding(composer, 0).spacing.itemSpacing
        // during composition, not from a fixed number.
        i1.a(f1.q(modifierCompanion, getPadding(composer, 0).spacing.itemSpacing), composer, 0)
        Shimmer(
            f1.q(
                f1.l(modifierCompanion, androidx.compose.ui.unit.h.n(buttonHeight)),
                androidx.compose.ui.unit.h.n(buttonWidth)
            ),
            null, composer, 6, 2
        )
        // Flexible spacer that fills remaining width
        i1.a(c1.c(rowScope, modifierCompanion, 1f, false, 2, null), composer, 0)
        // Closes, in reverse order, the groups opened by the three composer.e calls and composer.r
        // above, so this run must stay after the last child.
        composer.O()
        composer.P()
        composer.O()
        composer.O()
        if (n.D()) {
            n.O()
        }
    }
    // As in the other functions, re-invocation passes changed with bit 0 set, here through
    // showButtonsRowLoading.
    val updateScope = composer.x()
    if (updateScope != null) {
        updateScope.a { nextComposer: l, nextChanged: Int ->
            showButtonsRowLoading(nextComposer, d2.a(changed or 1))
        }
    }
}

/**
 * Public forwarder that keeps FinanceButtonsRowLoading private. FinanceLoadingLambda5 calls it
 * with changed 0 between the third shimmer row and the sections.
 */
fun showButtonsRowLoading(composer: l, changed: Int) {
    FinanceButtonsRowLoading(composer, changed)
}

/**
 * Public forwarder for FinanceDetailsLoading; loadingLambda1 calls it with changed 0 inside a
 * ScreenComponent.
 */
fun showDetailsLoading(composer: l, changed: Int) {
    FinanceDetailsLoading(composer, changed)
}
