/*
 * Holds three function values for the manage-shortcuts screen, each made by passing a fixed key,
 * false and a private singleton to androidx.compose.runtime.internal.c.c. renderLambda hands its
 * RenderContext and ShortcutsScreenContract to showManageShortcutsScreen. skeletonLambda calls
 * ScreenComponentLoading and gives it loadingLambda, so the shimmer-and-tile placeholder is
 * reached through the skeleton. Each invoke first fills in argument bits of its Int mask, then
 * either does its work or calls B() on its l argument instead.
 */
package pl.dorlelor.square.app.screen.profile

import androidx.compose.foundation.layout.b1
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.e
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsScreenContract
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutTileLoading

object ManageShortcutsComposables {
    /**
     * The key 1612258250 is the same number that ManageShortcutsRenderLambda passes to n.P, as the
     * other two keys are for their own objects.
     */
    val renderLambda: Function4<RenderContext, ShortcutsScreenContract, l, Int, Unit> = androidx.compose.runtime.internal.c.c(
        1612258250,
        false,
        ManageShortcutsRenderLambda
    )

    val loadingLambda: Function3<j, l, Int, Unit> = androidx.compose.runtime.internal.c.c(
        1824647276,
        false,
        ManageShortcutsLoadingLambda
    )

    val skeletonLambda: Function3<p, l, Int, Unit> = androidx.compose.runtime.internal.c.c(
        833781370,
        false,
        ManageShortcutsSkeletonLambda
    )

    private object ManageShortcutsRenderLambda : Function4<RenderContext, ShortcutsScreenContract, l, Int, Unit> {
        override fun invoke(
            p1: RenderContext,
            p2: ShortcutsScreenContract,
            p3: l,
            p4: Int
        ) {
            // Copied into a var so bits can be added for arguments whose group the caller left at
            // zero.
            var p4 = p4
            // Bits 0xe describe p1: when they arrive as 0, 4 is set if p3.R(p1) is true and 2 if
            // not; the next line does the same for p2 in bits 0x70 with 32 or 16.
            if ((p4 and 0xe) == 0) p4 = p4 or if (p3.R(p1)) 4 else 2
            if ((p4 and 0x70) == 0) p4 = p4 or if (p3.R(p2)) 32 else 16
            // 731 is 0x2DB and 146 is 0x92, or 2 + 16 + 128, so the screen is skipped for p3.B()
            // only when p1 got 2, p2 got 16, bit 128 is set and p3.s() is true; for example p4 =
            // 146 with s() true skips, while p4 = 4 + 16 masks to 16 and renders.
            if (p4 and 731 != 146 || !p3.s()) {
                if (n.D()) n.P(
                    1612258250,
                    p4,
                    -1,
                    "pl.dorlelor.square.app.screen.profile.ComposableSingletons\$ManageShortcutsScreenKt.lambda-1.<anonymous> (ManageShortcutsScreen.kt:43)"
                )
                // Only the p1 and p2 groups are passed on; for example p4 = 0x96 becomes 0x16.
                showManageShortcutsScreen(p1, p2, p3, p4 and 0xe or (p4 and 0x70))
                if (n.D()) n.O()
            } else p3.B()
        }
    }

