package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.f1
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.layout.e0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.ticket.VerticalTicketSkeleton

/**
 * Contains composable lambdas for TicketsPurchaseDetailsScreen.kt.
 */
object PurchaseDetailsComposables {
    /**
     * Renders the purchase details screen for navigation. Argument change flags sit in 3-bit slots
     * of changed: 0xe holds renderContext and 0x70 holds screen.
     */
    private object PurchaseDetailsNavLambda :
        Function4<RenderContext, PurchaseScreen, Composer, Int, Unit> {
        override fun invoke(
            renderContext: RenderContext,
            screen: PurchaseScreen,
            composer: Composer,
            changed: Int
        ) {
            var dirty = changed
            // A slot of 0 means the caller gave no change information, so the value is compared
            // here. 0x4 marks it different and 0x2 marks it the same.
            if (changed and 0xe == 0) {
                dirty = dirty or if (composer.changed(renderContext)) 0x4 else 0x2
            }
            if (changed and 0x70 == 0) {
                dirty = dirty or if (composer.changed(screen)) 0x20 else 0x10
            }
            // 0x2db masks the force bit 0x1 and the low two bits of three slots. 146 is 0x2 | 0x10
            // | 0x80, so the body is skipped only when nothing is forced and every masked slot
            // reads same.
            if (dirty and 0x2db == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1195086540,
                        dirty, -1, "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsPurchaseDetailsScreenKt.lambda-1.<anonymous> (TicketsPurchaseDetailsScreen.kt:47)"
                    )
                }
                // Only the two argument slots are passed on. For example, a dirty value of 0x13
                // becomes 0x12, which drops the force bit.
                TicketsPurchaseDetailsScreen(renderContext, screen, composer, dirty and 0xe or (dirty and 0x70))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    /**
     * The key matches the one given to traceEventStart. Passing false leaves the instance
     * untracked, and the wrapped object holds no state.
     */
    val navLambda: Function4<RenderContext, PurchaseScreen, Composer, Int, Any?> =
        composableLambdaInstance(
            -1195086540, false,
            PurchaseDetailsNavLambda
        )

    private object PurchaseDetailsSkeletonLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // 0xb covers the force bit and slot 0. A result of 2 means nothing is forced, so a
            // recomposing composer can skip the skeleton.
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1299554396,
                        changed, -1, "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsPurchaseDetailsScreenKt.lambda-2.<anonymous> (TicketsPurchaseDetailsScreen.kt:63)"
                    )
                }
                showPurchaseDetailsFormLoading(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    val skeletonLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1299554396, false, PurchaseDetailsSkeletonLambda)

    /**
     * The scope argument is unused, and its slot (0xe) is left out of the skip mask.
     */
    private object PurchaseDetailsTicketLambda :
        Function3<androidx.compose.foundation.layout.j, Composer, Int, Unit> {
        override fun invoke(screenScope: androidx.compose.foundation.layout.j, composer: Composer, changed: Int) {
            // 0b1010001 checks the force bit and slot 1. A result of 0b10000 means slot 1 is
            // unchanged and nothing is forced.
            if (changed and 0b1010001 == 0b10000 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -664273474,
                        changed, -1, "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsPurchaseDetailsScreenKt.lambda-3.<anonymous> (TicketsPurchaseDetailsScreen.kt:151)"
                    )
                }
                VerticalTicketSkeleton.ShowSkeleton(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    val ticketLambda: Function3<androidx.compose.foundation.layout.j, Composer, Int, Any?> =
        composableLambdaInstance(
            -664273474,
            false,
            PurchaseDetailsTicketLambda
        )

    private object PurchaseDetailsContainerLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1242203370, changed, -1,
                        "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsPurchaseDetailsScreenKt.lambda-4.<anonymous> (TicketsPurchaseDetailsScreen.kt:150)"
                    )
                }
                // 3072 (0xC00) flags the fourth argument, the content lambda, as static. The
                // default mask 7 makes the first three arguments take their defaults, so null and
                // the zeros are ignored.
                ScreenComponent(null, 0.0f, 0.0f, ticketLambda, composer, 3072, 7)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    val containerLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1242203370, false, PurchaseDetailsContainerLambda)

    private object PurchaseDetailsButtonLambda :
        Function3<androidx.compose.foundation.layout.j, Composer, Int, Unit> {
        override fun invoke(screenScope: androidx.compose.foundation.layout.j, composer: Composer, changed: Int) {
            if (changed and 0b1010001 == 0b10000 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1526577635,
                        changed, -1,
                        "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsPurchaseDetailsScreenKt.lambda-5.<anonymous> (TicketsPurchaseDetailsScreen.kt:156)"
                    )
                }
                // Inlined layout node holding the loading button
                val modifier = f1.h(androidx.compose.ui.h.a_5, 0.0f, 1, null)
                val horizontalAlignment = androidx.compose.ui.b.a_5.g()
                // This group, the next group, the node and the inner group must close in reverse
                // order at the end. An unpaired start leaves the composer's groups out of step.
                composer.startReplaceableGroup(-483455358)
                val measurePolicy: e0 = androidx.compose.foundation.layout.o.a(
                    androidx.compose.foundation.layout.e.a_5.g(), horizontalAlignment, composer, 48
                )
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = androidx.compose.runtime.i.a(composer, 0)
                val localMap = composer.currentCompositionLocalMap
                val uiNodeCompanion = androidx.compose.ui.node.g.e_3
                val constructor = uiNodeCompanion.a()
                val materializer = androidx.compose.ui.layout.w.c(modifier)
                // Node creation needs an Applier, so this check runs before startReusableNode.
                if (composer.applier !is Applier<*>) {
                    androidx.compose.runtime.i.c()
                }
                composer.startReusableNode()
                // A new node is built only on first insertion. On recomposition the existing node
                // is reused.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val updater: Composer = s3.a(composer)
                s3.c(updater, measurePolicy, uiNodeCompanion.e())
                s3.c(updater, localMap, uiNodeCompanion.g())
                val setCompositeKeyHash = uiNodeCompanion.b()
                // The key hash is written on insert or when it differs from the remembered value.
                // This avoids a repeat apply on every recomposition.
                if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                    updater.updateRememberedValue(compositeKeyHash)
                    updater.apply(compositeKeyHash, setCompositeKeyHash)
                }
                // The modifier is materialized after the node's properties are set and before its
                // children are emitted.
                materializer(o2.a(o2.b(composer)), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val columnScope = androidx.compose.foundation.layout.q.a
                FullWidthButtonLoading(composer, 0)
                composer.endReplaceableGroup()
                // endNode closes the node opened by startReusableNode. The two calls after it
                // close the layout group and the outer group.
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    val buttonLambda: Function3<androidx.compose.foundation.layout.j, Composer, Int, Any?> =
        composableLambdaInstance(
            -1526577635,
            false,
            PurchaseDetailsButtonLambda
        )

    private object PurchaseDetailsFooterLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        379899209,
                        changed, -1, "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsPurchaseDetailsScreenKt.lambda-6.<anonymous> (TicketsPurchaseDetailsScreen.kt:155)"
                    )
                }
                // This uses the same flags as containerLambda: 3072 marks the content lambda
                // static and 7 selects defaults, here with the button content.
                ScreenComponent(null, 0.0f, 0.0f, buttonLambda, composer, 3072, 7)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    val footerLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(379899209, false, PurchaseDetailsFooterLambda)
}
