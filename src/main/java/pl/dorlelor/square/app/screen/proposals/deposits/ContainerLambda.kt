package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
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
import pl.dorlelor.square.ui.view.container.ScreenComponent

/**
 * Adds topSpacing, then places spacedColumnLambda inside a ScreenComponent, so the three loading
 * sections sit below that gap.
 */
internal object ContainerLambda : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    fun content(composer: l, changed: Int) {
        // Skipped only when changed and 0xB equal 2 and composer.s() is true, so 0 or 3 always
        // runs the body.
        if ((changed and 0xB) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(1810156723, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-2.<anonymous> (DepositCreateScreenSkeleton.kt:35)")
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
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.A(compositeKeyHash, setKeyHash)
            }
            materializer.invoke(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = androidx.compose.foundation.layout.q.a
            // The spacer comes before ScreenComponent, and moving it after would put the gap below
            // the sections instead.
            i1.a(f1.i(modifier, getPadding(composer, 0).dimensions().topSpacing()), composer, 0)
            // 3072 and 7 match the other calls that pass a bare 0.0f as the third argument.
            ScreenComponent(null, 0.0f, 0.0f, DepositCreateScreenLambdas2.spacedColumnLambda, composer, 3072, 7)
            // Closes the column's three groups and its node, in reverse order.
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

    override fun invoke(p1: Any?, p2: Any?): Any? {
        content(p1 as l, (p2 as Number).toInt())
        return Unit
    }
}
