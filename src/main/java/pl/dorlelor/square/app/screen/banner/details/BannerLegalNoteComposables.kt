/*
 * Builds the composable lambdas for a legal-note screen and for its loading placeholder.
 * renderLambda, defaultLambda and modelLambda each forward to one screen function:
 * showLegalNoteScreen, showLegalNoteSkeleton or showLegalNoteContent. The placeholder nests three
 * levels: skeletonLambda wraps a SectionCard whose content is sectionCardLambda, and
 * sectionCardLambda lays out ten ListRowBox rows, each drawing shimmerLambda. Each lambda tests
 * bits of its changed argument and composer.s(), then either runs its body or calls composer.B()
 * in its place.
 */
package pl.dorlelor.square.app.screen.banner.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.o
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.i
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.legalNote.presentation.LegalNoteContent
import pl.dorlelor.square.app.feature.legalNote.presentation.LegalNoteContract
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.row.ListRowBox

/**
 * Each property is built once, when the object is initialized, by composableLambdaInstance with a
 * fixed integer key and tracked set to false.
 */
object BannerLegalNoteComposables {

    /**
     * Takes a RenderContext and a LegalNoteContract and hands both to showLegalNoteScreen, passing
     * on only the changed bits that describe those two arguments.
     */
    val renderLambda: Function4<RenderContext, LegalNoteContract, Composer, Int, Any?> =
        composableLambdaInstance(
            -991230983,
            false,
        ) { renderContext: RenderContext, model: LegalNoteContract, composer: Composer, changed: Int ->
            var changed = changed
            // When the lowest field (mask 0xE) is zero, the lambda fills it in itself: 0x4 if
            // composer.R(renderContext) returns true, 0x2 otherwise.
            if ((changed and 0x0000000E) == 0) {
                changed = changed or (if (composer.R(renderContext)) 0x00000004 else 0x00000002)
            }
            // The second argument gets the same treatment in the field above it (mask 0x70), with
            // 0x20 or 0x10 chosen by composer.R(model).
            if ((changed and 0x00000070) == 0) {
                changed = changed or (if (composer.R(model)) 0x00000020 else 0x00000010)
            }
            // 731 is 0x2DB and 146 is 0x92, so the body is skipped only when the masked bits are
            // exactly 0x92 and composer.s() is true; for example, changed = 0x92 with s() true
            // skips, while changed = 0x96 (renderContext marked 0x4) runs the body.
            if (((changed and 731) != 146 || !composer.s())) {
                // The n.P call here and the n.O call after the body sit behind the same n.D()
                // test, so either both run or neither does.
                if (n.D()) {
                    n.P(-991230983,changed,-1,"pl.dorlelor.square.app.screen.banner.details.ComposableSingletons\$BannerLegalNoteScreenKt.lambda-1.<anonymous> (BannerLegalNoteScreen.kt:36)")
                }
                // The two masks together equal changed and 0x7E, which drops every bit outside the
                // two argument fields; for example, 0x92 becomes 0x12.
                showLegalNoteScreen(renderContext, model, composer, (changed and 0x0000000E) or (changed and 0x00000070))
                if (n.D()) {
                    n.O()
                }
            } else {
                composer.B()
            }
        }

