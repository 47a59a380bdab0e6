/*
 * Builds the placeholder row that FullColumnSkeletonLambda puts in its first SectionCard: a node
 * laid out by a measure policy from b1.a, with the theme gap between its children, holding one
 * ShimmerBlock and two ShimmerLine calls. Depending on composer.m(), either composer.y or
 * composer.H runs. Then s3.c writes the measure policy and the locals map, the key hash is
 * checked, and only then are the children emitted.
 */
package pl.dorlelor.square.app.screen.mobilepaymentlist

import androidx.compose.foundation.layout.b1
import androidx.compose.foundation.layout.d1
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.p
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.h
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import pl.dorlelor.square.ui.themeDimens
import pl.dorlelor.square.ui.view.shimmer.ShimmerBlock
import pl.dorlelor.square.ui.view.shimmer.ShimmerLine

internal object ShimmerCardLambda {
    fun shimmerCard(columnScope: p, composer: l, changed: Int) {
        if ((changed and 81) == 16 && composer.s()) {
            composer.B()
            return
        }
        if (n.D()) {
            n.P(
                -1928903454,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.mobilepaymentlist.ComposableSingletons\$MobilePaymentListScreenKt.lambda-4.<anonymous> (MobilePaymentListScreen.kt:138)"
            )
        }
        val modifier = h.a_5
        // The theme gap is the fourth float argument, followed by 11 and null; boxModifier then
        // applies f1.h and a 58.0f value on top of it.
        val cardModifier = s0.o(
            modifier,
            0.0f,
            0.0f,
            themeDimens(composer, 0).spacing().gap(),
            0.0f,
            11,
            null
        )
        val boxModifier = f1.i(f1.h(cardModifier, 0.0f, 1, null), androidx.compose.ui.unit.h.n(58.0f))
        val alignment = androidx.compose.ui.b.a_5
        val verticalAlignment = alignment.i()
        // The same theme gap goes to e.a_5.o together with alignment.k(), while alignment.i()
        // supplies the vertical argument for b1.a.
        val horizontalArrangement = e.a_5.o(
            themeDimens(composer, 0).spacing().gap(),
            alignment.k()
        )
        // Inlined row layout holding the shimmer placeholders
        composer.e(693286680)
        val rowMeasurePolicy = b1.a(horizontalArrangement, verticalAlignment, composer, 48)
        composer.e(-1323940314)
        val compositeKeyHash = i.a(composer, 0)
        val currentCompositionLocalMap = composer.F()
        val factory = g.e_3
        val nodeConstructor = factory.a()
        val func = w.c(boxModifier)
        // i.c() runs only when composer.v() is not an androidx.compose.runtime.e.
        if (composer.v() !is androidx.compose.runtime.e) {
            i.c()
        }
        composer.r()
        // When composer.m() is true, nodeConstructor from factory.a() is passed to composer.y;
        // otherwise composer.H is called.
        if (composer.m()) {
            composer.y(nodeConstructor)
        } else {
            composer.H()
        }
        val updaterComposer = s3.a(composer)
        s3.c(updaterComposer, rowMeasurePolicy, factory.e())
        s3.c(updaterComposer, currentCompositionLocalMap, factory.g())
        val setCompositeKeyHash = factory.b()
        // On a pass where m() is false and f() already equals compositeKeyHash, both J and A are
        // skipped.
        if (updaterComposer.m() || updaterComposer.f() != compositeKeyHash) {
            updaterComposer.J(compositeKeyHash)
            updaterComposer.A(compositeKeyHash, setCompositeKeyHash)
        }
        // func comes from w.c(boxModifier) and is invoked after the node updates and before any
        // child call.
        func.w(o2.a(o2.b(composer)), composer, 0)
        composer.e(2058660585)
        val scope: d1 = d1.a
        ShimmerBlock(
            s0.o(
                modifier,
                themeDimens(composer, 0).spacing().startInset(),
                0.0f,
                0.0f,
                0.0f,
                14,
                null
            ), androidx.compose.ui.unit.h.n(40.0f), androidx.compose.ui.unit.h.n(60.0f), composer, 432, 0)
        // The first line is built with f1.g at 0.7f and then f1.l at 16.0f; the second line comes
        // from f1.m at 16.0f.
        val widthModifier = f1.g(modifier, 0.7f)
        val lineModifier = f1.l(widthModifier, androidx.compose.ui.unit.h.n(16.0f))
        ShimmerLine(lineModifier, null, composer, 6, 2)
        ShimmerLine(f1.m(modifier, androidx.compose.ui.unit.h.n(16.0f)), null, composer, 6, 2)
        // These four closing calls mirror, in reverse, the composer.e, composer.e, composer.r and
        // composer.e calls above, so keep both sequences in step when editing.
        composer.O()
        composer.P()
        composer.O()
        composer.O()
        if (n.D()) {
            n.O()
        }
    }
}
