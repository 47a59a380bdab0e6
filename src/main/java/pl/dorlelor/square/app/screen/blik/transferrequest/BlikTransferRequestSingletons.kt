/*
 * Holds seven shared composable lambdas for the BLIK transfer request screen, each created once
 * and reused. lambda_1 forwards a RenderContext and a TransferRequestContract to
 * BlikTransferRequestScreen.Screen, and lambda_2 renders BlikTransferRequestScreen.Loading. The
 * other five build a skeleton placeholder: lambda_7 emits a large spacer, two SectionCards filled
 * by lambda_3 and lambda_4, then two ScreenComponents filled by lambda_5 and lambda_6. Every
 * lambda follows the same steps: check its change flags and skip to the group end when the
 * composer allows it, otherwise open a trace section only while tracing is active, emit its
 * content and close the section.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.ThemeKt
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.transfer.TransferSkeletonKt
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponentKt
import pl.dorlelor.square.ui.view.container.SectionCardKt
import pl.dorlelor.square.ui.view.shimmer.ShimmerKt
import pl.dorlelor.square.ui.widget.list.header.ListHeaderKt
import pl.dorlelor.square.ui.widget.list.styleguide.option.OptionKt
import pl.dorlelor.square.ui.widget.picker.PickerKt

/**
 * Keeping the lambdas as properties of one object means each is built once, so every read returns
 * the same instance instead of a new lambda on each recomposition.
 */
