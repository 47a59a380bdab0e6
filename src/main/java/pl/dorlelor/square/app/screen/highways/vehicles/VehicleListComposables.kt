/*
 * Draws shimmering placeholder blocks for a vehicle list. lambda5 hands lambda4 to
 * ScreenComponent. lambda4 lays out a column with a spacer and two ComponentCards, whose contents
 * come from lambda2 and lambda3 as columns and rows of Shimmer blocks; lambda1 only calls
 * ShowVehicleListLoading. Every lambda checks its changed mask against composer.s() and calls
 * composer.B() instead of drawing when that check fails. Later lambdas read earlier fields, so the
 * fields must keep their declaration order.
 */
package pl.dorlelor.square.app.screen.highways.vehicles

import androidx.compose.foundation.layout.b1
import androidx.compose.foundation.layout.d1
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.p
import androidx.compose.foundation.layout.q
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.b
import androidx.compose.ui.h
import androidx.compose.ui.layout.e0
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Composable lambda singletons of the highway vehicle list screen and its loading skeleton.
 */
object VehicleListComposables {
    /**
     * The body runs unless changed and 0xb equals 2 while composer.s() is true; for example
     * changed 3 gives 3 and 11 = 3, so ShowVehicleListLoading is called with 0.
     */
    var lambda1 = androidx.compose.runtime.internal.c.c(
        -508424041,
        false
    ) { composer: l, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.s()) {
            // n.P and n.O wrap the body only when n.D() is true, and they pass this lambda's key,
            // the changed mask and a label string; every P here is matched by the O at the end of
            // the body.
            if (n.D()) {
                n.P(
                    -508424041,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.vehicles.ComposableSingletons\$HighwaysVehicleListScreenKt.lambda-1.<anonymous> (HighwaysVehicleListScreen.kt:71)"
                )
            }
            ShowVehicleListLoading(composer, 0)
            if (n.D()) {
                n.O()
            }
        } else {
            // Reached when changed and 0xb is 2 and composer.s() holds, as with changed 2; nothing
            // is emitted.
            composer.B()
        }
    }

    /**
     * Draws one row placeholder: a column that has spacers sized from the inner small padding at
     * its top and bottom, with a padded row between them holding two Shimmers split by a spacer.
     */
    var lambda2 = androidx.compose.runtime.internal.c.c(
        977662675,
        false
    ) { composer: l, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(
                    977662675,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.vehicles.ComposableSingletons\$HighwaysVehicleListScreenKt.lambda-2.<anonymous> (HighwaysVehicleListScreen.kt:94)"
                )
            }
            composer.e(-483455358)
            val modifier: h.a = h.a_5
            val columnArrangement: e = e.a_5
            val columnMeasure: e.m = columnArrangement.g()
            val alignment: b.a = b.a_5
            // The column measure policy uses the arrangement's g() and the alignment's k(); the
            // row below reuses the same two objects through f() and l().
            val columnPolicy: e0 = o.a(columnMeasure, alignment.k(), composer, 0)
            composer.e(-1323940314)
            // keyHash and the local map from composer.F() are read before the node starts so that
            // they can be written into it below.
            val keyHash: Int = i.a(composer, 0)
            val localMap: androidx.compose.runtime.v = composer.F()
            val composeUiNode: g.a = g.e_3
            val nodeFactory = composeUiNode.a()
            val materializer = w.c(modifier)
            // When composer.v() is not an androidx.compose.runtime.e, i.c() is called before the
            // node is started.
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            // composer.m() picks between building a new node from nodeFactory through y and
            // calling H for the existing one.
            if (composer.m()) {
                composer.y(nodeFactory)
            } else {
                composer.H()
            }
            // Writes the measure policy and the local map into the node through s3.c, using setter
            // keys from composeUiNode e() and g().
            val updater: l = s3.a(composer)
            s3.c(updater, columnPolicy, composeUiNode.e())
            s3.c(updater, localMap, composeUiNode.g())
            val setKeyHash = composeUiNode.b()
            // keyHash is written only when updater.m() holds or the stored f() differs, so an
            // unchanged hash skips J and A on recomposition.
            if (updater.m() || updater.f() != keyHash) {
                updater.J(keyHash)
                updater.A(keyHash, setKeyHash)
            }
            // The materializer runs only after the node's properties are set, and the children's
            // group opens after it.
            materializer.w(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope: q = q.a
            // getPadding is called again for each use instead of being read once and kept.
            i1.a(f1.i(modifier, getPadding(composer, 0).inner().small()), composer, 0)
            // The row modifier passes the inner small padding to s0.m as its first amount.
            val rowModifier: h = s0.m(modifier, getPadding(composer, 0).inner().small(), 0.0f, 2, null)
            // The row repeats the column's node sequence with its own keyHash, local map and
            // factory, and b1.a builds its policy.
            composer.e(693286680)
            val rowPolicy: e0 = b1.a(columnArrangement.f(), alignment.l(), composer, 0)
            composer.e(-1323940314)
            val rowKeyHash: Int = i.a(composer, 0)
            val rowLocalMap: androidx.compose.runtime.v = composer.F()
            val rowNodeFactory = composeUiNode.a()
            val rowMaterializer = w.c(rowModifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(rowNodeFactory)
            } else {
                composer.H()
            }
            val rowUpdater: l = s3.a(composer)
            s3.c(rowUpdater, rowPolicy, composeUiNode.e())
            s3.c(rowUpdater, rowLocalMap, composeUiNode.g())
            val rowSetKeyHash = composeUiNode.b()
            if (rowUpdater.m() || rowUpdater.f() != rowKeyHash) {
                rowUpdater.J(rowKeyHash)
                rowUpdater.A(rowKeyHash, rowSetKeyHash)
            }
            rowMaterializer.w(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val rowScope: d1 = d1.a
            // labelModifier applies 160 to the base modifier through f1.q, and the first Shimmer
            // adds lineHeight through f1.l.
            val labelModifier: h = f1.q(modifier, androidx.compose.ui.unit.h.n(160f))
            val tokens = PaddingTokens
            Shimmer(f1.l(labelModifier, tokens.lineHeight()), null, composer, 0, 2)
            i1.a(f1.h(modifier, 0.0f, 1, null), composer, 6)
            // The second Shimmer gets lineHeight through f1.l, 40 through f1.q, and the inner
            // small padding as the third amount of s0.o.
            Shimmer(
                s0.o(
                    f1.q(f1.l(modifier, tokens.lineHeight()), androidx.compose.ui.unit.h.n(40f)),
                    0.0f,
                    0.0f,
                    getPadding(composer, 0).inner().small(),
                    0.0f,
                    11,
                    null
                ),
                null,
                composer,
                0,
                2
            )
            // Closes the row: O, P, O, O mirrors its e, e, r, e opening, innermost first, so
            // adding or dropping one call leaves the composer unbalanced.
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            // The bottom spacer belongs to the column, so it must stay between the row's closing
            // sequence and the column's.
            i1.a(f1.i(modifier, getPadding(composer, 0).inner().small()), composer, 0)
            // Closes the column with the same O, P, O, O pattern that mirrors its own opening.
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

    /**
     * Draws the second card's contents: a padded column holding a spacer, a Shimmer sized with 80
     * and lineHeight, another spacer, and a Shimmer sized with 280 and 70.
     */
    var lambda3 = androidx.compose.runtime.internal.c.c(
        924858506,
        false
    ) { composer: l, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(
                    924858506,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.vehicles.ComposableSingletons\$HighwaysVehicleListScreenKt.lambda-3.<anonymous> (HighwaysVehicleListScreen.kt:116)"
                )
            }
            val modifier: h.a = h.a_5
            // containerModifier chains f1.h, then f1.l with 150, then s0.o with the outer medium
            // padding as its first amount.
            val containerModifier: h = s0.o(
                f1.l(f1.h(modifier, 0.0f, 1, null), androidx.compose.ui.unit.h.n(150f)),
                getPadding(composer, 0).outer().medium(),
                0.0f,
                0.0f,
                0.0f,
                14,
                null
            )
            composer.e(-483455358)
            // Builds the same column policy as lambda2, directly from e.a_5 and b.a_5.
            val columnPolicy: e0 = o.a(e.a_5.g(), b.a_5.k(), composer, 0)
            composer.e(-1323940314)
            val keyHash: Int = i.a(composer, 0)
            val localMap: androidx.compose.runtime.v = composer.F()
            val composeUiNode: g.a = g.e_3
            val nodeFactory = composeUiNode.a()
            val materializer = w.c(containerModifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(nodeFactory)
            } else {
                composer.H()
            }
            val updater: l = s3.a(composer)
            s3.c(updater, columnPolicy, composeUiNode.e())
            s3.c(updater, localMap, composeUiNode.g())
            val setKeyHash = composeUiNode.b()
            if (updater.m() || updater.f() != keyHash) {
                updater.J(keyHash)
                updater.A(keyHash, setKeyHash)
            }
            materializer.w(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope: q = q.a
            // These spacers go through f1.l, while lambda2's spacers use f1.i.
            i1.a(f1.l(modifier, getPadding(composer, 0).inner().small()), composer, 0)
            Shimmer(
                f1.l(f1.q(modifier, androidx.compose.ui.unit.h.n(80f)), PaddingTokens.lineHeight()),
                null,
                composer,
                0,
                2
            )
            i1.a(f1.l(modifier, getPadding(composer, 0).inner().small()), composer, 0)
            // Both sizes here are fixed numbers, so this Shimmer does not follow PaddingTokens.
            Shimmer(
                f1.l(f1.q(modifier, androidx.compose.ui.unit.h.n(280f)), androidx.compose.ui.unit.h.n(70f)),
                null,
                composer,
                6,
                2
            )
            // Closes the column's groups and node in reverse order of opening.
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

    /**
     * Takes a j receiver, and its skip check masks changed with 81 against 16; for example changed
     * 18 gives 18 and 81 = 16, so composer.s() decides whether to skip.
     */
    var lambda4 = androidx.compose.runtime.internal.c.c(
        1170578432,
        false
    ) { screenComponent: j, composer: l, changed: Int ->
        if ((changed and 81) != 16 || !composer.s()) {
            if (n.D()) {
                n.P(
                    1170578432,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.vehicles.ComposableSingletons\$HighwaysVehicleListScreenKt.lambda-4.<anonymous> (HighwaysVehicleListScreen.kt:91)"
                )
            }
            composer.e(-483455358)
            val modifier: h.a = h.a_5
            val columnPolicy: e0 = o.a(e.a_5.g(), b.a_5.k(), composer, 0)
            composer.e(-1323940314)
            val keyHash: Int = i.a(composer, 0)
            val localMap: androidx.compose.runtime.v = composer.F()
            val composeUiNode: g.a = g.e_3
            val nodeFactory = composeUiNode.a()
            val materializer = w.c(modifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(nodeFactory)
            } else {
                composer.H()
            }
            val updater: l = s3.a(composer)
            s3.c(updater, columnPolicy, composeUiNode.e())
            s3.c(updater, localMap, composeUiNode.g())
            val setKeyHash = composeUiNode.b()
            if (updater.m() || updater.f() != keyHash) {
                updater.J(keyHash)
                updater.A(keyHash, setKeyHash)
            }
            materializer.w(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope: q = q.a
            // A spacer sized from the inner large padding comes before both cards.
            i1.a(f1.i(modifier, getPadding(composer, 0).inner().large()), composer, 0)
            // The first card draws lambda2 and passes no modifier of its own; lambda2 is declared
            // above, so it is already set when this runs.
            ComponentCard(
                null,
                null,
                0L,
                0.0f,
                null,
                pl.dorlelor.square.app.screen.highways.vehicles.VehicleListComposables.lambda2,
                composer,
                196608,
                31
            )
            // The second card pads through s0.m with the outer small padding as the second amount
            // and draws lambda3.
            ComponentCard(
                s0.m(modifier, 0.0f, getPadding(composer, 0).outer().small(), 1, null),
                null,
                0L,
                0.0f,
                null,
                pl.dorlelor.square.app.screen.highways.vehicles.VehicleListComposables.lambda3,
                composer,
                196608,
                30
            )
            // Closes the column after both cards, mirroring its opening.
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

    /**
     * The outermost lambda takes a p receiver and passes lambda4 to ScreenComponent with null and
     * zeros for the other arguments.
     */
    var lambda5 = androidx.compose.runtime.internal.c.c(
        123699028,
        false
    ) { fullColumnSkeleton: p, composer: l, changed: Int ->
        if ((changed and 81) != 16 || !composer.s()) {
            if (n.D()) {
                n.P(
                    123699028,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.vehicles.ComposableSingletons\$HighwaysVehicleListScreenKt.lambda-5.<anonymous> (HighwaysVehicleListScreen.kt:90)"
                )
            }
            ScreenComponent(
                null,
                0.0f,
                0.0f,
                pl.dorlelor.square.app.screen.highways.vehicles.VehicleListComposables.lambda4,
                composer,
                3072,
                7
            )
            if (n.D()) {
                n.O()
            }
        } else {
            // Skips drawing when changed and 81 equals 16 and composer.s() holds.
            composer.B()
        }
    }
}
