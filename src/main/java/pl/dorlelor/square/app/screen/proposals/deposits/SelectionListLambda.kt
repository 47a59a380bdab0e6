package pl.dorlelor.square.app.screen.proposals.deposits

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
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionRadioShortLoading

/**
 * A header, two short radio placeholders, a separator, then a picker placeholder. Unlike
 * FormFieldsLambda, there is no separator after the header or between the radios.
 */
internal object SelectionListLambda : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    fun content(composer: l, changed: Int) {
        if ((changed and 0xB) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(-1627571149, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-14.<anonymous> (DepositCreateScreenSkeleton.kt:99)")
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
            // The key hash is written only when updater.m() is true or the hash differs, otherwise
            // both calls are skipped.
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.A(compositeKeyHash, setKeyHash)
            }
            materializer.invoke(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = androidx.compose.foundation.layout.q.a
            DepositCreateSkeleton.showHeaderLoadingWithSpacer(composer, 0)
            ListSelectionRadioShortLoading(composer, 0)
            ListSelectionRadioShortLoading(composer, 0)
            Separators.StartingLeft(0.0f, composer, 48, 1)
            // Passes h.n(0.0f) as the third argument, so the flags are 3456 and 3, as in the
            // picker rows of FormFieldsLambda.
            ScreenComponentLoading(null, 0.0f, androidx.compose.ui.unit.h.n(0.0f), DepositCreateScreenLambdas2.pickerLoadingLambda, composer, 3456, 3)
            // These four calls match the three composer.e calls and composer.r() above, and
            // reordering them breaks the nesting.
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