    private object ManageShortcutsLoadingLambda : Function3<j, l, Int, Unit> {
        override fun invoke(
            p1: j,
            p2: l,
            p3: Int
        ) {
            // 0x51 keeps bits 0, 4 and 6; p2.B() replaces the layout only when that leaves exactly
            // 16 and p2.s() is true. p1 is never read here.
            if ((p3 and 0x51) == 16 && p2.s()) {
                p2.B()
            } else {
                if (n.D()) n.P(
                    1824647276,
                    p3,
                    -1,
                    "pl.dorlelor.square.app.screen.profile.ComposableSingletons\$ManageShortcutsScreenKt.lambda-2.<anonymous> (ManageShortcutsScreen.kt:107)"
                )
                // Column holding two shimmer sections, each followed by two rows of shortcut tile placeholders
                p2.e(-483455358)
                val columnModifier = androidx.compose.ui.h.a_5
                // The policy comes from o.a with e.a_5.g() and b.a_5.k() and is written to the
                // node below through columnNodeFactory.e().
                val columnPolicy = o.a(
                    androidx.compose.foundation.layout.e.a_5.g(),
                    androidx.compose.ui.b.a_5.k(),
                    p2,
                    0
                )
                p2.e(-1323940314)
                val columnKeyHash = i.a(p2, 0)
                val columnLocalMap = p2.F()
                val columnNodeFactory = g.e_3
                val columnNodeConstructor = columnNodeFactory.a()
                val columnMaterializer = w.c(columnModifier)
                // When p2.v() is not an androidx.compose.runtime.e, i.c() is called before any
                // node step.
                if (p2.v() !is e) {
                    i.c()
                }
                p2.r()
                // p2.m() decides between p2.y(columnNodeConstructor) and p2.H(); the updater steps
                // after it run in both cases.
                if (p2.m()) {
                    p2.y(columnNodeConstructor)
                } else {
                    p2.H()
                }
                val columnUpdater = s3.a(p2)
                s3.c(columnUpdater, columnPolicy, columnNodeFactory.e())
                s3.c(columnUpdater, columnLocalMap, columnNodeFactory.g())
                val setColumnKeyHash = columnNodeFactory.b()
                // The key hash is written through J and A only when columnUpdater.m() is true or
                // the value from f() differs, so an unchanged hash causes no write.
                if (columnUpdater.m() || columnUpdater.f() != columnKeyHash) {
                    columnUpdater.J(columnKeyHash)
                    columnUpdater.A(columnKeyHash, setColumnKeyHash)
                }
                // The materializer from w.c(columnModifier) runs only after policy, local map and
                // hash are set on the node.
                columnMaterializer.invoke(o2.a(o2.b(p2)), p2, 0)
                p2.e(2058660585)
                p2.e(-2133637944)
                // Two sections of two rows of two ShortcutTileLoading calls give 8 tiles in all,
                // each section headed by one Shimmer.
                for (section in 0 until 2) {
                    // The Shimmer modifier is built from h.a_5 with the values 80 and 20; the
                    // trailing 0x6 and 0x2 are its Int masks.
                    Shimmer(
                        f1.i(
                            f1.v(androidx.compose.ui.h.a_5, androidx.compose.ui.unit.h.n(80)),
                            androidx.compose.ui.unit.h.n(20)
                        ),
                        null,
                        p2,
                        0x6,
                        0x2
                    )
                    for (row in 0 until 2) {
                        val rowModifier = androidx.compose.ui.h.a_5
                        // The itemGap goes through f1.i before each row and a rowGap after it, so
                        // a section runs shimmer, itemGap, row, rowGap, itemGap, row, rowGap.
                        i1.a(f1.i(rowModifier, getPadding(p2, 0).spacing().itemGap()), p2, 0)
                        p2.e(693286680)
                        // Built the same way as the column policy, but through b1.a with e.a_5.f()
                        // and b.a_5.l().
                        val rowPolicy = b1.a(
                            androidx.compose.foundation.layout.e.a_5.f(),
                            androidx.compose.ui.b.a_5.l(),
                            p2,
                            0
                        )
                        p2.e(-1323940314)
                        val rowKeyHash = i.a(p2, 0)
                        val rowLocalMap = p2.F()
                        val rowNodeFactory = g.e_3
                        val rowNodeConstructor = rowNodeFactory.a()
                        val rowMaterializer = w.c(rowModifier)
                        if (p2.v() !is e) {
                            i.c()
                        }
                        p2.r()
                        if (p2.m()) {
                            p2.y(rowNodeConstructor)
                        } else {
                            p2.H()
                        }
                        val rowUpdater = s3.a(p2)
                        s3.c(rowUpdater, rowPolicy, rowNodeFactory.e())
                        s3.c(rowUpdater, rowLocalMap, rowNodeFactory.g())
                        val setRowKeyHash = rowNodeFactory.b()
                        if (rowUpdater.m() || rowUpdater.f() != rowKeyHash) {
                            rowUpdater.J(rowKeyHash)
                            rowUpdater.A(rowKeyHash, setRowKeyHash)
                        }
                        rowMaterializer.invoke(o2.a(o2.b(p2)), p2, 0)
                        p2.e(2058660585)
                        ShortcutTileLoading(p2, 0)
                        // Between the two tiles the itemGap goes through f1.v rather than f1.i.
                        i1.a(f1.v(rowModifier, getPadding(p2, 0).spacing().itemGap()), p2, 0)
                        ShortcutTileLoading(p2, 0)
                        // These four calls close the row's opens in reverse: O for e(2058660585),
                        // P for r(), O for e(-1323940314), O for e(693286680); dropping or
                        // reordering one leaves the row's opens unmatched.
                        p2.O()
                        p2.P()
                        p2.O()
                        p2.O()
                        i1.a(f1.i(rowModifier, getPadding(p2, 0).spacing().rowGap()), p2, 0)
                    }
                }
                // The five closing calls mirror the column's opens in reverse: e(-2133637944),
                // e(2058660585), r(), e(-1323940314) and e(-483455358).
                p2.O()
                p2.O()
                p2.P()
                p2.O()
                p2.O()
                if (n.D()) n.O()
            }
        }
    }

    private object ManageShortcutsSkeletonLambda : Function3<p, l, Int, Unit> {
        override fun invoke(
            p1: p,
            p2: l,
            p3: Int
        ) {
            var p3 = p3
            // Only p1's group is filled here, with 4 if p2.R(p1) is true and 2 otherwise.
            if ((p3 and 0xe) == 0) p3 = p3 or if (p2.R(p1)) 4 else 2
            // 0x5b keeps bits 0, 1, 3, 4 and 6, and 0x12 is 2 + 16, so p2.B() runs only when p1
            // got 2, bit 16 is set and p2.s() is true.
            if (p3 and 0x5b != 0x12 || !p2.s()) {
                if (n.D()) n.P(
                    833781370,
                    p3,
                    -1,
                    "pl.dorlelor.square.app.screen.profile.ComposableSingletons\$ManageShortcutsScreenKt.lambda-3.<anonymous> (ManageShortcutsScreen.kt:106)"
                )
                // The modifier is p1.b applied to h.a_5 with b.a_5.g(); loadingLambda is the
                // content, with 0xC00 and 0x6 as Int masks.
                ScreenComponentLoading(
                    p1.b(androidx.compose.ui.h.a_5, androidx.compose.ui.b.a_5.g()),
                    0.0F,
                    0.0F,
                    loadingLambda,
                    p2,
                    0xC00,
                    0x6
                )
                if (n.D()) n.O()
            } else p2.B()
        }
    }
}
