package pl.dorlelor.square.ui.widget.blik.activation.phoneregulations

import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.o
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.runtime.v
import androidx.compose.ui.h
import androidx.compose.ui.layout.e0
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.list.styleguide.selection.shortModelLoadingWidget

internal object RegulationsContentLambda : Function2<l, Int, Unit> {
    public fun renderContent(composer: l, changed: Int) {
        // The body runs unless changed masked with 0x0B equals 0x02 and composer.s() returns true.
        // For example, changed 0x02 with s() true goes to composer.B(), while changed 0x06
        // renders.
        if (changed and 0x0B != 0x02 || !composer.s()) {
            if (n.D()) {
                n.P(
                    -1236754347, changed, -1, "pl.dorlelor.square.ui.widget.blik.activation.phoneregulations.ComposableSingletons\$Regulations_sectionKt.lambda-1.<anonymous> (regulations_section.kt:16)"
                )
            }
            // Column layout node setup
            composer.e(-483455358)
            val modifier = h.a
            val measurePolicy: e0 = o.a(e.a.g(), androidx.compose.ui.b.a.k(), composer, 0)
            composer.e(-1323940314)
            val compositeKeyHash = i.a(composer, 0)
            val localMap: v = composer.F()
            val uiNode = g.e
            val factory = uiNode.a()
            val materialized = w.c(modifier)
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
            s3.c(updater, measurePolicy, uiNode.e())
            s3.c(updater, localMap, uiNode.g())
            val setCompositeKeyHash = uiNode.b()
            // The hash is written on the first pass (updater.m()) or when the stored one differs,
            // so an unchanged hash causes no write.
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.A(compositeKeyHash, setCompositeKeyHash)
            }
            materialized.invoke(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = androidx.compose.foundation.layout.q.a
            // Placeholder order is a spacer and the header, then a spacer and a description row
            // three times, then shortModelLoadingWidget with no spacer before it. Every spacer
            // uses the same fieldBottom padding.
            i1.a(f1.i(modifier, getPadding(composer, 0).vertical().fieldBottom()), composer, 0)
            ListHeaderLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).vertical().fieldBottom()), composer, 0)
            ListRowDescriptionMediumLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).vertical().fieldBottom()), composer, 0)
            ListRowDescriptionMediumLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).vertical().fieldBottom()), composer, 0)
            ListRowDescriptionMediumLoading(composer, 0)
            shortModelLoadingWidget(composer, 0)
            // Three composer.O() calls and one composer.P() close the three composer.e() calls and
            // the composer.r() above. Add or remove them together.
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

    public override fun invoke(composer: l, changed: Int): Unit = renderContent(
        composer, changed
    )
}
