/*
 * Shows the basket as a standalone screen: navigateToBasket renders the presentation with options
 * that add a navigation bar and always-dismissible behavior, and the screen sets its title from
 * the presentation's widget before drawing the shared basket component.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketScreen
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

@Composable
private fun RenderContext.PaymentsBasketStandaloneScreen(
    presentation: BasketScreen
) {
    setupTitle(presentation.widget)
    PaymentsBasketComponent(presentation)
}

fun RenderContext.navigateToBasket(
    presentation: BasketScreen
) {
    val options = NavOptions {
        addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
    }
    // The render lambda receives the same presentation back as it.
    renderWithOptions(options, render(presentation) {
        PaymentsBasketStandaloneScreen(it)
    })
}