    /**
     * Has no arguments. Its body runs unless changed and 11 (0xB) equals 2 and composer.s() is
     * true; for example, changed = 3 gives 3 and always runs.
     */
    val defaultLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1228483859,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) != 2 || !composer.s()) {
                if (n.D()) {
                    n.P(-1228483859,changed,-1,"pl.dorlelor.square.app.screen.banner.details.ComposableSingletons\$BannerLegalNoteScreenKt.lambda-2.<anonymous> (BannerLegalNoteScreen.kt:46)")
                }
                // A literal 0 goes on as the changed value, so no bits from this lambda reach
                // showLegalNoteSkeleton.
                showLegalNoteSkeleton(composer, 0)
                if (n.D()) {
                    n.O()
                }
            } else {
                composer.B()
            }
        }

    /**
     * Fills the LegalNoteContent field the same way renderLambda does. It then skips only when
     * changed and 91 (0x5B) equals 18 (0x12) and composer.s() is true.
     */
    val modelLambda: Function3<LegalNoteContent, Composer, Int, Any?> =
        composableLambdaInstance(
            784974384,
            false,
        ) { model: LegalNoteContent, composer: Composer, changed: Int ->
            var changed = changed
            if ((changed and 0x0000000E) == 0) {
                changed = changed or (if (composer.R(model)) 0x00000004 else 0x00000002)
            }
            if (((changed and 91) != 18 || !composer.s())) {
                if (n.D()) {
                    n.P(784974384,changed,-1,"pl.dorlelor.square.app.screen.banner.details.ComposableSingletons\$BannerLegalNoteScreenKt.lambda-3.<anonymous> (BannerLegalNoteScreen.kt:48)")
                }
                // Only the model's own field (mask 0xE) is forwarded to showLegalNoteContent.
                showLegalNoteContent(model, composer, changed and 0x0000000E)
                if (n.D()) {
                    n.O()
                }
            } else {
                composer.B()
            }
        }

    /**
     * Row content for the placeholder list: one Shimmer. Its modifier is built through the f1
     * helpers from Modifier and PaddingTokens.getPaddingMedium().
     */
    val shimmerLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1515074057,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) != 2 || !composer.s()) {
                if (n.D()) {
                    n.P(1515074057,changed,-1,"pl.dorlelor.square.app.screen.banner.details.ComposableSingletons\$BannerLegalNoteScreenKt.lambda-4.<anonymous> (BannerLegalNoteScreen.kt:64)")
                }
                Shimmer(
                    f1.l(
                        f1.h(
                            Modifier,
                            0.0f,
                            1,
                            null
                        ),
                        PaddingTokens.getPaddingMedium()
                    ),
                    null,
                    composer,
                    0,
                    2
                )
                if (n.D()) {
                    n.O()
                }
            } else {
                composer.B()
            }
        }

    /**
     * The ColumnScope argument is never read. The body runs unless changed and 81 (0x51) equals 16
     * and composer.s() is true.
     */
    val sectionCardLambda: Function3<ColumnScope, Composer, Int, Any?> =
        composableLambdaInstance(
            -882524935,
            false,
        ) { sectionContainer: ColumnScope, composer: Composer, changed: Int ->
            if (((changed and 81) != 16 || !composer.s())) {
                if (n.D()) {
                    n.P(-882524935,changed,-1,"pl.dorlelor.square.app.screen.banner.details.ComposableSingletons\$BannerLegalNoteScreenKt.lambda-5.<anonymous> (BannerLegalNoteScreen.kt:57)")
                }
                // This composer.e call and the three at the next steps are each balanced by one of
                // the four composer.O calls after the loop, and each loop pass opens and closes
                // its own; an added or removed e call needs a matching O.
                composer.e(-483455358)
                val modifier = Modifier
                val Vertical = Arrangement.g()
                val Start = Alignment.Companion.k()
                val columnMeasurePolicy =
                    o.a(Vertical, Start, composer, 0)
                composer.e(-1323940314)
                val compositeKeyHash = i.a(composer, 0)
                val compositionLocalMap = composer.F()
                val factory = ComposeUiNode.Companion
                val materialized = w.c(modifier)
                if (composer.v() !is Applier<*>) {
                    i.c()
                }
                composer.r()
                if (composer.m()) {
                    composer.y(factory.a())
                } else {
                    composer.H()
                }
                val composer_disposableParamUpdater =
                    s3.a(composer)
                s3.c(
                    composer_disposableParamUpdater,
                    columnMeasurePolicy,
                    factory.e()
                )
                s3.c(
                    composer_disposableParamUpdater,
                    compositionLocalMap,
                    factory.g()
                )
                val setCompositeKeyHash = factory.b()
                // The hash is written through J and A only when m() is true or the stored value
                // f() differs from compositeKeyHash, so an unchanged hash skips both calls.
                if (composer_disposableParamUpdater.m() ||
                    composer_disposableParamUpdater.f() != compositeKeyHash
                ) {
                    composer_disposableParamUpdater.J(compositeKeyHash)
                    composer_disposableParamUpdater.A(
                        compositeKeyHash,
                        setCompositeKeyHash
                    )
                }
                materialized(o2.a(o2.b(composer)), composer, 0)
                composer.e(2058660585)
                // The card's rows get sectionSpacing above them here and again below them after
                // the loop, so the card holds 2 section spacers and 9 item spacers around its 10
                // rows.
                i1.a(
                    f1.i(
                        modifier,
                        AppTheme.dimensions(composer, 0).spacing().sectionSpacing()
                    ), composer, 0
                )
                composer.e(-1658241878)
                // Placeholder rows; a spacer precedes every row from the second on.
                (1..10).forEachIndexed { index, _ ->
                    composer.e(-1658241829)
                    // Indices run 0 to 9, so 10 rows get 9 item spacers, one between each pair
                    // of rows.
                    if (index > 0) {
                        i1.a(
                            f1.i(
                                Modifier,
                                AppTheme.dimensions(composer, 0).spacing().itemSpacing()
                            ), composer, 0
                        )
                    }
                    composer.O()
                    // Every row passes shimmerLambda as its content, so the card shows ten shimmer
                    // rows; the 384 and 3 arguments are passed through unchanged.
                    ListRowBox.render(
                        null,
                        0.0f,
                        shimmerLambda,
                        composer,
                        384,
                        3
                    )
                }
                composer.O()
                i1.a(
                    f1.i(
                        Modifier,
                        AppTheme.dimensions(composer, 0).spacing().sectionSpacing()
                    ), composer, 0
                )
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
     * The full placeholder, top to bottom: a sectionSpacing gap, the SectionCard built by
     * sectionCardLambda, then a bottomSpacing gap. Its skip test is the same 81/16 check that
     * sectionCardLambda uses.
     */
    val skeletonLambda: Function3<ColumnScope, Composer, Int, Any?> =
        composableLambdaInstance(
            589375763,
            false,
        ) { skeletonContainer: ColumnScope, composer: Composer, changed: Int ->
            if (((changed and 81) != 16 || !composer.s())) {
                if (n.D()) {
                    n.P(589375763,changed,-1,"pl.dorlelor.square.app.screen.banner.details.ComposableSingletons\$BannerLegalNoteScreenKt.lambda-6.<anonymous> (BannerLegalNoteScreen.kt:55)")
                }
                val modifier = Modifier
                i1.a(
                    f1.i(
                        modifier,
                        AppTheme.dimensions(composer, 0).spacing().sectionSpacing()
                    ), composer, 0
                )
                // The constant 6 goes to SectionCard as the changed value, in place of any bits
                // from this lambda.
                SectionCard(
                    sectionCardLambda,
                    composer,
                    6
                )
                i1.a(
                    f1.i(
                        modifier,
                        AppTheme.dimensions(composer, 0).spacing().bottomSpacing()
                    ), composer, 0
                )
                if (n.D()) {
                    n.O()
                }
            } else {
                composer.B()
            }
        }
}
