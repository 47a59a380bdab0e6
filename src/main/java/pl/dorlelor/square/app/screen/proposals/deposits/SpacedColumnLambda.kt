package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.o
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.h
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.getPadding

/**
 * Stacks the main, renewable and agreement section placeholders in a column. Each one is followed
 * by a sectionSpacing spacer, so space also follows the last.
 */
internal object SpacedColumnLambda : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    fun content(it: j, composer: l, changed: Int) {
        // 0x51 is binary 1010001, and the body is skipped only when the masked flags equal 16 and
        // composer.s() is true. For example, 16 or 18 may skip, but 17 always runs.
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (n.D()) {
                n.P(-470848687, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-1.<anonymous> (DepositCreateScreenSkeleton.kt:39)")
            }
            // inlined layout node: measure policy, node creation, then its content
            composer.e(-483455358)
            val modifier = h.a_5
            val measurePolicy = o.a(androidx.compose.foundation.layout.e.a_5.g(), androidx.compose.ui.b.a_5.k(), composer, 0)
            composer.e(-1323940314)
            val compositeKeyHash = i.a(composer, 0)
            val localMap = composer.F()
            val nodeCompanion = g.e_3
            val nodeFactory = nodeCompanion.a()
            val materializer = w.c(modifier)
            if (composer.v() !is androidx.compose.runtime.e<*>) {
                i.c()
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
            val setKeyHash = nodeCompanion.b()
            // Both calls are skipped when updater.m() is false and the stored hash already equals
            // compositeKeyHash.
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.A(compositeKeyHash, setKeyHash)
            }
            materializer.invoke(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = androidx.compose.foundation.layout.q.a
            DepositCreateSkeleton.showMainSectionLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).dimensions().sectionSpacing()), composer, 0)
            DepositCreateSkeleton.showRenewableSectionLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).dimensions().sectionSpacing()), composer, 0)
            DepositCreateSkeleton.showAgreementSectionLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).dimensions().sectionSpacing()), composer, 0)
            // These four calls close, in reverse order, what the three composer.e calls and
            // composer.r() opened. Keep the count matched when adding children.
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

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        content(p1 as j, p2 as l, (p3 as Number).toInt())
        return Unit
    }
}
