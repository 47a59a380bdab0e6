/*
 * Supplies the purchase summary route content and the placeholders shown while the purchase form
 * loads. The column-level skeleton wraps the box-level picker placeholder in a ScreenComponent, so
 * the two are nested rather than alternatives.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseSummaryScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.picker.ItemPickerLoading

/**
 * Contains composable lambdas for TicketsPurchaseScreen.kt: the route content and the form's
 * loading placeholders.
 */
object TicketsPurchaseComposables {
    /**
     * Passes the RenderContext receiver explicitly as the first argument, together with the
     * summary model.
     */
    val navLambda: @Composable RenderContext.(PurchaseSummaryScreen) -> Unit = { screen ->
        TicketsPurchaseScreen(this, screen)
    }

    val skeletonLambda: @Composable () -> Unit = {
        TicketsPurchaseFormLoading()
    }

    val pickerLambda: @Composable BoxScope.() -> Unit = {
        ItemPickerLoading()
    }

    val fullSkeletonLambda: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(content = pickerLambda)
    }
}
