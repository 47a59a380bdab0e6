package pl.dorlelor.square.ui.widget.picker

import androidx.compose.foundation.layout.b1
import androidx.compose.foundation.layout.c1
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
import androidx.compose.ui.layout.w
import pl.dorlelor.square.ui.SkeletonDimens
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionVariants

/**
 * Holds three fixed placeholder layouts for the product picker. None takes parameters, and each is
 * a val of an object, so every lambda is built once and then shared.
 */
internal object ProductPickerSingletons {
    // Loading skeleton: title shimmer, separator, then the accordion placeholder
    val lambda_1: (l, Int) -> Any? = androidx.compose.runtime.internal.c.c(
        -436460294,
        false,
    ) { composer: l, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(
                    -436460294,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.picker.ComposableSingletons\$Product_pickerKt.lambda-1.<anonymous> (product_picker.kt:135)",
                )
            }
            val companion = androidx.compose.ui.h.a_5
            val columnModifier = f1.h(companion, 0.0f, 1, null)
            val companion2 = androidx.compose.ui.b.a_5
            val horizontalAlignment = companion2.k()
            composer.e(-483455358)
            val columnPolicy = o.a(androidx.compose.foundation.layout.e.a_5.g(), horizontalAlignment, composer, 48)
            composer.e(-1323940314)
            val columnKeyHash = i.a(composer, 0)
            val columnLocals = composer.F()
            val companion3 = androidx.compose.ui.node.g.e_3
            val columnFactory = companion3.a()
            val columnContent = w.c(columnModifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(columnFactory)
            } else {
                composer.H()
            }
            val columnUpdater = s3.a(composer)
            s3.c(columnUpdater, columnPolicy, companion3.e())
            s3.c(columnUpdater, columnLocals, companion3.g())
            val setColumnKeyHash = companion3.b()
            if (columnUpdater.m() || columnUpdater.f() != columnKeyHash) {
                columnUpdater.J(columnKeyHash)
                columnUpdater.A(columnKeyHash, setColumnKeyHash)
            }
            columnContent(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            androidx.compose.foundation.layout.q.a
            // The title shimmer is sized from SkeletonDimens.lineHeight() and a fixed 150, inside
            // the medium inset and the medium gap read here. lambda_2 repeats the same values, so
            // both skeletons start alike.
            val verticalPadding = dimens(composer, 0).gaps().medium()
            Shimmer(
                f1.q(
                    f1.l(
                        s0.l(companion, dimens(composer, 0).insets().medium(), verticalPadding),
                        SkeletonDimens.lineHeight(),
                    ),
                    androidx.compose.ui.unit.h.n(150.0f),
                ),
                null,
                composer,
                0,
                2,
            )
            // The separator comes straight after the title. lambda_2 puts a description row and a
            // medium gap before it, and that is the only difference between the two skeletons.
            Separators.StartingLeft(0.0f, composer, 48, 1)
            // In both skeletons the large gap comes between the separator and the accordion
            // placeholder.
            i1.a(f1.i(companion, dimens(composer, 0).gaps().large()), composer, 0)
            val boxModifier = s0.m(companion, dimens(composer, 0).insets().medium(), 0.0f, 2, null)
            composer.e(733328855)
            val boxPolicy = androidx.compose.foundation.layout.i.h(companion2.o(), false, composer, 0)
            composer.e(-1323940314)
            val boxKeyHash = i.a(composer, 0)
            val boxLocals = composer.F()
            val boxFactory = companion3.a()
            val boxContent = w.c(boxModifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(boxFactory)
            } else {
                composer.H()
            }
            val boxUpdater = s3.a(composer)
            s3.c(boxUpdater, boxPolicy, companion3.e())
            s3.c(boxUpdater, boxLocals, companion3.g())
            val setBoxKeyHash = companion3.b()
            if (boxUpdater.m() || boxUpdater.f() != boxKeyHash) {
                boxUpdater.J(boxKeyHash)
                boxUpdater.A(boxKeyHash, setBoxKeyHash)
            }
            boxContent(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            k.a
            // AccordionPickerLoading is the only child of the box, so it shares the box's medium
            // inset with nothing else.
            AccordionPickerLoading(composer, 0)
            // These six O calls and two P calls match, in count, the six e calls and two r calls
            // made while setting up the column and the box above. Adding or removing a container
            // changes both sides.
            composer.O()
            composer.P()
            composer.O()
            composer.O()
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

    // Loading skeleton with an extra description row before the separator
    val lambda_2: (l, Int) -> Any? = androidx.compose.runtime.internal.c.c(
        1765659596,
        false,
    ) { composer: l, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(
                    1765659596,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.picker.ComposableSingletons\$Product_pickerKt.lambda-2.<anonymous> (product_picker.kt:157)",
                )
            }
            val companion = androidx.compose.ui.h.a_5
            val columnModifier = f1.h(companion, 0.0f, 1, null)
            val companion2 = androidx.compose.ui.b.a_5
            val horizontalAlignment = companion2.k()
            composer.e(-483455358)
            val columnPolicy = o.a(androidx.compose.foundation.layout.e.a_5.g(), horizontalAlignment, composer, 48)
            composer.e(-1323940314)
            val columnKeyHash = i.a(composer, 0)
            val columnLocals = composer.F()
            val companion3 = androidx.compose.ui.node.g.e_3
            val columnFactory = companion3.a()
            val columnContent = w.c(columnModifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(columnFactory)
            } else {
                composer.H()
            }
            val columnUpdater = s3.a(composer)
            s3.c(columnUpdater, columnPolicy, companion3.e())
            s3.c(columnUpdater, columnLocals, companion3.g())
            val setColumnKeyHash = companion3.b()
            if (columnUpdater.m() || columnUpdater.f() != columnKeyHash) {
                columnUpdater.J(columnKeyHash)
                columnUpdater.A(columnKeyHash, setColumnKeyHash)
            }
            columnContent(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            androidx.compose.foundation.layout.q.a
            val verticalPadding = dimens(composer, 0).gaps().medium()
            Shimmer(
                f1.q(
                    f1.l(
                        s0.l(companion, dimens(composer, 0).insets().medium(), verticalPadding),
                        SkeletonDimens.lineHeight(),
                    ),
                    androidx.compose.ui.unit.h.n(150.0f),
                ),
                null,
                composer,
                0,
                2,
            )
            // The extra description placeholder and its medium gap sit between the title shimmer
            // and the separator. Everything after this point is the same as in lambda_1.
            ListRowDescriptionVariants(composer, 0)
            i1.a(f1.i(companion, dimens(composer, 0).gaps().medium()), composer, 0)
            Separators.StartingLeft(0.0f, composer, 48, 1)
            i1.a(f1.i(companion, dimens(composer, 0).gaps().large()), composer, 0)
            val boxModifier = s0.m(companion, dimens(composer, 0).insets().medium(), 0.0f, 2, null)
            composer.e(733328855)
            val boxPolicy = androidx.compose.foundation.layout.i.h(companion2.o(), false, composer, 0)
            composer.e(-1323940314)
            val boxKeyHash = i.a(composer, 0)
            val boxLocals = composer.F()
            val boxFactory = companion3.a()
            val boxContent = w.c(boxModifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(boxFactory)
            } else {
                composer.H()
            }
            val boxUpdater = s3.a(composer)
            s3.c(boxUpdater, boxPolicy, companion3.e())
            s3.c(boxUpdater, boxLocals, companion3.g())
            val setBoxKeyHash = companion3.b()
            if (boxUpdater.m() || boxUpdater.f() != boxKeyHash) {
                boxUpdater.J(boxKeyHash)
                boxUpdater.A(boxKeyHash, setBoxKeyHash)
            }
            boxContent(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            k.a
            AccordionPickerLoading(composer, 0)
            composer.O()
            composer.P()
            composer.O()
            composer.O()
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

    // Loading skeleton of a single option row: text shimmer, flexible gap, small square shimmer
    val lambda_3: (l, Int) -> Any? = androidx.compose.runtime.internal.c.c(
        1226773835,
        false,
    ) { composer: l, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(
                    1226773835,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.picker.ComposableSingletons\$Product_pickerKt.lambda-3.<anonymous> (product_picker.kt:216)",
                )
            }
            val companion = androidx.compose.ui.h.a_5
            // The column's only modifier here is the medium gap, with no inset, and the row inside
            // uses the bare companion, unlike the other two skeletons.
            val columnModifier = s0.k(companion, dimens(composer, 0).gaps().medium())
            composer.e(-483455358)
            val companion2 = androidx.compose.foundation.layout.e.a_5
            val verticalArrangement = companion2.g()
            val companion3 = androidx.compose.ui.b.a_5
            val columnPolicy = o.a(verticalArrangement, companion3.k(), composer, 0)
            composer.e(-1323940314)
            val columnKeyHash = i.a(composer, 0)
            val columnLocals = composer.F()
            val companion4 = androidx.compose.ui.node.g.e_3
            val columnFactory = companion4.a()
            val columnContent = w.c(columnModifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(columnFactory)
            } else {
                composer.H()
            }
            val columnUpdater = s3.a(composer)
            s3.c(columnUpdater, columnPolicy, companion4.e())
            s3.c(columnUpdater, columnLocals, companion4.g())
            val setColumnKeyHash = companion4.b()
            if (columnUpdater.m() || columnUpdater.f() != columnKeyHash) {
                columnUpdater.J(columnKeyHash)
                columnUpdater.A(columnKeyHash, setColumnKeyHash)
            }
            columnContent(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            androidx.compose.foundation.layout.q.a
            val verticalAlignment = companion3.i()
            val horizontalArrangement = companion2.b()
            composer.e(693286680)
            val rowPolicy = b1.a(horizontalArrangement, verticalAlignment, composer, 54)
            composer.e(-1323940314)
            val rowKeyHash = i.a(composer, 0)
            val rowLocals = composer.F()
            val rowFactory = companion4.a()
            val rowContent = w.c(companion)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(rowFactory)
            } else {
                composer.H()
            }
            val rowUpdater = s3.a(composer)
            s3.c(rowUpdater, rowPolicy, companion4.e())
            s3.c(rowUpdater, rowLocals, companion4.g())
            val setRowKeyHash = companion4.b()
            if (rowUpdater.m() || rowUpdater.f() != rowKeyHash) {
                rowUpdater.J(rowKeyHash)
                rowUpdater.A(rowKeyHash, setRowKeyHash)
            }
            rowContent(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val rowScope = d1.a
            Shimmer(
                f1.q(
                    f1.l(companion, SkeletonDimens.lineHeight()),
                    androidx.compose.ui.unit.h.n(200.0f),
                ),
                null,
                composer,
                0,
                2,
            )
            // This spacer is the flexible gap between the two shimmers. It is the only child built
            // from rowScope, with factor 1.0f.
            i1.a(c1.c(rowScope, companion, 1.0f, false, 2, null), composer, 0)
            // The medium gap is the first of four values. Mask 14 (binary 1110) marks the other
            // three as defaulted, so only the first one is set.
            val description = s0.o(
                companion,
                dimens(composer, 0).gaps().medium(),
                0.0f,
                0.0f,
                0.0f,
                14,
                null,
            )
            // The same 14.0f goes to both size calls, so the second shimmer is a 14 by 14 square.
            val iconSize = 14.0f
            Shimmer(
                f1.q(
                    f1.l(description, androidx.compose.ui.unit.h.n(iconSize)),
                    androidx.compose.ui.unit.h.n(iconSize),
                ),
                null,
                composer,
                0,
                2,
            )
            composer.O()
            composer.P()
            composer.O()
            composer.O()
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
}
