/*
 * Pushes a navigation entry for a basket details presentation that shows the baskets as a
 * horizontally paged list. The options carry a navigation bar, the paging list and
 * always-dismissible behaviour, and an empty renderer is passed with them.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.details

import pl.dorlelor.square.app.feature.payments.basket.presentation.details.BasketDetailsScreen
import pl.dorlelor.square.app.feature.payments.basket.presentation.details.BasketDetailsView
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

fun RenderContext.pushPaymentBasketDetailsListPresentation(presentation: BasketDetailsScreen) {
    // The renderer is empty, so what appears on screen comes from the required features listed in
    // the options.
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tab_payments.payments.detail_payments_basket") {
            // The paging feature gets the presentation, a shared lambda, a key builder and a page
            // factory. Each page key is "basket_" followed by the lambda argument, and each page
            // is built as a PaymentBasketDetailScreen.
            addRequiredFeatures(
                NavigationBarFeature(),
                HorizontalPagingListFeature.create<BasketDetailsView>(
                    presentation,
                    PaymentBasketDetailsListScreenLambdas.lambda1,
                    { "basket_$it" },
                    { PaymentBasketDetailScreen(it) },
                ),
                AlwaysDismissible,
            )
        },
        Renderer.empty(),
    )
}
