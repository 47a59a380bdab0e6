package pl.dorlelor.square.app.screen.tickets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseSummaryScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.picker.ItemPickerLoading

/**
 * Contains composable lambdas for TicketsPurchaseScreen.kt.
 */
object TicketsPurchaseComposables {

    /**
     * Navigation entry for the purchase summary, with the same change handling as the details
     * screen. Slot 0xe holds renderContext and 0x70 holds screen.
     */
    private object PurchaseNavLambda :
        Function4<RenderContext, PurchaseSummaryScreen, Composer, Int, Unit> {
        override fun invoke(renderContext: RenderContext, screen: PurchaseSummaryScreen, composer: Composer, changed: Int) {
            var dirty = changed
            if (changed and 0xe == 0) {
                dirty = dirty or if (composer.changed(renderContext)) 0x4 else 0x2
            }
            if (changed and 0x70 == 0) {
                dirty = dirty or if (composer.changed(screen)) 0x20 else 0x10
            }
            // The body is skipped only when the force bit is clear and every masked slot reads
            // same (146 = 0x2 | 0x10 | 0x80).
            if (dirty and 0x2db == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1981027606, dirty,
                        -1, "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsPurchaseScreenKt.lambda-1.<anonymous> (TicketsPurchaseScreen.kt:43)"
                    )
                }
                // Only the renderContext and screen slots are forwarded, and the force bit is not
                // passed on.
                ticketsPurchaseScreen(renderContext, screen, composer, dirty and 0xe or (dirty and 0x70))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    /**
     * The key matches the one given to traceEventStart in PurchaseNavLambda.
     */
    val navLambda: Function4<RenderContext, PurchaseSummaryScreen, Composer, Int, Any?> =
        composableLambdaInstance(
            -1981027606,
            false,
            PurchaseNavLambda
        )


    private object PurchaseSkeletonLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // 0xb covers the force bit and slot 0, and 2 means nothing is forced.
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2005536270,
                        changed, -1, "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsPurchaseScreenKt.lambda-2.<anonymous> (TicketsPurchaseScreen.kt:63)"
                    )
                }
                renderTicketsPurchaseFormLoading(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    val skeletonLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-2005536270, false, PurchaseSkeletonLambda)

    private object PurchasePickerLambda :
        Function3<androidx.compose.foundation.layout.j, Composer, Int, Unit> {
        override fun invoke(screenScope: androidx.compose.foundation.layout.j, composer: Composer, changed: Int) {
            if (changed and 0b1010001 == 0b10000 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -468783600, changed,
                        -1, "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsPurchaseScreenKt.lambda-3.<anonymous> (TicketsPurchaseScreen.kt:181)"
                    )
                }
                ItemPickerLoading(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    val pickerLambda: Function3<androidx.compose.foundation.layout.j, Composer, Int, Any?> =
        composableLambdaInstance(-468783600, false, PurchasePickerLambda)

    /**
     * The scope argument is unused, so the mask checks only the force bit and slot 1.
     */
    private object PurchaseFullSkeletonLambda :
        Function3<androidx.compose.foundation.layout.p, Composer, Int, Unit> {
        override fun invoke(skeletonScope: androidx.compose.foundation.layout.p, composer: Composer, changed: Int) {
            if (changed and 0b1010001 == 0b10000 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2085305500, changed,
                        -1, "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsPurchaseScreenKt.lambda-4.<anonymous> (TicketsPurchaseScreen.kt:180)"
                    )
                }
                // 3072 flags pickerLambda as static, and 7 sends the first three arguments to
                // their defaults.
                ScreenComponent(null, 0.0f, 0.0f, pickerLambda, composer, 3072, 7)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }

            }
        }
    }
    val fullSkeletonLambda: Function3<androidx.compose.foundation.layout.p, Composer, Int, Any?> =
        composableLambdaInstance(-2085305500, false, PurchaseFullSkeletonLambda)
}
