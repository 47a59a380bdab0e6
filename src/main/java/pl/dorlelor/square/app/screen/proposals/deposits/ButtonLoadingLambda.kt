package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.f1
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
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading

/**
 * A column holding only FullWidthButtonLoading, which ContainerSectionLambda places in a
 * ScreenComponent.
 */
internal object ButtonLoadingLambda : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    fun content(it: j, composer: l, changed: Int) {
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (n.D()) {
                n.P(-1473167706, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-3.<anonymous> (DepositCreateScreenSkeleton.kt:52)")
            }
            // The modifier and alignment are built before the first composer.e, unlike the other
            // columns here, which read h.a_5 inside the group.
            val modifier = f1.h(h.a_5, 0.0f, 1, null)
            val horizontalAlignment = androidx.compose.ui.b.a_5.g()
            // inlined layout node: measure policy, node creation, then its content
            composer.e(-483455358)
            // Passes 48 as the last argument where the other columns pass 0, and uses b.a_5.g()
            // rather than b.a_5.k() for alignment.
            val measurePolicy = o.a(androidx.compose.foundation.layout.e.a_5.g(), horizontalAlignment, composer, 48)
            composer.e(-1323940314)
            val compositeKeyHash = i.a(composer, 0)
            val localMap = composer.F()
            val nodeCompanion = g.e_3
            val nodeFactory = nodeCompanion.a()
            // The materializer is built from the modifier above, not from the plain h.a_5.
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
            FullWidthButtonLoading(composer, 0)
            // Four closing calls for the three composer.e groups and composer.r(), in reverse
            // order.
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
