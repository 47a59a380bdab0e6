/*
 * Draws the details skeleton inside the Panel from FinanceDetailsLoading. An outer column holds an
 * inner column padded by contentPadding, then Spacers.StartingLeft, then a padded box with one
 * ListRowSectionLoading. The inner column stacks three rows of shimmer blocks separated by spacers
 * sized from contentPadding, then the buttons row and four ListRowSectionLoading entries separated
 * by sectionSpacing. Every layout node follows the same sequence: open groups with composer.e, get
 * a policy, key and local map, create or reuse the node, write through s3.c, emit children, then
 * close with O, P, O, O.
 */
package pl.dorlelor.square.app.screen.finance

import androidx.compose.foundation.layout.b1
import androidx.compose.foundation.layout.d1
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
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.account.detail.ListRowSectionLoading
import pl.dorlelor.square.ui.view.Spacers
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Panel content of the finance details skeleton: a padded column of shimmer rows
 * and section placeholders, followed by a padded box with one more placeholder.
 */
internal object FinanceLoadingLambda5 : Lambda<Unit>(2), Function2<l, Int, Unit> {
    override fun invoke(composer: l, changed: Int) {
        // The two-argument test passes for changed 2 or 6 and fails for 3 or 10. Only a passing
        // value with composer.s() true skips the whole skeleton.
        if ((changed and 0xB) == 2 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                // 801932603 equals loadingLambda5's key in FinanceLoadingLambdas.
                n.P(801932603, changed, -1,
                    "pl.dorlelor.square.app.screen.finance.ComposableSingletons\$Finance_loadingKt.lambda-5.<anonymous> (finance_loading.kt:46)")
            }
            // Opens the outer column. Its closing run is the last O, P, O, O before n.O, after the
            // box has closed.
            composer.e(-483455358)
            val modifierCompanion = h.a_5
            // arrangement and alignmentCompanion are read once and reused for every column, row
            // and box policy in this method.
            val arrangement = androidx.compose.foundation.layout.e.a_5
            val arrangementVertical = arrangement.g()
            val alignmentCompanion = androidx.compose.ui.b.a_5
            // Both columns use arrangement.g() and alignmentCompanion.k(), while each row uses
            // arrangement.f() and alignmentCompanion.i(). Changing one row's alignment means
            // editing that row's own b1.a arguments.
            val columnPolicy = o.a(arrangementVertical, alignmentCompanion.k(), composer, 0)
            composer.e(-1323940314)
            val columnKey = i.a(composer, 0)
            val columnLocalMap = composer.F()
            // nodeCompanion.a(), e(), g() and b() are called again for each node rather than kept
            // from an earlier node.
            val nodeCompanion = g.e_3
            val columnConstructor = nodeCompanion.a()
            val columnMaterializer = w.c(modifierCompanion)
            // This composer.v() check and i.c() repeat before each of the six nodes built here.
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(columnConstructor)
            } else {
                composer.H()
            }
            val columnComposer = s3.a(composer)
            s3.c(columnComposer, columnPolicy, nodeCompanion.e())
            s3.c(columnComposer, columnLocalMap, nodeCompanion.g())
            val columnSetHash = nodeCompanion.b()
            // The key from i.a is written through J and A only when columnComposer.m() is true or
            // columnComposer.f() differs from it. An equal value with m() false leaves it as is.
            if (columnComposer.m() || columnComposer.f() != columnKey) {
                columnComposer.J(columnKey)
                columnComposer.A(columnKey, columnSetHash)
            }
            // Everything emitted from here until the final closing run is a child of the outer
            // column: the padded inner column, Spacers.StartingLeft and the box.
            columnMaterializer.w(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = androidx.compose.foundation.layout.q.a
            // contentPadding is read through getPadding and applied to the inner column only; the
            // outer column keeps the bare modifierCompanion.
            val paddedModifier = s0.k(modifierCompanion, getPadding(composer, 0).spacing.contentPadding)
            composer.e(-483455358)
            val innerPolicy = o.a(arrangement.g(), alignmentCompanion.k(), composer, 0)
            composer.e(-1323940314)
            val innerKey = i.a(composer, 0)
            val innerLocalMap = composer.F()
            val innerConstructor = nodeCompanion.a()
            // Because the inner column's modifier is paddedModifier, every row, spacer and section
            // until its closing run sits inside that padding.
            val innerMaterializer = w.c(paddedModifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(innerConstructor)
            } else {
                composer.H()
            }
            val innerComposer = s3.a(composer)
            s3.c(innerComposer, innerPolicy, nodeCompanion.e())
            s3.c(innerComposer, innerLocalMap, nodeCompanion.g())
            val innerSetHash = nodeCompanion.b()
            if (innerComposer.m() || innerComposer.f() != innerKey) {
                innerComposer.J(innerKey)
                innerComposer.A(innerKey, innerSetHash)
            }
            innerMaterializer.w(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            // First row: two shimmer placeholders.
            val fillModifier = f1.h(modifierCompanion, 0f, 1, null)
            val alignmentCenter = alignmentCompanion.i()
            composer.e(693286680)
            // Each row opens with 693286680 and the columns with -483455358; the same three-group
            // shape repeats for all three rows.
            val rowPolicy = b1.a(arrangement.f(), alignmentCenter, composer, 48)
            composer.e(-1323940314)
            val rowKey = i.a(composer, 0)
            val rowLocalMap = composer.F()
            val rowConstructor = nodeCompanion.a()
            val rowMaterializer = w.c(fillModifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(rowConstructor)
            } else {
                composer.H()
            }
            val rowComposer = s3.a(composer)
            s3.c(rowComposer, rowPolicy, nodeCompanion.e())
            s3.c(rowComposer, rowLocalMap, nodeCompanion.g())
            val rowSetHash = nodeCompanion.b()
            if (rowComposer.m() || rowComposer.f() != rowKey) {
                rowComposer.J(rowKey)
                rowComposer.A(rowKey, rowSetHash)
            }
            rowMaterializer.w(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val rowScope = d1.a
            val paddingTokens = PaddingTokens
            // paddingTokens.paddingMedium here comes from the static PaddingTokens, while the
            // second block's contentPadding is read from getPadding(composer, 0) during
            // composition.
            Shimmer(
                f1.q(f1.l(modifierCompanion, paddingTokens.paddingMedium),
                    androidx.compose.ui.unit.h.n(120f)), null, composer, 0, 2
            )
            Shimmer(
                f1.m(s0.m(modifierCompanion, getPadding(composer, 0).spacing.contentPadding, 0f, 2, null),
                    androidx.compose.ui.unit.h.n(14f)), null, composer, 0, 2
            )
            // Closes the first row in reverse order of its three composer.e calls and composer.r,
            // so the spacer after it is a sibling in the inner column.
            composer.O()
            composer.P()
            composer.O()
            composer.O()

            // Each spacer between rows reads getPadding(composer, 0) again rather than reusing a
            // stored value.
            i1.a(f1.l(modifierCompanion, getPadding(composer, 0).spacing.contentPadding), composer, 0)

            // Second row: one wider shimmer placeholder.
            val fillModifier2 = f1.h(modifierCompanion, 0f, 1, null)
            val alignmentCenter2 = alignmentCompanion.i()
            composer.e(693286680)
            val rowPolicy2 = b1.a(arrangement.f(), alignmentCenter2, composer, 48)
            composer.e(-1323940314)
            val rowKey2 = i.a(composer, 0)
            val rowLocalMap2 = composer.F()
            val rowConstructor2 = nodeCompanion.a()
            val rowMaterializer2 = w.c(fillModifier2)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(rowConstructor2)
            } else {
                composer.H()
            }
            val rowComposer2 = s3.a(composer)
            s3.c(rowComposer2, rowPolicy2, nodeCompanion.e())
            s3.c(rowComposer2, rowLocalMap2, nodeCompanion.g())
            val rowSetHash2 = nodeCompanion.b()
            if (rowComposer2.m() || rowComposer2.f() != rowKey2) {
                rowComposer2.J(rowKey2)
                rowComposer2.A(rowKey2, rowSetHash2)
            }
            rowMaterializer2.w(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            // The second row holds one block, built like the first row's first block but with 180
            // instead of 120.
            Shimmer(
                f1.q(f1.l(modifierCompanion, paddingTokens.paddingMedium),
                    androidx.compose.ui.unit.h.n(180f)), null, composer, 0, 2
            )
            // Closes the second row, matching its opening composer.e calls and composer.r.
            composer.O()
            composer.P()
            composer.O()
            composer.O()

            i1.a(f1.l(modifierCompanion, getPadding(composer, 0).spacing.contentPadding), composer, 0)

            // Third row: full-width shimmer block with rounded corners.
            val fillModifier3 = f1.h(modifierCompanion, 0f, 1, null)
            val alignmentCenter3 = alignmentCompanion.i()
            composer.e(693286680)
            val rowPolicy3 = b1.a(arrangement.f(), alignmentCenter3, composer, 48)
            composer.e(-1323940314)
            val rowKey3 = i.a(composer, 0)
            val rowLocalMap3 = composer.F()
            val rowConstructor3 = nodeCompanion.a()
            val rowMaterializer3 = w.c(fillModifier3)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(rowConstructor3)
            } else {
                composer.H()
            }
            val rowComposer3 = s3.a(composer)
            s3.c(rowComposer3, rowPolicy3, nodeCompanion.e())
            s3.c(rowComposer3, rowLocalMap3, nodeCompanion.g())
            val rowSetHash3 = nodeCompanion.b()
            if (rowComposer3.m() || rowComposer3.f() != rowKey3) {
                rowComposer3.J(rowKey3)
                rowComposer3.A(rowKey3, rowSetHash3)
            }
            rowMaterializer3.w(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            // Unlike the other blocks here, which pass null, 0 and 2, this block passes a shape
            // built from Spacing.mediumSpacing, with 6 and 0. Its size adds 200 onto the same f1.h
            // modifier the row uses.
            Shimmer(
                f1.l(f1.h(modifierCompanion, 0f, 1, null),
                    androidx.compose.ui.unit.h.n(200f)),
                androidx.compose.foundation.shape.g.c(Spacing.mediumSpacing), composer, 6, 0
            )
            // Closes the third row; the spacer and buttons row after it are siblings inside the
            // inner column.
            composer.O()
            composer.P()
            composer.O()
            composer.O()

            i1.a(f1.l(modifierCompanion, getPadding(composer, 0).spacing.contentPadding), composer, 0)

            // Buttons row followed by four section placeholders.
            showButtonsRowLoading(composer, 0)
            // Each of the four ListRowSectionLoading calls is preceded by a sectionSpacing spacer,
            // so this first spacer also separates the buttons row from the first section.
            i1.a(f1.l(modifierCompanion, getPadding(composer, 0).spacing.sectionSpacing), composer, 0)
            ListRowSectionLoading(composer, 0)
            i1.a(f1.l(modifierCompanion, getPadding(composer, 0).spacing.sectionSpacing), composer, 0)
            ListRowSectionLoading(composer, 0)
            i1.a(f1.l(modifierCompanion, getPadding(composer, 0).spacing.sectionSpacing), composer, 0)
            ListRowSectionLoading(composer, 0)
            i1.a(f1.l(modifierCompanion, getPadding(composer, 0).spacing.sectionSpacing), composer, 0)
            ListRowSectionLoading(composer, 0)
            // Closes the inner padded column. The Spacers.StartingLeft and box that follow are its
            // siblings in the outer column, outside its contentPadding.
            composer.O()
            composer.P()
            composer.O()
            composer.O()

            // Padded box with one more section placeholder.
            Spacers.StartingLeft(0f, composer, 48, 1)
            // The box gets its own contentPadding through s0.k, separate from the inner column's
            // padding.
            val boxModifier = s0.k(modifierCompanion, getPadding(composer, 0).spacing.contentPadding)
            // The box opens its group with 733328855 rather than the rows' or columns' numbers.
            // Its policy comes from androidx.compose.foundation.layout.i.h with
            // alignmentCompanion.o() and false.
            composer.e(733328855)
            val boxPolicy = androidx.compose.foundation.layout.i.h(alignmentCompanion.o(), false, composer, 0)
            composer.e(-1323940314)
            val boxKey = i.a(composer, 0)
            val boxLocalMap = composer.F()
            val boxConstructor = nodeCompanion.a()
            val boxMaterializer = w.c(boxModifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(boxConstructor)
            } else {
                composer.H()
            }
            val boxComposer = s3.a(composer)
            s3.c(boxComposer, boxPolicy, nodeCompanion.e())
            s3.c(boxComposer, boxLocalMap, nodeCompanion.g())
            val boxSetHash = nodeCompanion.b()
            if (boxComposer.m() || boxComposer.f() != boxKey) {
                boxComposer.J(boxKey)
                boxComposer.A(boxKey, boxSetHash)
            }
            boxMaterializer.w(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val boxScope = k.a
            // The box holds exactly one child, the fifth ListRowSectionLoading call in this
            // method.
            ListRowSectionLoading(composer, 0)
            // Closes the box; the outer column is still open at this point.
            composer.O()
            composer.P()
            composer.O()
            composer.O()

            // Closes the outer column opened at the top of the else branch. It must come after the
            // box's closing run and before n.O.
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
