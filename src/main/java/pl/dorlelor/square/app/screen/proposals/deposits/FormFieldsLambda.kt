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
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTallLoading

/**
 * A header, then seven field placeholders and a switch row, with a StartingLeft separator before
 * each of those eight rows.
 */
internal object FormFieldsLambda : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    fun content(composer: l, changed: Int) {
        // 0xB is binary 1011, and the body is skipped only when the masked flags equal 2 and
        // composer.s() is true. For example, 2 or 6 may skip, but 3 always runs.
        if ((changed and 0xB) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(-1217369401, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-12.<anonymous> (DepositCreateScreenSkeleton.kt:66)")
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
            DepositCreateSkeleton.showHeaderLoadingWithSpacer(composer, 0)
            val separators = Separators
            separators.StartingLeft(0.0f, composer, 48, 1)
            val lambdas = DepositCreateScreenLambdas2
            // Calls passing a bare 0.0f as the third argument use 3072 and 7, while calls passing
            // h.n(0.0f) use 3456 and 3. Keep that pairing when copying a call.
            ScreenComponentLoading(null, 0.0f, 0.0f, lambdas.textFieldLoadingLambda, composer, 3072, 7)
            separators.StartingLeft(0.0f, composer, 48, 1)
            ScreenComponentLoading(null, 0.0f, androidx.compose.ui.unit.h.n(0.0f), lambdas.pickerLambda, composer, 3456, 3)
            separators.StartingLeft(0.0f, composer, 48, 1)
            ScreenComponentLoading(null, 0.0f, 0.0f, lambdas.amountInputLambda, composer, 3072, 7)
            separators.StartingLeft(0.0f, composer, 48, 1)
            ScreenComponentLoading(null, 0.0f, androidx.compose.ui.unit.h.n(0.0f), lambdas.pickerSpinnerLambda, composer, 3456, 3)
            separators.StartingLeft(0.0f, composer, 48, 1)
            ScreenComponentLoading(null, 0.0f, 0.0f, lambdas.textInputLambda, composer, 3072, 7)
            separators.StartingLeft(0.0f, composer, 48, 1)
            // Some placeholders repeat in this list: three text inputs, two amount inputs and two
            // pickers.
            ScreenComponentLoading(null, 0.0f, 0.0f, lambdas.amountInputLoadingLambda, composer, 3072, 7)
            separators.StartingLeft(0.0f, composer, 48, 1)
            ScreenComponentLoading(null, 0.0f, 0.0f, lambdas.textInputLoadingLambda, composer, 3072, 7)
            separators.StartingLeft(0.0f, composer, 48, 1)
            ListSelectionSwitchTallLoading(composer, 0)
            // Closes the three composer.e groups and the node from composer.r(), in reverse order.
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
