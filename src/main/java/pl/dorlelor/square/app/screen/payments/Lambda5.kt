package pl.dorlelor.square.app.screen.payments

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketScreen
import pl.dorlelor.square.app.screen.payments.transfer.basket.PaymentsBasketComponent
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the payments basket tab.
 */
internal val Lambda5: @Composable RenderContext.(BasketScreen) -> Unit = { view ->
    PaymentsBasketComponent(view)
}