object BlikTransferRequestSingletons {
    /**
     * The fixed key identifies this group in the composition and matches the key passed to
     * traceEventStart below, so the two should be changed together.
     */
    val lambda_1 =
        composableLambdaInstance(
            -1638531799,
            false,
        ) { renderContext: RenderContext, contract: TransferRequestContract, composer: Composer, changed: Int ->
            // Compose change flags: the body is skipped when both arguments are unchanged
            var dirty = changed
            // When the caller has not settled the renderContext slot (bits 0x0E all zero), the
            // composer is asked whether the value differs from the last composition: 4 marks it
            // changed and 2 unchanged, merged with the incoming flags.
            if ((changed and 0x0E) == 0) {
                dirty = (if (composer.changed(renderContext)) 4 else 2) or changed
            }
            // Same check for contract in the 0x70 slot, with 32 for changed and 16 for unchanged.
            // Example: with changed = 0, a new renderContext and the same contract give dirty = 4
            // or 16 = 20, and 20 and 0x2DB is 16, not 146, so Screen is called.
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(contract)) 32 else 16)
            }
            // The body is skipped only when the masked flags equal 146 and the composer also
            // reports that skipping is allowed; otherwise the content is emitted.
            if ((dirty and 0x2DB) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // A trace section is opened only while a trace is being recorded, and the matching
                // traceEventEnd after the content closes it, so no section is left open.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1638531799,
                        dirty,
                        -1,
                        "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikTransferRequestScreenKt.lambda-1.<anonymous> (BlikTransferRequestScreen.kt:52)",
                    )
                }
                // Only the renderContext and contract slots of dirty are handed on, so Screen can
                // make its own skip decision from the same change information.
                BlikTransferRequestScreen.Screen(renderContext, contract, composer, (dirty and 0x0E) or (dirty and 0x70))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
    /**
     * Takes no parameters, so only the incoming flags and the composer's skipping state decide
     * whether the body runs.
     */
    val lambda_2 =
        composableLambdaInstance(
            1775405968,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 0x0B) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1775405968,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikTransferRequestScreenKt.lambda-2.<anonymous> (BlikTransferRequestScreen.kt:69)",
                    )
                }
                // Loading gets 0 as its flags, leaving all of its change checks to itself.
                BlikTransferRequestScreen.Loading(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
    /**
     * Content for the first SectionCard in lambda_7; the ColumnScope receiver is not used.
     */
    val lambda_3 =
        composableLambdaInstance(
            -1528021959,
            false,
        ) { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1528021959,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikTransferRequestScreenKt.lambda-3.<anonymous> (BlikTransferRequestScreen.kt:112)",
                    )
                }
                // The spacing around each shimmer comes from the theme's medium vertical
                // dimension, read again from ThemeKt.dimensions at each use.
                SpacerKt.Spacer(SizeKt.i(Modifier, ThemeKt.dimensions(composer, 0).vertical().medium()), composer, 0)
                // The first shimmer starts from a Modifier with medium horizontal padding, then
                // takes a 150 dp value through SizeKt.q.
                val shimmerModifier =
                    SizeKt.q(
                        PaddingKt.m(Modifier, ThemeKt.dimensions(composer, 0).horizontal().medium(), 0f, 2, null),
                        Dp(150f).value,
                    )
                // paddingLarge is applied through SizeKt.l on top of shimmerModifier before the
                // box is drawn.
                ShimmerKt.ShimmerBox(SizeKt.l(shimmerModifier, PaddingTokens.INSTANCE.paddingLarge), null, composer, 0, 2)
                SpacerKt.Spacer(SizeKt.i(Modifier, ThemeKt.dimensions(composer, 0).vertical().medium()), composer, 0)
                // The second shimmer is built from its own padded Modifier with three times
                // paddingLarge; if paddingLarge were 16, the value passed to SizeKt.l would be 48.
                ShimmerKt.ShimmerBox(
                    SizeKt.h(
                        SizeKt.l(
                            PaddingKt.m(Modifier, ThemeKt.dimensions(composer, 0).horizontal().medium(), 0f, 2, null),
                            Dp(PaddingTokens.INSTANCE.paddingLarge * 3).value,
                        ),
                        0f,
                        1,
                        null,
                    ),
                    null,
                    composer,
                    0,
                    2,
                )
                // A closing medium spacer mirrors the one at the top of the card.
                SpacerKt.Spacer(SizeKt.i(Modifier, ThemeKt.dimensions(composer, 0).vertical().medium()), composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    /**
     * Content for the second SectionCard: a header skeleton, a separator, an option skeleton and a
     * closing separator, with medium spacers between the first parts; the ColumnScope receiver is
     * not used.
     */
    val lambda_4 =
        composableLambdaInstance(
            -567479070,
            false,
        ) { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -567479070,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikTransferRequestScreenKt.lambda-4.<anonymous> (BlikTransferRequestScreen.kt:130)",
                    )
                }
                SpacerKt.Spacer(SizeKt.i(Modifier, ThemeKt.dimensions(composer, 0).vertical().medium()), composer, 0)
                ListHeaderKt.ListHeaderSkeleton(composer, 0)
                SpacerKt.Spacer(SizeKt.i(Modifier, ThemeKt.dimensions(composer, 0).vertical().medium()), composer, 0)
                Separators.INSTANCE.StartingLeft(0f, composer, 48, 1)
                SpacerKt.Spacer(SizeKt.i(Modifier, ThemeKt.dimensions(composer, 0).vertical().medium()), composer, 0)
                OptionKt.OptionSkeleton(composer, 0)
                // The repeated separator call puts the option skeleton between two separators.
                Separators.INSTANCE.StartingLeft(0f, composer, 48, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    /**
     * Content for the first ScreenComponent in lambda_7, drawing TransferSkeleton; its receiver of
     * type j is not used.
     */
    val lambda_5 =
        composableLambdaInstance(
            1823334439,
            false,
        ) { _: j, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1823334439,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikTransferRequestScreenKt.lambda-5.<anonymous> (BlikTransferRequestScreen.kt:139)",
                    )
                }
                TransferSkeletonKt.TransferSkeleton(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
    /**
     * Content for the second ScreenComponent in lambda_7, drawing PickerSkeleton; its receiver is
     * not used.
     */
    val lambda_6 =
        composableLambdaInstance(
            -1139452592,
            false,
        ) { _: j, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1139452592,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikTransferRequestScreenKt.lambda-6.<anonymous> (BlikTransferRequestScreen.kt:142)",
                    )
                }
                PickerKt.PickerSkeleton(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
    /**
     * Composes the full skeleton from lambda_3 to lambda_6, in that order; the ColumnScope
     * receiver is not used.
     */
    val lambda_7 =
        composableLambdaInstance(
            1286266195,
            false,
        ) { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1286266195,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikTransferRequestScreenKt.lambda-7.<anonymous> (BlikTransferRequestScreen.kt:110)",
                    )
                }
                // A large vertical spacer is emitted first, before both cards.
                SpacerKt.Spacer(
                    SizeKt.i(
                        Modifier,
                        ThemeKt.dimensions(composer, 0).vertical().large(),
                    ),
                    composer,
                    0,
                )
                // The call order sets the emission order: the shimmer card from lambda_3 comes
                // before the header and option card from lambda_4.
                SectionCardKt.SectionCard(lambda_3, composer, 6)
                SectionCardKt.SectionCard(lambda_4, composer, 6)
                // Both ScreenComponents pass null and 0f, 0f for their leading parameters and come
                // after the two cards, with the transfer skeleton before the picker skeleton.
                ScreenComponentKt.ScreenComponent(null, 0f, 0f, lambda_5, composer, 3072, 7)
                ScreenComponentKt.ScreenComponent(null, 0f, 0f, lambda_6, composer, 3072, 7)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
}
