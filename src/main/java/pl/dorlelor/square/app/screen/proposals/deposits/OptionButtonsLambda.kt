package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.k
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.s0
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
import pl.dorlelor.square.ui.widget.list.option.listOptionCheckboxLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionSmall
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons

/**
 * A header, then three checkbox rows each followed by an indented document row placeholder, then a
 * description placeholder framed by two sectionSpacing spacers.
 */
internal object OptionButtonsLambda : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    fun content(composer: l, changed: Int) {
        if ((changed and 0xB) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(-59381482, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-15.<anonymous> (DepositCreateScreenSkeleton.kt:114)")
            }
            // inlined layout node: measure policy, node creation, then its content
            composer.e(-483455358)
            val columnModifier = h.a_5
            val columnPolicy = o.a(androidx.compose.foundation.layout.e.a_5.g(), androidx.compose.ui.b.a_5.k(), composer, 0)
            composer.e(-1323940314)
            val columnKeyHash = i.a(composer, 0)
            val columnLocals = composer.F()
            val columnNode = g.e_3
            val columnFactory = columnNode.a()
            val columnMaterializer = w.c(columnModifier)
            if (composer.v() !is androidx.compose.runtime.e<*>) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(columnFactory)
            } else {
                composer.H()
            }
            val columnUpdater = s3.a(composer)
            s3.c(columnUpdater, columnPolicy, columnNode.e())
            s3.c(columnUpdater, columnLocals, columnNode.g())
            val setColumnKeyHash = columnNode.b()
            if (columnUpdater.m() || columnUpdater.f() != columnKeyHash) {
                columnUpdater.J(columnKeyHash)
                columnUpdater.A(columnKeyHash, setColumnKeyHash)
            }
            columnMaterializer.invoke(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = androidx.compose.foundation.layout.q.a
            DepositCreateSkeleton.showHeaderLoadingWithSpacer(composer, 0)
            // This group wraps the whole loop and is closed by the composer.O() right after it, so
            // every iteration sits inside one group.
            composer.e(100359718)
            // Fixed at three iterations, each emitting one checkbox placeholder and one box, so
            // three of each in all.
            for (index in 0 until 3) {
                listOptionCheckboxLoading(composer, 0)
                // inlined box node, indented from the start
                val boxModifier = s0.o(h.a_5, androidx.compose.ui.unit.h.n(35.0f), 0.0f, 0.0f, 0.0f, 14, null)
                composer.e(733328855)
                val boxPolicy = androidx.compose.foundation.layout.i.h(androidx.compose.ui.b.a_5.o(), false, composer, 0)
                composer.e(-1323940314)
                val boxKeyHash = i.a(composer, 0)
                val boxLocals = composer.F()
                val boxNode = g.e_3
                val boxFactory = boxNode.a()
                val boxMaterializer = w.c(boxModifier)
                if (composer.v() !is androidx.compose.runtime.e<*>) {
                    i.c()
                }
                composer.r()
                if (composer.m()) {
                    composer.y(boxFactory)
                } else {
                    composer.H()
                }
                val boxUpdater = s3.a(composer)
                s3.c(boxUpdater, boxPolicy, boxNode.e())
                s3.c(boxUpdater, boxLocals, boxNode.g())
                val setBoxKeyHash = boxNode.b()
                if (boxUpdater.m() || boxUpdater.f() != boxKeyHash) {
                    boxUpdater.J(boxKeyHash)
                    boxUpdater.A(boxKeyHash, setBoxKeyHash)
                }
                boxMaterializer.invoke(o2.a(o2.b(composer)), composer, 0)
                composer.e(2058660585)
                val boxScope = k.a
                ListTextButtons.listRowDocumentLoading(composer, 0)
                // Closes the box's three groups and its node within the iteration. Leaving any out
                // would carry the nesting into the next iteration.
                composer.O()
                composer.P()
                composer.O()
                composer.O()
            }
            // Ends the loop group opened by composer.e(100359718).
            composer.O()
            val modifier = h.a_5
            i1.a(f1.i(modifier, getPadding(composer, 0).dimensions().sectionSpacing()), composer, 0)
            ListRowDescriptionSmall.RenderLoadingDescription(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).dimensions().sectionSpacing()), composer, 0)
            // Closes the column opened at the top, after the loop group has already been closed.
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
